/*
 * Holds a product listing's price, shipping, seller and variation data, and once loaded links each
 * variation value to the variation space that fits it best. onDone does nothing when spaces, the
 * selection, the attribute definitions or any space's attribute list are missing. Otherwise it
 * walks every attribute definition and each of its values. For each value it builds a selection
 * with that value swapped in and picks the space whose match ratio against that selection is
 * highest. The two price getters switch between per-unit strings and plain strings depending on
 * ShowTileNewShoppingExperience.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.urldesc.UrlDescriptor;

import java.util.ArrayList;
import java.util.List;

public class PreferredListing extends BaseEntry {
    public EntryList<VariationAttributeDef> VariationAttributes;
    public EntryList<VariationAttributeRef> SelectedVariationAttributes;
    public EntryList<VariationSpace> VariationSpaces;
    public String ListingId;
    public String VendorId;
    public String ShortPromotionText;
    public String SampleListingId;
    public String QuantityAlertText;
    public boolean ShowSample;
    public Boolean IsFreeShipping = false;
    public boolean IsDirect;
    public boolean IsTradePrice;
    public boolean IsTradeExclusive;
    public Integer Quantity;
    public boolean IsBulk;
    public float CoverageArea;
    public String CoverageAreaUnit;
    public Boolean IsTopSeller = false;
    public String BrandLink;
    public UrlDescriptor BrandUrlDescriptor;
    public String SellerName;
    public String SellerLink;
    public UrlDescriptor SellerUrlDescriptor;
    public String LeadTimeText;
    public boolean IsBuyable = false;
    public String Currency;
    public String SKU;
    public String SellUnit;
    public String SellUnitPlural;
    public String PercentageOff;
    private String FinalPrice;
    public String PriceStr;
    public String ShippingCostStr;
    public String TradeSavingsString;
    public ListPriceType ListPriceType;
    public boolean HasFeaturedActivePromotion = false;
    public String FeaturedPromotionText;
    public String ListingType;
    public String PromotionName;
    public UrlDescriptor PromotionUrlDescriptor;

    public String BasePricePerUnitString;
    public String NonTradePricePerUnitString;
    public String FinalPricePerUnitString;
    public String BasePricePerUnit;
    public String FinalPricePerUnit;
    public String PotentialMarkup;
    public String TradeSavingsPerUnitString;
    public String EarnMessage;
    public String SampleShopButton;
    public boolean ShowTileNewShoppingExperience;

    public String ListingDescription;
    public String ClickTrackedUrl;
    public List<ProductAttribute> ProductAttributes;
    public String FlatRateShippingStr;
    public String FlatRateShippingDetailedInfoStr;
    public boolean IsReturnable;
    public ReturnPolicy ReturnPolicy;
    private String FinalPriceStr;
    private String ListPriceStr;
    public boolean IsParent;
    public Boolean ShowCsNumber = false;


    private static final String TAG = "PreferredListing";

    /**
     * When ShowTileNewShoppingExperience is set this returns the per-unit base price string and
     * ignores what setListPrice stored; otherwise it returns that stored string, and either may be
     * null.
     */
    public String getListPrice() {
        if (ShowTileNewShoppingExperience) {
            return BasePricePerUnitString;
        }
        return ListPriceStr;
    }

    /**
     * Same switch as getListPrice: FinalPricePerUnitString for the new tile experience, otherwise
     * the string given to setFinalPrice.
     */
    public String getFinalPrice() {
        if (ShowTileNewShoppingExperience) {
            return FinalPricePerUnitString;
        }
        return FinalPriceStr;
    }

    /**
     * The guard must run first, because updateVariationState reads VariationAttributes,
     * SelectedVariationAttributes and every space's attributes without null checks.
     */
    public void onDone() {
        if (hasMissingVariationData()) {
            return;
        }

        updateVariationState();
    }

    /**
     * Numbers each definition's values from 0 in iteration order and points each value back at its
     * definition. Each value also gets its best space. The definition's own ValueIndex is then
     * copied from the selected ref that has the same Id.
     */
    private void updateVariationState() {
        for (VariationAttributeDef variationAttributeDef : VariationAttributes) {
            int valueIndex = 0;

            for (AvailableValue value : variationAttributeDef.Values) {
                List<VariationAttributeRef> newvar = withValueSelected(variationAttributeDef, value);
                // The index is set after withValueSelected, which finds the value's position with
                // indexOf, so that lookup does not depend on this counter.
                value.setIndex(valueIndex++);
                value.setVariationAttributeDef(variationAttributeDef);
                value.setVariationSpace(findBestVariationSpace(value, newvar));
            }

            variationAttributeDef.setValueIndex(SelectedVariationAttributes.getById(variationAttributeDef.Id).ValueIndex);
        }

    }

    /**
     * True if there are no spaces, no selection, no attribute definitions, or any space has null VariationAttributes;
     * updateVariationState would dereference these.
     */
    private boolean hasMissingVariationData() {
        return VariationSpaces == null || VariationSpaces.size() == 0 || SelectedVariationAttributes == null || SelectedVariationAttributes.isEmpty()
                || VariationAttributes == null
                || hasSpaceWithNullAttributes();
    }

    /**
     * Scans the spaces by position and stops at the first one whose VariationAttributes is null.
     */
    private boolean hasSpaceWithNullAttributes() {
        boolean hasNullAttributes = false;
        for (int i = 0; i < VariationSpaces.size(); i++) {
            VariationSpace entry2 = VariationSpaces.getEntry2(i);
            if (entry2.VariationAttributes == null) {
                hasNullAttributes = true;
                break;
            }
        }
        return hasNullAttributes;
    }

    /**
     * Copies the current selection and replaces the ref whose Id resolves to this very definition
     * (a reference comparison) with a new ref at the value's position in Values. Other refs are
     * reused as the same objects. Example: selection [Color=0, Size=2], the Size definition and
     * the value at index 1 give [the same Color ref, a new Size=1]. If no ref maps to the
     * definition, the copy matches the selection.
     */
    private List<VariationAttributeRef> withValueSelected(VariationAttributeDef variationAttributeDef, AvailableValue value) {

        ArrayList<VariationAttributeRef> newAttributes = new ArrayList<VariationAttributeRef>();
        for (VariationAttributeRef attr : SelectedVariationAttributes) {
            if (VariationAttributes.getById(attr.Id) == variationAttributeDef) {
                VariationAttributeRef ref = new VariationAttributeRef();
                ref.Id = variationAttributeDef.Id;
                ref.ValueIndex = variationAttributeDef.Values.indexOf(value);
                newAttributes.add(ref);
            } else {
                newAttributes.add(attr);
            }
        }

        return newAttributes;
    }

    /**
     * Keeps the space with the highest computeMatchRatio. On a tie, a later space replaces the
     * earlier one only if it contains the value. Since the best ratio starts at 0, a space scoring
     * 0 is chosen only when it contains the value; otherwise the result can be null. Example:
     * ratios 0.5 (no value), 0.5 (has value), 1 pick the second space, then the third, and the
     * loop stops there.
     */
    private VariationSpace findBestVariationSpace(AvailableValue value, List<VariationAttributeRef> newvar) {
        float bestMatchRatio = 0;
        VariationSpace best = null;
        for (VariationSpace space : VariationSpaces) {
            boolean doesContain = space.containsValue(value);
            float r2 = space.computeMatchRatio(newvar);
            if (r2 > bestMatchRatio || (doesContain && r2 == bestMatchRatio)) {
                bestMatchRatio = r2;
                best = space;
            }

            // A ratio of exactly 1 cannot be beaten, so the remaining spaces are skipped.
            if (r2 == 1) {
                break;
            }
        }
        return best;
    }

    @Override
    public String getId() {
        return ListingId;
    }

    /**
     * Only read by getFinalPrice when the new tile experience is off.
     */
    public void setFinalPrice(String finalPrice) {
        FinalPriceStr = finalPrice;
    }

    public void setListPrice(String lp) {
        ListPriceStr = lp;
    }
}
