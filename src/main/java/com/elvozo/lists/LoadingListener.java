/*
 * Gets LoadingManager transitions; on success onLoaded, onReady and onLoadingFinished arrive in
 * that order.
 */
package com.elvozo.lists;

public interface LoadingListener {
    void onLoadingStarted();
    void onLoadingCanceled();
    void onLoadingFinished();
    void onLoaded();
    void onLoadingFailed();

    void onReady();
}
