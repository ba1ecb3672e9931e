/*
 * Maps each live design message subtype to the camel-case string sent on the wire; getValue gives
 * that string and byValue maps it back.
 */
package com.elvozo.requests.visualchat;

public enum MessageSubTypeEnum {
    FloorHeightChanged("floorHeightChanged"),
    RefreshSketch("refreshSketch"),
    RefreshSession("refreshSession"),
    AddToCart("addToCart"),
    RefreshCustomerList("refreshCustomerList"),
    SessionClaimed("sessionClaimed"),
    SessionClosed("sessionClosed"),
    AllowUserInteraction("allowUserInteraction"),
    ShowCart("showCart"),
    SuccessAcknowledgement("successAcknowledgement");


    /**
     * The wire string, set once per constant; AddLiveDesignMessageRequest sends it as the subType
     * parameter.
     */
    private final String value;

    MessageSubTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans every constant in a linear, exact, case-sensitive match; "showCart" gives ShowCart,
     * while "ShowCart", an unknown string or null gives null, so callers must handle a null
     * result.
     */
    public static MessageSubTypeEnum byValue(String value) {
        for (MessageSubTypeEnum mste : values()) {
            if (mste.getValue().equals(value)) {
                return mste;
            }
        }
        return null;
    }
}
