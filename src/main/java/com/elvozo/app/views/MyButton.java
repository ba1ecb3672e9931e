/*
 * A CheckableTextView that shows a state-dependent icon and can display a chosen Entry with a
 * prompt. updateIcons builds a StateListDrawable from the normal, pressed and checked icons. It
 * attaches that drawable as a compound drawable on the side named by iconGravity; for CENTER it
 * instead positions the icon mid-view so onDraw paints it in place of the text. It reruns on size
 * change and from the setters for gravity, bounds, padding, right icon, draw flag and resource id.
 * setEntry picks the prompt or the entry's title and colours the text through setMarkedSelected.
 * setChecked has an effect only when checkable is true.
 */
package com.elvozo.app.views;

import com.elvozo.android.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.elvozo.lists.Entry;

public class MyButton extends CheckableTextView {
	private int entrySelectedColor = 0xffb3b3b3;
	private int entryUnselectedColor = 0xff81bc0f;

	protected Drawable iconNormal;
	protected Drawable iconPressed;
	protected Drawable iconChecked;
	/**
	 * Rebuilt on each updateIcons call; onDraw uses it directly for CENTER gravity.
	 */
	private StateListDrawable iconDrawbleListDrawable;
	private int iconGravity;
	/**
	 * The side of the square icon in pixels. With the default of 0 the icon gets empty bounds.
	 */
	protected int iconBounds;
	private int iconPading;
	/**
	 * Used only when iconGravity is LEFT, where it becomes the right compound drawable.
	 */
	private Drawable rightDrawable;

	private boolean drawIcon = true;

	private Entry defaultEntry;

	private Entry entry;

	private boolean markedSelected;

	private String prompt;

	private boolean alwasyShowPrompt;

	private boolean checkable = false;

	private ColorStateList textColorStateList;

	private ColorStateList backgroundColorStateList;

