/*
 * A list entry for one trade activity, with its user, percentage, amounts, date and source kept as
 * display strings.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class TradeActivity extends BaseEntry {
    public com.elvozo.domain.User User;
    public String Percentage;
    public String Description;
    public String Date;
    public String SaveOrEarn;
    public String TotalAmount;
    public String Source;

    public void onDone() {
        // Signals, through the base entry, that this activity is ready.
        notifyEntryReady();
    }

    @Override
    public String toString() {
        // Prints every field, quoting the string values and using User's own toString.
        return "TradeActivity{" +
                "User=" + User +
                ", Percentage='" + Percentage + '\'' +
                ", Description='" + Description + '\'' +
                ", Date='" + Date + '\'' +
                ", SaveOrEarn='" + SaveOrEarn + '\'' +
                ", TotalAmount='" + TotalAmount + '\'' +
                ", Source='" + Source + '\'' +
                '}';
    }
}
