package com.elvozo.sketch;

/**
 * Log messages for windows taken out of or put into a sketch.
 */
public final class Messages {

    public static final Messages instance = new Messages();

    private Messages() {
    }

    public String getDeletedText() {
        return "sketch_window_deleted";
    }

    public String getCreatedText() {
        return "sketch_window_created";
    }
}
