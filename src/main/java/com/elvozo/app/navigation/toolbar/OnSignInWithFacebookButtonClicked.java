package com.elvozo.app.navigation.toolbar;

import android.view.View;

import com.elvozo.utils.Callback;

import kotlin.Metadata;

@Metadata(mv = { 1, 1, 13 }, d1 = { "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u001a\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007H&\u00a8\u0006\b" }, d2 = { "Lcom/elvozo/app/navigation/toolbar/OnSignInWithFacebookButtonClicked;", "", "onSignInWithFacebookButtonClicked", "", "v", "Landroid/view/View;", "runnable", "Lcom/elvozo/utils/Callback;", "and_deps_release" })
public interface OnSignInWithFacebookButtonClicked {
	void onSignInWithFacebookButtonClicked(View view, Callback runnable);
}
