/*
 * Builds an image and a text child in code from inside its constructor, orders them by the
 * textFirst attribute, and configures size, margins, padding, font, tint and alignment from the
 * XML attributes. Both children duplicate this layout's drawable state, so their state-based
 * drawables follow this view's state. The public setters afterward change the same two children.
 * The gravity setters depend on the FluentLayoutParams installed during attribute setup.
 */
package com.elvozo.app.layouts;

import com.elvozo.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.views.MyTextView;

public class TextWithImageLayout extends MyLinearLayout implements Checkable {
	public TextWithImageLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextWithImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The children are created during this call, so image and text are non-null once
		// construction ends, whichever branch runs.
		applyAttributes(attrs);
	}

	private void applyAttributes(AttributeSet attrs) {
		// With no attribute set, the children are added image-first and left unstyled.
		if (attrs != null) {

			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextWithImageLayout);

			// The child order in the linear layout depends only on this flag, which defaults to
			// image before text.
			boolean textFirst = typedArray.getBoolean(R.styleable.TextWithImageLayout_elvozo_textFirst, false);

			if (textFirst) {
				initTextThenImage();
			} else {
				initImageThenText();
			}
			String titleText = typedArray.getString(R.styleable.TextWithImageLayout_elvozo_text);
			// -1 marks that no text appearance was given, which sends the code to the explicit
			// size and color branch below.
			int textAppearenceResId = typedArray.getResourceId(R.styleable.TextWithImageLayout_elvozo_textAppearence, -1);
			boolean align_center = typedArray.getBoolean(R.styleable.TextWithImageLayout_elvozo_alignCenter, false);
			// Read as a raw int color, and white when the attribute is absent.
			final int textColor = typedArray.getInt(R.styleable.TextWithImageLayout_elvozo_textColor, getResources().getColor(R.color.white));
			// Defaults to 15dp converted to pixels, and is later applied in pixel units.
			final int textSize = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_textSize, dpToPixels(15));
			final int textPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_textPaddingLeft, 0);
			final int textPaddingRight = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_textPaddingRight, 0);
			final int textMarginTop = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_textMarginTop, 0);
			final int textMarginBottom = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_textMarginBottom, 0);
			final int textMarginRight = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_textMarginRight, 0);
			final int textMarginLeft = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_textMarginLeft, 0);
			// -1 marks a missing width, and the weight is applied only when a width is given.
			final int textWidth = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_textWidth, -1);
			final int textWeight = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_textWeight, 1);
			int textBackground = typedArray.getResourceId(R.styleable.TextWithImageLayout_elvozo_textBackground, 0);
			int textHeight = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_textHeight, -1);

			boolean showText = typedArray.getBoolean(R.styleable.TextWithImageLayout_elvozo_showText, true);
			boolean allCaps = typedArray.getBoolean(R.styleable.TextWithImageLayout_elvozo_textAllCaps, false);

			Drawable elvozo_imageDrawable = typedArray.getDrawable(R.styleable.TextWithImageLayout_elvozo_imageDrawable);
			Drawable elvozo_imageBackgroundDrawable = typedArray.getDrawable(R.styleable.TextWithImageLayout_elvozo_imageBackgroundDrawable);
			// Reads the image attribute a second time as a resource id, giving 0 when it is not a
			// resource.
			int elvozo_imageResourceID = typedArray.getResourceId(R.styleable.TextWithImageLayout_elvozo_imageDrawable, 0);
			int elvozo_imageTint = typedArray.getResourceId(R.styleable.TextWithImageLayout_elvozo_imageDrawableTint, 0);

			final int imageWidth = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_imageWidth, FluentLayoutParams.WRAP_CONTENT);
			final int imageHeight = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_imageHeight, FluentLayoutParams.WRAP_CONTENT);
			final int imageMarginTop = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_imageMarginTop, 0);
			final int imageMarginBottom = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_imageMarginBottom, 0);
			final int imageMarginRight = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_imageMarginRight, 0);
			final int imageMarginLeft = typedArray.getDimensionPixelSize(R.styleable.TextWithImageLayout_elvozo_imageMarginLeft, 0);

			// Every value is read before recycling, because the typed array must not be used once
			// it is recycled.
			typedArray.recycle();

			image.setImageDrawable(elvozo_imageDrawable);
			image.setBackground(elvozo_imageBackgroundDrawable);
			// The resource id is applied last, so it decides the final image when the attribute is
			// a resource.
			image.setImageResource(elvozo_imageResourceID);

			// A tint is applied only for a positive id, and setImageTint resolves that id as a
			// color resource.
			if (elvozo_imageTint > 0) {
				setImageTint(elvozo_imageTint);
			}

			FluentLayoutParams fp = new FluentLayoutParams();
			// Width and height default to WRAP_CONTENT when the attributes are missing. The
			// margins default to 0.
			fp.width = imageWidth;
			fp.height = imageHeight;
			fp.withMargins(imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);
			image.setLayoutParams(fp);

			text.setVisibleOrGone(showText);

			text.setText(titleText);

			// The explicit size and color apply only when there is no text appearance. With an
			// appearance, the textSize and textColor attributes are ignored.
			if (textAppearenceResId < 0) {
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				text.setTextColor(textColor);

			} else {
				text.setTextAppearance(getContext(), textAppearenceResId);
			}
			// The font comes from MyTextView's own styleable, read from the same attribute set.
			setFont(attrs);
			// Only horizontal padding is set, and the top and bottom padding are forced to 0.
			text.setPadding(textPaddingLeft, 0, textPaddingRight, 0);
			text.setAllCaps(allCaps);
			fp = new FluentLayoutParams();
			fp.height = FluentLayoutParams.WRAP_CONTENT;
			fp.width = FluentLayoutParams.WRAP_CONTENT;

			// For example, a textWidth of 0px with a weight of 1 gives width 0 and weight 1, so
			// the text takes the space the image leaves.
			if (textWidth != -1) {
				fp.width = textWidth;
				fp.withWeight(textWeight);
			}
			if (textHeight != -1) {
				fp.height = textHeight;
			}

			fp.withMargins(textMarginLeft, textMarginTop, textMarginRight, textMarginBottom);
			text.setLayoutParams(fp);

			// A background is set only when a resource id was given, since the default is 0.
			if (textBackground > 0) {
				text.setBackground(getResources().getDrawable(textBackground));
			}

			// Both children are centered vertically inside this layout only when the alignCenter
			// attribute is set.
			if (align_center) {
				setImageLayoutGravity(Gravity.CENTER_VERTICAL);
				setTextLayoutGravity(Gravity.CENTER_VERTICAL);
			}
		} else {
			initImageThenText();
		}
	}

	private void setFont(AttributeSet attrs) {
		// Uses a separate typed array for MyTextView's attributes, recycled once the font is read.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.com_elvozo_app_views_MyTextView);
		String elvozo_font = typedArray.getString(R.styleable.com_elvozo_app_views_MyTextView_elvozoFont);
		if (!TextUtils.isEmpty(elvozo_font)) {
			text.setFont(elvozo_font);
		}
		typedArray.recycle();
	}

	private void initImageThenText() {
		image = new ImageView(getContext());
		// With duplicated parent state, the image's drawables react when this layout is pressed or
		// checked.
		image.setDuplicateParentStateEnabled(true);
		addView(image);
		createText();
		text.setDuplicateParentStateEnabled(true);
		addView(text);
	}

	private void initTextThenImage() {
		createText();
		text.setDuplicateParentStateEnabled(true);
		addView(text);
		image = new ImageView(getContext());
		image.setDuplicateParentStateEnabled(true);
		addView(image);
	}

	protected ImageView image;

	protected MyTextView text;

	public void setTitle(String title) {
		text.setText(title);
	}

	public void setTitle(int resId) {
		text.setText(getResources().getText(resId));
	}

	public void setTextColor(int color) {
		text.setTextColor(color);
	}

	public void setTextLayoutGravity(int gravity) {
		// The cast relies on the FluentLayoutParams installed in applyAttributes, which runs only
		// when the attribute set is non-null.
		FluentLayoutParams p = (FluentLayoutParams) text.getLayoutParams();
		p.gravity = gravity;
		text.setLayoutParams(p);
	}

	public void setImageLayoutGravity(int gravity) {
		FluentLayoutParams p = (FluentLayoutParams) image.getLayoutParams();
		p.gravity = gravity;
		image.setLayoutParams(p);
	}

	public void setTextGravity(int gravity) {
		text.setGravity(gravity);
	}

	public void setTextAllCaps(boolean allCaps) {
		text.setAllCaps(allCaps);
	}

	public void setImageDrawable(Drawable drawable) {
		// Setting an image also makes it visible, undoing an earlier setImageDrawableVisibility
		// with GONE or INVISIBLE.
		image.setVisibility(View.VISIBLE);
		image.setImageDrawable(drawable);
	}

	public void setImageResource(int resourceId) {
		image.setVisibility(View.VISIBLE);
		image.setImageResource(resourceId);
	}

	public void setImageBackgroundResource(int resId) {
		image.setBackgroundResource(resId);
	}

	public void setImageColorFilter(int color) {
		image.setColorFilter(color);
	}

	public void setImageDrawableVisibility(int visibility) {
		image.setVisibility(visibility);
	}

	protected void createText() {
		// Protected so a subclass can build a different text view. It runs inside this class's
		// constructor, before a subclass's own field initializers.
		text = new MyTextView(getContext());
	}

	public MyTextView getText() {
		return text;
	}

	public ImageView getImage() {
		return image;
	}

	public void setImageTint(int color) {
		// The argument is a color resource id. It is resolved to a color, then drawn over the
		// image's opaque pixels with SRC_ATOP.
		image.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
	}
}
