/*
 * Carries an order's price breakdown as display strings. Numeric amounts are kept separately for
 * the subtotal, shipping, tax and total.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class Subtotals extends TextEntry{
    public String Subtotal;
    public String Shipping;
    public String Tax;
    public String Vat;
    public String Total;
    public String ElvozoCredits;
    public String GiftCard;
    public String TradeSavings;
    public String Coupon;
    public boolean ShouldShowTaxExemptExplanation;

    public Float TotalAmount;
    public Float SubtotalAmount;
    public Float ShippingAmount;
    public Float TaxAmount;


    @Override
    public String toString() {
        // Prints only the display strings, for example "$10 + $2 + $1=$13"; credits, gift card and
        // coupon are left out.
        return Subtotal + " + " + Shipping + " + " + Tax + "=" + Total;
    }
}
