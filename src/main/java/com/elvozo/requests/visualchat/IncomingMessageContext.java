/*
 * Numeric cid and mid ids of an incoming message; either may be null.
 */
package com.elvozo.requests.visualchat;

public class IncomingMessageContext {

    public Long cid;
    public Long mid;

    @Override
    public String toString() {
        return "cid = " + cid + " mid = " + mid;
    }
}
