/*
 * Callback through which ErrorManager announces a reported error and its handler.
 */
package com.elvozo.utils.errors;

public interface ErrorListener {

    void onError(String errorShort, ErrorHandler handler);

}
