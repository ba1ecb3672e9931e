/*
 * Image tile with text, center text, a background view and a checkbox, filled from a Space.
 * setImage(Space) uses the space's first image descriptor or falls back to its default descriptor.
 * onInflated sets aspect-fit scaling, the cache manager's placeholder and a selector foreground,
 * and click listeners reach the image too. The view fields are public and also have final
 * accessors.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;
import com.elvozo.domain.Space;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.utils.ImageFitMode;

public class ImageWithTextAndCheckBox extends MyFrameLayout {

	public final MyImageView getImage() {
		return this.image;
	}

	/**
	 * Replaces only the field reference: the new view is not added to the layout, and onInflated's
	 * setup is not applied to it.
	 */
	public final void setImage(MyImageView image) {
		this.image = image;
	}

	public final MyTextView getText() {
		return this.text;
	}

	public final void setText(MyTextView text) {
		this.text = text;
	}

	public final MyTextView getCenterText() {
		return this.centerText;
	}

	public final void setCenterText(MyTextView centerText) {
		this.centerText = centerText;
	}

	public final View getBackgroundColor() {
		return this.backgroundColor;
	}

	public final void setBackgroundColor(View backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public final CheckBox getCheck() {
		return this.check;
	}

	public final void setCheck(CheckBox check) {
		this.check = check;
	}

	public ImageWithTextAndCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onInflated() {
		super.onInflated();
		this.image.setImageScaleMethod(ImageFitMode.AspectFit);
		this.image.setPlaceHolderDrawable(ElvozoApplication.getElvozoApplication().getCacheManager().getPlaceholderDrawable());
		this.image.setForeground(R.drawable.selector_on_img);
	}

	@Override
	public void setOnClickListener(android.view.View.OnClickListener listener) {
		// Forwarded to the image as well, so a tap that the image handles reaches the same
		// listener.
		super.setOnClickListener(listener);
		this.image.setOnClickListener(listener);
	}

	/**
	 * Overload that puts the string into the current text view rather than replacing the view; it
	 * throws NullPointerException if the text field is null.
	 */
	public final void setText(String text) {
		this.text.setText(text);
	}

	public final void setImage(Space space) {
		ImageSource imageSource = space.image1Descriptor();
		// Scale mode is set again on each bind, so an image whose mode was changed elsewhere
		// returns to aspect fit.
		this.image.setImageScaleMethod(ImageFitMode.AspectFit);
		if(imageSource != null) {
			this.image.setImageDescriptor(imageSource);
		} else {
			// no first image on the space, use its default image instead
			this.image.setImageDescriptor(space.defaultImageDescriptor());
		}

	}

	/**
	 * Delegates to the checkbox, so the checked state lives in the CheckBox and not in this
	 * layout.
	 */
	public final void setChecked(boolean checked) {
		this.check.setChecked(checked);
	}

	public MyImageView image;
	public MyTextView text;
	public MyTextView centerText;
	public View backgroundColor;
	public CheckBox check;
}
