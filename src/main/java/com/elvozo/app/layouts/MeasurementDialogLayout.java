/*
 * Dialog body for a measurement result, showing area, box count, available stock and total cost.
 * It is driven by setState and reports cancel and add-to-cart taps to a MeasurementListener.
 * onInflated attaches the two button handlers and starts in WHOLE_BODY_LOADING. Callers then push
 * values through the setters and move the state on as loading finishes.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.MyTextView;

public class MeasurementDialogLayout extends MyFrameLayout {

	private MyTextView availableCount;
	private MyTextView area;
	private MyTextView boxes;
	private View totalCostContainer;
	private View tileNewShoppingContainer;
	private View lowerSectionContainer;
	private View wholeBodySectionProgress;
	private View lowerSectionProgress;
	private MeasurementListener listener;
	private MyTextView totalCostText;
	private View bodyContainer;
	private View seperator;
	private MeasurementState state;

	public static enum MeasurementState {
		WHOLE_BODY_LOADING, LOADING_PRICE, PRICE_LOADED, OUT_OF_STOCK, NEW_SHOPPING_EXPERIENCE_NOT_ALLOWED
	}
	
	public MeasurementDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onInflated() {
		super.onInflated();
		Context context = getContext();
		setupListeners(context);
		setState(MeasurementState.WHOLE_BODY_LOADING);
	}

	private void setupListeners(Context context) {
		ViewUtils.bindViews(context, ViewUtils.resourceIdClass, this, null, this);
		findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The listener is read at tap time, so setListener may come after inflation but
				 // must come before the user can tap; otherwise this throws NullPointerException.
				 listener.onCancel();			
			}
		});
		
		findViewById(R.id.dialog_add_to_cart_button).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onAddToCart();
			}
		});
		
	}
	
	public void setPrice(String price) {
		// The price string goes into the total_cost resource as given, so any currency formatting
		// must already be done.
		totalCostText.setText(BaseElvozoApplication.getFormattedString(R.string.total_cost, price));
	}

	/**
	 * Each case changes only some views and leaves the rest as they were, so the screen depends on
	 * earlier states. For example, after WHOLE_BODY_LOADING then LOADING_PRICE, bodyContainer
	 * stays INVISIBLE until PRICE_LOADED or OUT_OF_STOCK makes it visible.
	 */
	public void setState(MeasurementState newState) {
		state = newState;
		switch (newState) {
		case WHOLE_BODY_LOADING:
			tileNewShoppingContainer.setVisibility(View.VISIBLE);
			bodyContainer.setVisibility(View.INVISIBLE);
			wholeBodySectionProgress.setVisibility(View.VISIBLE);
			seperator.setVisibility(View.VISIBLE);
			break;
		case LOADING_PRICE:
			boxes.show();
			totalCostContainer.setVisibility(View.INVISIBLE);
			lowerSectionProgress.setVisibility(View.VISIBLE);
			break;
		case PRICE_LOADED:
			boxes.show();
			availableCount.hide();
			wholeBodySectionProgress.setVisibility(View.INVISIBLE);
			bodyContainer.setVisibility(View.VISIBLE);
			totalCostContainer.setVisibility(View.VISIBLE);
			lowerSectionContainer.setVisibility(View.VISIBLE);
			lowerSectionProgress.setVisibility(View.INVISIBLE);
			break;
		case OUT_OF_STOCK:
			boxes.show();
			availableCount.show();
			// GONE rather than INVISIBLE, so the lower section and the progress view give up their
			// space in the layout.
			lowerSectionContainer.setVisibility(View.GONE);
			wholeBodySectionProgress.setVisibility(View.GONE);
			bodyContainer.setVisibility(View.VISIBLE);
			break;
		case NEW_SHOPPING_EXPERIENCE_NOT_ALLOWED:
			bodyContainer.setVisibility(View.VISIBLE);
			area.show();
			boxes.hide();
			seperator.setVisibility(View.GONE);
			wholeBodySectionProgress.setVisibility(View.GONE);
			tileNewShoppingContainer.setVisibility(View.GONE);
			break;
		}
		
	}

	public void setListener(MeasurementListener listener) {
		this.listener = listener;
	}

	public static interface MeasurementListener {
		void onCancel();

		void onAddToCart();
	}

	public void setArea(double rawValue) {
		// String.format uses the default locale, so 12.3 becomes 12.30, or 12,30 in a locale with
		// a comma decimal separator, before it goes into the square_feet string.
		area.setText(BaseElvozoApplication.getFormattedString(R.string.square_feet, String.format("%.2f", rawValue)));		
	}


	public void setAvailableCount(int count, String unit) {
		// Count and unit are both passed as format arguments to the string resource, in that
		// order.
		availableCount.setText(BaseElvozoApplication.getFormattedString(R.string.available_stock_is_x_boxes, count, unit));
	}
	
	public void setBoxCountString(String boxCount) {
		boxes.setText(boxCount);
	}
	
	public String getBoxCountString() {
		return boxes.getTextAsString();
	}
}
