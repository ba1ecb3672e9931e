/*
 * Holds trade activities with their total count and a dashboard summary. toString prints all
 * three, listing each activity through its own toString.
 */
package com.elvozo.domain;

import java.util.List;

public class TradeActivities {
    public int TotalActivitiesCount;
    public List<TradeActivity> Activities;
    public TradeDashboard TradeDashboard;


    @Override
    public String toString() {
        return "TradeActivities{" +
                "TotalActivitiesCount=" + TotalActivitiesCount +
                ", Activities=" + Activities +
                ", TradeDashboard=" + TradeDashboard +
                '}';
    }
}