	public MyButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attribute values override the colour defaults above; the icon gravity defaults to TOP.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.com_elvozo_app_views_MyButton, defStyle, 0);
		iconGravity = a.getInteger(R.styleable.com_elvozo_app_views_MyButton_icon_gravity, Gravity.TOP);
		iconBounds = a.getDimensionPixelSize(R.styleable.com_elvozo_app_views_MyButton_icon_bounds, 0);
		iconPading = a.getDimensionPixelSize(R.styleable.com_elvozo_app_views_MyButton_icon_padding, 0);
		iconNormal = a.getDrawable(R.styleable.com_elvozo_app_views_MyButton_icon_normal);
		iconPressed = a.getDrawable(R.styleable.com_elvozo_app_views_MyButton_icon_pressed);
		iconChecked = a.getDrawable(R.styleable.com_elvozo_app_views_MyButton_icon_checked);
		entrySelectedColor = a.getInteger(R.styleable.com_elvozo_app_views_MyButton_selected_color, entrySelectedColor);
		entryUnselectedColor = a.getInteger(R.styleable.com_elvozo_app_views_MyButton_unselected_color, entryUnselectedColor);
		checkable = a.getBoolean(R.styleable.com_elvozo_app_views_MyButton_checkable, false);
		a.recycle();
		updateIcons();
	}

	private void updateIcons() {
		if (!drawIcon) {
			// This also removes rightDrawable, because all four compound slots are cleared.
			this.setCompoundDrawables(null, null, null, null);
		} else {
			iconDrawbleListDrawable = new StateListDrawable();

			// A StateListDrawable uses the first state set that matches, so the checked entries
			// come before pressed and the empty default comes last. Checked and pressed together
			// therefore show iconChecked.
			iconDrawbleListDrawable.addState(new int[] { android.R.attr.state_checked, android.R.attr.state_pressed }, iconChecked);
			iconDrawbleListDrawable.addState(new int[] { android.R.attr.state_checked }, iconChecked);
			iconDrawbleListDrawable.addState(new int[] { android.R.attr.state_pressed }, iconPressed);
			iconDrawbleListDrawable.addState(new int[] { /* default */}, iconNormal);

			switch (iconGravity) {
			case Gravity.LEFT:
				iconDrawbleListDrawable.setBounds(0, 0, iconBounds, iconBounds);
				this.setCompoundDrawables(iconDrawbleListDrawable, null, null, null);
				this.setCompoundDrawablePadding(iconPading);
				// A right drawable replaces the previous call's result so that both icons are set
				// together.
				if (this.rightDrawable != null) {
					rightDrawable.setBounds(0, 0, iconBounds, iconBounds);
					this.setCompoundDrawables(iconDrawbleListDrawable, null, rightDrawable, null);
					this.setCompoundDrawablePadding(iconPading);

				}
				break;
			case Gravity.TOP:
				iconDrawbleListDrawable.setBounds(0, 0, iconBounds, iconBounds);
				this.setCompoundDrawables(null, iconDrawbleListDrawable, null, null);
				this.setCompoundDrawablePadding(iconPading);
				break;
			case Gravity.RIGHT:
				iconDrawbleListDrawable.setBounds(0, 0, iconBounds, iconBounds);
				this.setCompoundDrawables(null, null, iconDrawbleListDrawable, null);
				this.setCompoundDrawablePadding(iconPading);
				break;
			case Gravity.BOTTOM:
				iconDrawbleListDrawable.setBounds(0, 0, iconBounds, iconBounds);
				this.setCompoundDrawables(null, null, null, iconDrawbleListDrawable);
				this.setCompoundDrawablePadding(iconPading);
				break;
			// CENTER needs the view size, which is 0 before layout, so onSizeChanged reruns this.
			// For example, a width of 100 and bounds of 24 give left = 38. No compound drawables
			// are set here. Any gravity value not listed leaves the compound drawables as they
			// were.
			case Gravity.CENTER:
				int left = getWidth() / 2 - iconBounds / 2;
				int centery = getHeight() / 2;
				int top = centery - iconBounds / 2;
				iconDrawbleListDrawable.setBounds(left, top, left + iconBounds, top + iconBounds);
			default:
				break;
			}
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// This keeps the CENTER icon in the middle of the new size.
		updateIcons();
	}

	public void setEntry(Entry entry) {
		this.entry = entry;
		// This is a reference comparison, so two null values also count as the default. Only the
		// default case clears the marked state; if defaultEntry is null, a non-default entry
		// leaves the colour unchanged.
		if (entry == defaultEntry) {
			setMarkedSelected(false);
			setText(prompt);
		} else {
			if (defaultEntry != null) {
				setMarkedSelected(true);
			}
			if (alwasyShowPrompt || entry == null) {
				setText(prompt);
			} else {
				setText(entry.getTitle());
			}
		}
	}

	public int getEntrySelectedColor() {
		return entrySelectedColor;
	}

	public void setEntrySelectedColor(int entrySelectedColor) {
		this.entrySelectedColor = entrySelectedColor;
	}

	public int getEntryUnselectedColor() {
		return entryUnselectedColor;
	}

	public void setEntryUnselectedColor(int entryUnselectedColor) {
		this.entryUnselectedColor = entryUnselectedColor;
	}

	public void setIconsResIds(int resId) {
		// This loads three separate drawable instances from the same resource.
		iconNormal = getResources().getDrawable(resId);
		iconPressed = getResources().getDrawable(resId);
		iconChecked = getResources().getDrawable(resId);

		updateIcons();

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (backgroundColorStateList != null) {
			// The background colour is recomputed on every draw from the current drawable state,
			// using 0 when no state matches.
			setBackgroundColor(backgroundColorStateList.getColorForState(getDrawableState(), 0));
		}
		// With CENTER gravity, super.onDraw is skipped, so the text is not drawn, only the icon.
		if (iconGravity == Gravity.CENTER) {
			iconDrawbleListDrawable.setState(getDrawableState());
			iconDrawbleListDrawable.draw(canvas);
		} else {
			super.onDraw(canvas);
		}
	}

	public int getIconGravity() {
		return iconGravity;
	}

	public void setIconGravity(int gravity) {
		this.iconGravity = gravity;
		updateIcons();
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public void setAlwaysShowPrompt(boolean show) {
		alwasyShowPrompt = show;
	}

	public void setDrawIcon(boolean drawIcon) {
		this.drawIcon = drawIcon;
		updateIcons();
	}

	public Drawable getIconNormal() {
		return iconNormal;
	}

	public void setIconNormal(Drawable icon) {
		// The icon is not rebuilt here; the change appears at the next updateIcons call.
		this.iconNormal = icon;
	}

	public Drawable getIconPressed() {
		return iconPressed;
	}

	public void setIconPressed(Drawable icon) {
		// As with setIconNormal, the change takes effect only when updateIcons next runs.
		this.iconPressed = icon;
	}

	public void setCheckable(boolean is) {
		checkable = is;
	}

	@Override
	public void setChecked(boolean is) {
		// When the button is not checkable the call is ignored, though the view still redraws.
		if (checkable)
			super.setChecked(is);
		invalidate();
	}

	public ColorStateList getTextColorStateList() {
		return textColorStateList;
	}

	public void setTextColorStateList(ColorStateList textColorStateList) {
		this.textColorStateList = textColorStateList;
	}

	public ColorStateList getBackgroundColorStateList() {
		return backgroundColorStateList;
	}

	public void setBackgroundColorStateList(ColorStateList backgroundColorStateList) {
		this.backgroundColorStateList = backgroundColorStateList;
	}

	public void setRightIcon(Drawable icon) {
		this.rightDrawable = icon;
		updateIcons();
	}

	public void setIconBounds(int bounds) {
		this.iconBounds = bounds;
		updateIcons();
	}

	public void setIconPading(int pading) {
		this.iconPading = pading;
		updateIcons();
	}

	public Entry getDefaultEntry() {
		return defaultEntry;
	}

	public void setDefaultEntry(Entry defaultEntry) {
		this.defaultEntry = defaultEntry;
	}

	public void setMarkedSelected(boolean markedSelected) {
		this.markedSelected = markedSelected;
		// A marked entry uses entrySelectedColor and the prompt or default uses
		// entryUnselectedColor.
		if (markedSelected)
			setTextColor(entrySelectedColor);
		else
			setTextColor(entryUnselectedColor);
	}

	public Entry getEntry() {
		return entry;
	}

}
