/*
 * A radio button that hides its built-in button graphic and draws the drawable from the
 * android:button attribute itself. That drawable is centred across the full view width and placed
 * vertically according to the view's gravity. The constructor also reads a font name, falling back
 * to Roboto-Regular.ttf, and applies it through the application's font cache. onDraw draws the
 * normal content first and then paints the saved drawable over it.
 */
package com.elvozo.app.views;

import com.elvozo.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.elvozo.app.ElvozoApplication;

public class CenteredButtonRadioButton extends AppCompatRadioButton {

	public CenteredButtonRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CenteredButtonRadioButton, 0, 0);
		font = a.getString(R.styleable.CenteredButtonRadioButton_font);
		if (font == null) {
			font = "Roboto-Regular.ttf";
		}
		setFont(font);
		buttonDrawable = a.getDrawable(R.styleable.CenteredButtonRadioButton_android_button);
		// The built-in button is replaced by a transparent colour, so the only visible button is
		// the copy painted in onDraw.
		setButtonDrawable(android.R.color.transparent);
		a.recycle();
	}

	private Drawable buttonDrawable;

	private String font;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// This is null when the layout gives no android:button; then nothing extra is drawn.
		if (buttonDrawable != null) {
			buttonDrawable.setState(getDrawableState());
			final int gravity = getGravity();
			final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

			int height = buttonDrawable.getIntrinsicHeight();
			// y stays 0 for TOP or any other vertical gravity. For a 48 px view and a 32 px
			// drawable, BOTTOM gives 16 and CENTER_VERTICAL gives 8.
			int y = 0;
			switch (verticalGravity) {
			case Gravity.BOTTOM:
				y = getHeight() - height;
				break;
			case Gravity.CENTER_VERTICAL:
				y = (getHeight() - height) / 2;
				break;
			}
			int buttonWidth = buttonDrawable.getIntrinsicWidth();
			// The horizontal position ignores gravity and always centres. For example, a width of
			// 100 and a drawable of 24 gives x = 38.
			int x = (getWidth() - buttonWidth) / 2;
			buttonDrawable.setBounds(x, y, x + buttonWidth, y + height);
			buttonDrawable.draw(canvas);
		}
	}

	public void setFont(String font) {
		this.font = font;
		// In the layout editor only the name is stored, and the font cache is not used.
		if (isInEditMode())
			return;
		ElvozoApplication.getElvozoApplication().getFontCache().applyFont(this, font);

	}

	public String getFont() {
		return font;
	}

}
