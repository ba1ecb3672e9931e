/*
 * A shipping choice shown as a list entry whose title is an HTML fragment combining its name,
 * price and delivery window. The Id field serves as the entry id.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;

import java.text.SimpleDateFormat;

public class ShippingOption extends BaseEntry {

    public TimeRange EstimatedDeliveryDate;

    public Float     Amount;

    public String    AmountAsString;

    public String    CurrencyCode;

    public String    Id;

    public String    ShippingClass;

    public String    ShippingMethod;

    public String    Title;

    /**
     * This "MMM dd" formatter uses the default locale and produces the two ends of the delivery
     * window.
     */
    private transient SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd");

    @Override
    public String getId() {

        return Id;
    }

    /**
     * An Amount of exactly zero shows the localized "free_capitals" text instead of
     * AmountAsString. From and To are multiplied by 1000 before formatting, so they are read as
     * seconds; for example, From 1000 becomes 1,000,000 milliseconds. Amount,
     * EstimatedDeliveryDate, From and To must all be non-null, and a null Title prints as "null".
     */
    @Override
    public String getTitle() {
        return Title + " " + (Amount.floatValue()!= 0.0f? AmountAsString : BaseElvozoApplication.getStringByKey("free_capitals")) + "<br/><font color='#888888'>" +
               BaseElvozoApplication.formatStringKey("delivered_by_timespan", dateFormat.format(EstimatedDeliveryDate.From.longValue() * 1000L),
                        dateFormat.format(EstimatedDeliveryDate.To.longValue() * 1000L)) + "</font>";

    }
}
