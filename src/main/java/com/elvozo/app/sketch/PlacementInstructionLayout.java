/*
 * Instruction overlay holding a title, left and right arrows, a phone image and a close button.
 * showTextOnly hides the three images and keeps the title. setContentVisible toggles the layout
 * and all five child views together. setMarginBottom moves the overlay by changing its bottom
 * margin. The arrows, phone and close button are exposed through getters.
 */
package com.elvozo.app.sketch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.views.MyTextView;

public class PlacementInstructionLayout extends MyRelativeLayout {

	private ImageView arrowRight;
	private ImageView arrowLeft;
	private MyTextView title;

	private ImageView phone;

	private View closeBtn;

	public ImageView getArrowLeft() {
		return arrowLeft;
	}

	public ImageView getArrowRight() {
		return arrowRight;
	}

	public ImageView getPhone() {
		return phone;
	}

	public PlacementInstructionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showTextOnly() {
		arrowLeft.setVisibility(View.GONE);
		arrowRight.setVisibility(View.GONE);
		phone.setVisibility(View.GONE);
		// The close button and the layout's own visibility are left unchanged here.
		title.setVisibility(View.VISIBLE);

	}

	public void setText(int resId) {
		// The resource id is turned into text through the application's getString2.
		title.setText(BaseElvozoApplication.getString2(resId));
	}

	public void setText(String txt) {
		title.setText(txt);
	}

	public void setContentVisible(boolean visible) {
		setVisibility(visible ? View.VISIBLE : View.GONE);
		arrowLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
		arrowRight.setVisibility(visible ? View.VISIBLE : View.GONE);
		title.setVisibility(visible ? View.VISIBLE : View.GONE);
		phone.setVisibility(visible ? View.VISIBLE : View.GONE);
		closeBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setMarginBottom(int margin){
		((ViewGroup.MarginLayoutParams)getLayoutParams()).bottomMargin = margin;
		requestLayout();
	}

	public View getCloseBtn() {
		return closeBtn;
	}

}
