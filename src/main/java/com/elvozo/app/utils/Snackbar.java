/*
 * Collects a title, text, action, duration, margin and theme in a Builder, then show() turns them
 * into a design-library Snackbar on the given anchor or on the activity's content view. The
 * Snackbar keeps a reference to the builder rather than copying its fields, so builder calls made
 * after build() change what a later show() displays.
 */
package com.elvozo.app.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.elvozo.thumbs.ImageSource;

/**
 * A message bar at the bottom of a screen (title, text and an optional action), shown through the
 * design library's Snackbar.
 */
public class Snackbar {

	public enum Theme {
		LIGHT, DARK
	}

	private final Builder builder;

	private Snackbar(Builder builder) {
		this.builder = builder;
	}

	/**
	 * Shows the bar over the activity's content.
	 */
	public void show() {
		// findViewById may return null, and the overload below then does nothing.
		show(builder.activity.findViewById(android.R.id.content));
	}

	public void show(View anchor) {
		if (anchor == null) {
			return;
		}
		// Title and text are joined by a newline only when both are set: title "Saved" and text
		// "Undone" give "Saved\nUndone".
		StringBuilder message = new StringBuilder();
		if (builder.title != null) {
			message.append(builder.title);
		}
		if (builder.text != null) {
			if (message.length() > 0) {
				message.append('\n');
			}
			message.append(builder.text);
		}
		android.support.design.widget.Snackbar bar = android.support.design.widget.Snackbar.make(anchor, message, android.support.design.widget.Snackbar.LENGTH_SHORT);
		// The builder's duration replaces the LENGTH_SHORT passed to make.
		bar.setDuration(builder.duration);
		// An action is added only when a click listener is set; a listener without action text
		// gets an empty label.
		if (builder.clickListener != null) {
			SpannableString action = new SpannableString(builder.action != null ? builder.action : "");
			if (builder.actionTextAppearance != null) {
				action.setSpan(builder.actionTextAppearance, 0, action.length(), 0);
			}
			bar.setAction(action, builder.clickListener);
		}
		View view = bar.getView();
		view.setBackgroundColor(builder.theme == Theme.LIGHT ? 0xfff5f5f5 : 0xff323232);
		// A positive margin lifts the bar by that many pixels; zero or a negative value leaves it
		// in place.
		if (builder.bottomMargin > 0) {
			view.setTranslationY(-builder.bottomMargin);
		}
		bar.show();
	}

	public ImageSource getImage() {
		return builder.image;
	}

	public static class Builder {
		/**
		 * Read only by show() without an anchor, to find the content view.
		 */
		private final Activity activity;
		private String title;
		private String text;
		private ImageSource image;
		private String action;
		private int duration;
		private int bottomMargin;
		/**
		 * The theme defaults to DARK, which gives the 0xff323232 background.
		 */
		private Theme theme = Theme.DARK;
		private View.OnClickListener clickListener;
		private TextAppearanceSpan actionTextAppearance;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder image(ImageSource image) {
			this.image = image;
			return this;
		}

		public Builder action(String action) {
			this.action = action;
			return this;
		}

		public Builder duration(int duration) {
			this.duration = duration;
			return this;
		}

		public Builder imageUrl(String imageUrl) {
			return this;
		}

		public Builder bottomMargin(int bottomMargin) {
			this.bottomMargin = bottomMargin;
			return this;
		}

		public Builder circleImage(boolean circleImage) {
			return this;
		}

		public Builder theme(Theme theme) {
			this.theme = theme;
			return this;
		}

		public Builder placeholder(Integer placeholder) {
			return this;
		}

		public Builder clickListener(View.OnClickListener clickListener) {
			this.clickListener = clickListener;
			return this;
		}

		/** The look of the action's text. */
		public Builder setActionTextAppearance(TextAppearanceSpan actionTextAppearance) {
			this.actionTextAppearance = actionTextAppearance;
			return this;
		}

		public Snackbar build() {
			return new Snackbar(this);
		}
	}
}
