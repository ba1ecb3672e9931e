/*
 * Card for a professional user in a result list. bind shows the profile image, the title and the
 * formatted phone number.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvozo.app.adapters.ItemBinder;
import com.elvozo.app.layouts.base.MyCardView;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;
import com.elvozo.domain.User;
import com.elvozo.utils.ImageFitMode;

public class ProResultLayout extends MyCardView implements ItemBinder<User> {
	public ImageView call;

	public ProResultLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void disableCornerOverlap() {
		// The setup hides the card and makes the image a centre-cropped circle. The card stays
		// hidden until other code shows it.
		super.disableCornerOverlap();
		hide();
		image.setClipCircle(true);
		image.setImageScaleMethod(ImageFitMode.CenterCrop);
	}
	public MyImageView getImage() {
		return image;
	}

	public MyTextView getTitle() {
		return title;
	}

	public MyTextView getText1() {
		return text1;
	}

	public ImageView getCall() {
		return call;
	}

	public MyImageView image;
	public MyTextView title;
	public MyTextView text1;

	@Override
	public void bind(User item, int position, ViewGroup parent) {
		image.setImageDescriptor(item.getProfileImage());
		title.setText(item.getTitle());
		// item.Professional must be non-null, or this line throws NullPointerException.
		text1.setText(item.Professional.FormattedPhone);
	}
}
