/*
 * A linear layout that exposes a title, a subtitle and an image, plus an integer position that
 * callers store and read back. Title and subtitle are protected so subclasses can reach them
 * directly.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;

public class TitleSubtitleLayout extends MyLinearLayout {

	public MyImageView getImage() {
		return image;
	}

	protected MyTextView title;
	protected MyTextView subtitle;
	private MyImageView image;
	private int position;

	public TitleSubtitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView getTitle() {
		return title;
	}

	public MyTextView getSubtitle() {
		return subtitle;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
