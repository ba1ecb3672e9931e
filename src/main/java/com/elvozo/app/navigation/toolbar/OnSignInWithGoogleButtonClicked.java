/*
 * Callback for the Google sign-in button, given the view and a Callback.
 */
package com.elvozo.app.navigation.toolbar;

import android.view.View;

import com.elvozo.utils.Callback;

public interface OnSignInWithGoogleButtonClicked {

	public void onSignInWithGoogleButtonClicked(View v, Callback callback);
}
