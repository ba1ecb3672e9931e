/*
 * Adds an image, a subtitle label and a stored list position to the ButtonTextLayout it extends.
 * It also reports a margin decoration type.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.viewfactory.DecoratedView;
import com.elvozo.app.viewfactory.DecorationType;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;

public class TextWithButtonAndImageLayout extends ButtonTextLayout implements DecoratedView {
	public TextWithButtonAndImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TextWithButtonAndImageLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	protected MyImageView image;
	protected int position;

	public MyImageView getImage() {
		return image;
	}

	protected MyTextView subtitle;

	/**
	 * Returns the text field inherited from ButtonTextLayout.
	 */
	@Override
	public MyTextView getText() {
		return text;
	}

	public MyTextView getSubtitle() {
		return subtitle;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public DecorationType getDecorationType() {
		// Fixed for every instance, whatever its content or position.
		return DecorationType.MARGIN;
	}

}
