/*
 * Gives a test direct handles on one view: reading its text, geometry, state and children,
 * clicking, typing and swiping it. Since it extends ViewAsserter, every verify call hands back a
 * ViewOperator, so operations and checks chain. viewOperator(int) and getChildWithText lead to
 * further operators for nested views, and ScrollViewOperator builds on this interface.
 */
package com.elvozo.app.test.framework;

import android.graphics.Rect;
import android.view.View;

import java.util.List;

/**
 * Simple stupid 1:1 apis for view operations. No smartness here at all.
 * 
 * 
 */
public interface ViewOperator extends ViewAsserter {
	// get the rectangle location of view.
	Rect getRectangle();

	<V extends View> V getView();

	String getDescriptorId();

	String getTitle();

	String getSubtitle();

	Rect getVisibleRectangle();

	boolean isVisible();

	String getPrice();

	String getText();

	ViewOperator getChildWithText(String text);

	int getTextColor();

	void clickWithOutSleep();

	void click();

	void clear();

	boolean isClickable();

	void type(String text);

	View getChildAt(int position);

	int getHeight();

	int getWidth();

	void clickOnRightTopCorner();

	void clickOnRightBottomCorner();

	void clickOnLeftTopCorner();

	void clickOnLeftBottomCorner();

	View findViewById(int id);

	int getVisibility();

	Object getTag();

	void clickLong();

	void swipeLeft();

	void swipeRight();

	boolean hasCheckedItem();

	boolean isChecked();

	boolean hasNoCheckedItem();

	View getCurrentItem();

	boolean isChildOf(View view);

	String getClassName();

	List<View> getChildren();

	int getChildCount();

	boolean isDisplayOnScreen();

	/**
	 * Sits beside isDisplayOnScreen as a separate query for a view fully on screen.
	 */
	boolean isFullyDisplayOnScreen();

	boolean isRightToScreen();

	boolean isLeftToScreen();

	boolean isAboveScreen();

	boolean isBelowScreen();

	boolean canScrollUp();

	boolean canScrollDown();

	boolean canScrollLeft();

	boolean canScrollRight();

	ViewOperator viewOperator(int id);

	void click(String messageText);

}
