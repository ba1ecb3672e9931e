/*
 * Shows a user's avatar as a circular, center-cropped image with a border, a placeholder and an
 * empty drawable, and binds that image from a User.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.views.MyImageView;
import com.elvozo.domain.User;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.utils.ImageFitMode;

public class UserAvatarLayout extends MyFrameLayout {

	private MyImageView image;

	public UserAvatarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onInflated() {
		super.onInflated();
		image.setClipCircle(true);
		image.setImageScaleMethod(ImageFitMode.CenterCrop);
		image.setBorder(R.drawable.profile_grey_bg);
		image.setPlaceHolderDrawable(ElvozoApplication.getElvozoApplication().getCacheManager().getPlaceholderDrawable());
		image.setEmptyDrawable(R.drawable.avatar_placeholder_toolbar);
	}

	public MyImageView getImage() {
		return image;
	}

	public void bindUser(User user) {
		// There are three cases. A user with a real profile image gets its descriptor, a user
		// without one gets a null descriptor, and a null user gets a null URL. The ImageSource
		// cast picks the descriptor overload for the null argument.
		if (user != null) {
			if (user.HasRealProfileImage) {
				getImage().setImageDescriptor(user.getProfileImage());
			} else {
				getImage().setImageDescriptor((ImageSource) null);
			}
		} else {
			getImage().setImageUrl(null);
		}
	}
}
