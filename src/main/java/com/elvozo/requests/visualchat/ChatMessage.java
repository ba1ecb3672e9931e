/*
 * Holds one chat message's text and type as public strings.
 */
package com.elvozo.requests.visualchat;

public class ChatMessage {

    public String Message;
    public String Type;
}
