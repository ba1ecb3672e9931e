package com.elvozo.utils.errors;

/**
 * Message to the user.
 */
@SuppressWarnings("serial")
public class MessageException extends Exception {

}
