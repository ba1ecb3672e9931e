/*
 * Avatar button that shows the signed-in user. refresh binds the current user when signed in and
 * binds null otherwise. After inflation, the profile drawable is set as the image placeholder, so
 * it is what the image shows until a picture loads.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.domain.User;

public class ProfileButtonLayout extends UserAvatarLayout {

	public ProfileButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void refresh() {
		if (BaseElvozoApplication.getInstance2().getServerConfig().isSignedIn()) {
			User user = BaseElvozoApplication.getInstance2().getServerConfig().getCurrentUser();
			bindUser(user);
		} else {
			bindUser(null);
		}
	}

	@Override
	public void onInflated() {
		super.onInflated();
		getImage().setPlaceHolderDrawable(ElvozoApplication.getElvozoApplication().getCacheManager().getProfileDrawable());
	}

}
