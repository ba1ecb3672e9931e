/*
 * A list entry holding color tags together with manufacturer links, tracking codes and
 * call-to-action texts and URLs.
 */
package com.elvozo.domain.colorpicker;

import com.elvozo.lists.BaseEntry;

import java.util.ArrayList;

public class ColorData extends BaseEntry {
    public ArrayList<ColorTag> ColorTags;
    public String ManufacturerDestinationUrl;
    public String ManufacturerLogoUrl;
    public String ManufacturerId;
    public String ParamTemplate;

    public String ClickTrackCode;
    public String ImpressionTrackCode;
    public String ThirdPartyImpressionTrackingUrl;

    public String ExploreColorCtaText;
    /**
     * Fields named as templates are kept as raw strings, and nothing here fills them in.
     */
    public String ExploreColorUrlTemplate;
    public String BuySamplesCtaText;
    public String BuySamplesUrl;
    public String BuyColorCtaText;
    public String BuyColorUrlTemplate;
}
