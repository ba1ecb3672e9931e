/*
 * Backs a tile quantity picker. It copies stock, coverage, sample and sell-unit data from a
 * PreferredListing, then formats the chosen quantity with the matching unit label.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;
import com.elvozo.utils.StringUtils;

public class TilePickerEntry extends TextEntry {
    private String CoverageAreaUnit;
    private float CoverageArea;
    private int availableQuantity;
    private String SellUnit;
    private String SellUnitPlural;
    /**
     * Starts at 1, so the singular unit label is used until setQuantity changes it.
     */
    private int quantity = 1;
    private String totalPrice;
    private boolean showSample;
    private String sampleShopButton;
    private String sampleListing;

    public int getAvailableQuantity() {
        return availableQuantity;
    }

    public TilePickerEntry(PreferredListing pl) {
        availableQuantity = pl.Quantity;
        CoverageAreaUnit = pl.CoverageAreaUnit;
        CoverageArea = pl.CoverageArea;
        showSample = pl.ShowSample;
        sampleShopButton = pl.SampleShopButton;
        sampleListing = pl.SampleListingId;
        SellUnit = pl.SellUnit;
        SellUnitPlural = pl.SellUnitPlural;
        // Both unit labels are replaced with "" when StringUtils.isEmpty reports them empty,
        // before any quantity text is built.
        if (StringUtils.isEmpty(SellUnit)) {
            SellUnit = "";
        }
        if (StringUtils.isEmpty(SellUnitPlural)) {
            SellUnitPlural = "";
        }
    }

    public float getCoverageArea() {
        return CoverageArea;
    }

    public void setQuantity(int i) {
        quantity = i;
    }

    public String getQuantityText() {
        // Uses the singular label only when the quantity is exactly 1. With SellUnit "Box",
        // SellUnitPlural "Boxes" and a quantity of 3, this gives "Boxes: 3"; a quantity of 0 gives
        // "Boxes: 0".
        return (quantity == 1 ? SellUnit : SellUnitPlural) + ": " + quantity;
    }

    public String getSellUnitPlural() {
        return SellUnitPlural;
    }
}
