/*
 * Payload carrying only a message's subType string.
 */
package com.elvozo.requests.visualchat;

public class MessageSubType {
    public String subType;

    @Override
    public String toString() {
        return "subType = " + subType;
    }
}
