/*
 * Wraps one Android View for UI tests. Query methods read its geometry, text, checked state and
 * children straight from the view, and gesture methods hand the view to the shared robot in
 * ElvozoRobotHolder.robot. Verify methods turn a query into a pass-or-throw check through check,
 * which throws ElvozoRobotAssertionError carrying the view's class name and otherwise returns
 * this, so checks can be chained. Child lookups such as viewOperator and getChildWithText return
 * new wrappers around the views they find. On-screen tests compare the view's screen rectangle
 * with the robot's screen size, or with the display metrics when the robot gives none.
 */
package com.elvozo.app.test.framework;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.elvozo.app.views.MyImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads and operates one view for UI tests. Gestures go through the robot in
 * ElvozoRobotHolder.robot; a failed check throws an ElvozoRobotAssertionError.
 */
public class ViewOperatorImpl implements ScrollViewOperator {

	/**
	 * Every query and gesture targets this view; it is fixed at construction.
	 */
	private final View view;

	public ViewOperatorImpl(View view) {
		this.view = view;
	}

	/**
	 * Reads the static holder on every call, so a robot installed after this wrapper was made is
	 * still used. screen() and verifyDisplayedTextIsUpperCase allow it to be null; the gesture
	 * methods require it to be set.
	 */
	private ElvozoRobot robot() {
		return ElvozoRobotHolder.robot;
	}

	private Context context() {
		return view.getContext();
	}

	/**
	 * On failure the message gets the view's class name appended, for example "view is not
	 * clickable (android.widget.Button)". On success it returns this, which is why each verify
	 * method can be chained.
	 */
	private ViewOperator check(boolean condition, String message) {
		if (!condition) {
			throw new ElvozoRobotAssertionError(message + " (" + getClassName() + ")");
		}
		return this;
	}

	private String string(int resId) {
		return context().getString(resId);
	}

	// ---- reading

	@Override
	public Rect getRectangle() {
		// Gives screen-absolute bounds: the top-left corner comes from getLocationOnScreen and the
		// size is added to it. A view at (10, 20) of size 100x50 gives Rect(10, 20, 110, 70).
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
	}

	@Override
	public <V extends View> V getView() {
		// This is an unchecked cast: the caller chooses V, and a wrong choice fails only where the
		// result is used as V.
		return (V) view;
	}

	@Override
	public String getDescriptorId() {
		// Only a MyImageView whose descriptor is set yields a key; any other view, or one without
		// a descriptor, gives null.
		if (view instanceof MyImageView && ((MyImageView) view).getDescriptor() != null) {
			return ((MyImageView) view).getDescriptor().getKey();
		}
		return null;
	}

	@Override
	public String getTitle() {
		return robot().getTitle(view);
	}

	@Override
	public String getSubtitle() {
		return robot().getSubtitle(view);
	}

	@Override
	public Rect getVisibleRectangle() {
		Rect r = new Rect();
		// This is the part of the view left after clipping by its ancestors, in global
		// coordinates.
		view.getGlobalVisibleRect(r);
		return r;
	}

	@Override
	public boolean isVisible() {
		// isShown requires this view and every ancestor to be VISIBLE, not just this view.
		return view.isShown();
	}

	@Override
	public String getPrice() {
		return robot().getPrice(view);
	}

	@Override
	public String getText() {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		// Any view that is not a TextView gives null, and every text check treats that as a
		// mismatch.
		return null;
	}

	@Override
	public ViewOperator getChildWithText(String text) {
		// The search covers the view itself as well as its descendants, so a TextView with the
		// text wraps itself.
		View found = findWithText(view, text);
		return found == null ? null : new ViewOperatorImpl(found);
	}

	/**
	 * Pre-order, depth-first search: a matching view returns before its children are searched, and
	 * the first match in child order wins. The comparison is exact and case-sensitive against the
	 * full text.
	 */
	private static View findWithText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findWithText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public int getTextColor() {
		// Valid only on a TextView; any other view fails the cast.
		return ((TextView) view).getCurrentTextColor();
	}

	@Override
	public View getChildAt(int position) {
		// Returns a laid-out child, not an adapter item, so in a recycling list the position
		// counts only views that currently exist.
		return ((ViewGroup) view).getChildAt(position);
	}

	@Override
	public int getHeight() {
		return view.getHeight();
	}

	@Override
	public int getWidth() {
		return view.getWidth();
	}

	@Override
	public View findViewById(int id) {
		return view.findViewById(id);
	}

	@Override
	public int getVisibility() {
		return view.getVisibility();
	}

	@Override
	public Object getTag() {
		return view.getTag();
	}

	@Override
	public boolean isClickable() {
		return view.isClickable();
	}

	@Override
	public boolean hasCheckedItem() {
		// List views answer from their own choice state. Other views look one level deep, at
		// direct children that are Checkable and checked; a non-ViewGroup has none, so the result
		// is false.
		if (view instanceof AbsListView) {
			return ((AbsListView) view).getCheckedItemCount() > 0;
		}
		for (View child : getChildren()) {
			if (child instanceof Checkable && ((Checkable) child).isChecked()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isChecked() {
		return view instanceof Checkable && ((Checkable) view).isChecked();
	}

	@Override
	public boolean hasNoCheckedItem() {
		return !hasCheckedItem();
	}

	@Override
	public View getCurrentItem() {
		if (view instanceof ViewPager) {
			ViewPager pager = (ViewPager) view;
			int current = pager.getCurrentItem();
			for (int i = 0; i < pager.getChildCount(); i++) {
				View child = pager.getChildAt(i);
				// A child counts as current when its left edge lines up with the pager's scroll
				// position, or when its child index equals the current item index. The first child
				// that meets either test is returned.
				if (child.getLeft() - pager.getScrollX() == 0 || i == current) {
					return child;
				}
			}
		}
		// For an AdapterView this is the selected view, which may be null. Any view that is
		// neither a pager nor an AdapterView gives null.
		if (view instanceof AdapterView) {
			return ((AdapterView) view).getSelectedView();
		}
		return null;
	}

	@Override
	public boolean isChildOf(View parent) {
		// Walks the ViewParent chain up to the root, so any ancestor counts, not only the direct
		// parent; the view itself never matches.
		for (Object p = view.getParent(); p != null; p = ((android.view.ViewParent) p).getParent()) {
			if (p == parent) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getClassName() {
		return view.getClass().getName();
	}

	@Override
	public List<View> getChildren() {
		// Returns direct children only, in layout order, in a fresh list; a non-ViewGroup gives an
		// empty list.
		List<View> children = new ArrayList<View>();
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				children.add(g.getChildAt(i));
			}
		}
		return children;
	}

	@Override
	public int getChildCount() {
		// RecyclerView and AdapterView count their adapter items, including off-screen ones.
		// Without an adapter they fall back to laid-out children, and a plain leaf view gives 0.
		if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
			return ((RecyclerView) view).getAdapter().getItemCount();
		}
		if (view instanceof AdapterView && ((AdapterView) view).getAdapter() != null) {
			return ((AdapterView) view).getAdapter().getCount();
		}
		return view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0;
	}

	private Rect screen() {
		// The robot's screen size is preferred. Without a robot, or when it returns null, the
		// width and height come from the view's display metrics. The origin is always (0, 0).
		Point size = robot() != null ? robot().getScreenSize() : null;
		if (size == null) {
			android.util.DisplayMetrics dm = context().getResources().getDisplayMetrics();
			size = new Point(dm.widthPixels, dm.heightPixels);
		}
		return new Rect(0, 0, size.x, size.y);
	}

	@Override
	public boolean isDisplayOnScreen() {
		// Counts as partly on screen: the view is shown and its bounds overlap the screen at all.
		// For example, a view 100 px tall whose top is at -50 still counts.
		return view.isShown() && Rect.intersects(screen(), getRectangle());
	}

	@Override
	public boolean isFullyDisplayOnScreen() {
		// Requires the whole rectangle to lie within the screen, so the same view with its top at
		// -50 fails here.
		return view.isShown() && screen().contains(getRectangle());
	}

	@Override
	public boolean isRightToScreen() {
		// These four tests use geometry only and ignore visibility. The edges count as outside, so
		// a view whose left edge equals the screen width is right of the screen.
		return getRectangle().left >= screen().right;
	}

	@Override
	public boolean isLeftToScreen() {
		return getRectangle().right <= screen().left;
	}

	@Override
	public boolean isAboveScreen() {
		// A view is above the screen only when its bottom is at or above y = 0.
		return getRectangle().bottom <= screen().top;
	}

	@Override
	public boolean isBelowScreen() {
		return getRectangle().top >= screen().bottom;
	}

	@Override
	public boolean canScrollUp() {
		// The sign gives the direction: -1 checks up or left and 1 checks down or right, as
		// View.canScrollVertically and canScrollHorizontally define it.
		return view.canScrollVertically(-1);
	}

	@Override
	public boolean canScrollDown() {
		return view.canScrollVertically(1);
	}

	@Override
	public boolean canScrollLeft() {
		return view.canScrollHorizontally(-1);
	}

	@Override
	public boolean canScrollRight() {
		return view.canScrollHorizontally(1);
	}

	@Override
	public ViewOperator viewOperator(int id) {
		View child = view.findViewById(id);
		// Fails at lookup time, with the numeric id in the message, instead of returning a wrapper
		// around null.
		check(child != null, "no view " + id);
		return new ViewOperatorImpl(child);
	}

	// ---- operating

	@Override
	public void clickWithOutSleep() {
		// Differs from click() only in the flag handed to the robot: false here, true there.
		robot().click(view, false);
	}

	@Override
	public void click() {
		robot().click(view, true);
	}

	@Override
	public void click(String messageText) {
		ViewOperator child = getChildWithText(messageText);
		check(child != null, "no child with text " + messageText);
		// A touch at the text reaches the nearest clickable view holding it.
		View target = child.getView();
		// The climb stops when the parent is no longer a View. With no clickable ancestor, the
		// topmost View in the chain receives the click.
		while (!target.isClickable() && target.getParent() instanceof View) {
			target = (View) target.getParent();
		}
		new ViewOperatorImpl(target).click();
	}

	@Override
	public void clear() {
		robot().clear(view);
	}

	@Override
	public void type(String text) {
		robot().typeIn(view, text);
	}

	private void clickAt(int x, int y) {
		robot().clickOnScreen(x, y);
	}

	@Override
	public void clickOnRightTopCorner() {
		Rect r = getRectangle();
		// The corner clicks are inset by one pixel to land inside the view, because Rect's right
		// and bottom are exclusive. A rect with right 110 and top 20 is tapped at (109, 21).
		clickAt(r.right - 1, r.top + 1);
	}

	@Override
	public void clickOnRightBottomCorner() {
		Rect r = getRectangle();
		clickAt(r.right - 1, r.bottom - 1);
	}

	@Override
	public void clickOnLeftTopCorner() {
		Rect r = getRectangle();
		clickAt(r.left + 1, r.top + 1);
	}

	@Override
	public void clickOnLeftBottomCorner() {
		Rect r = getRectangle();
		clickAt(r.left + 1, r.bottom - 1);
	}

	@Override
	public void clickLong() {
		robot().clickLong(view);
	}

	@Override
	public void swipeLeft() {
		robot().swipeLeft(view);
	}

	@Override
	public void swipeRight() {
		robot().scrollRight(view);
	}

	@Override
	public void scrollUp() {
		// Scrolls the view's own content by half its height, 400 px for an 800 px view, directly
		// and without the robot; scrollDown does the same downwards.
		view.scrollBy(0, -view.getHeight() / 2);
	}

	@Override
	public void scrollDown() {
		view.scrollBy(0, view.getHeight() / 2);
	}

	@Override
	public void scrollToBottom() {
		// A RecyclerView jumps straight to its last adapter position. Any other view repeats
		// half-height scrollDown steps for as long as it reports it can still scroll down.
		if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
			((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
		} else {
			while (view.canScrollVertically(1)) {
				scrollDown();
			}
		}
	}

	@Override
	public void scrollToTop() {
		// A RecyclerView scrolls by adapter position. Other views reset only the vertical offset
		// and keep the horizontal one.
		if (view instanceof RecyclerView) {
			((RecyclerView) view).scrollToPosition(0);
		} else {
			view.scrollTo(view.getScrollX(), 0);
		}
	}

	// ---- checks

	@Override
	public ViewOperator verifyDisplayedTextIsUpperCase(String text) {
		// Compares against the text as displayed, after any transformation such as all caps, read
		// through the robot. Without a robot, or on a non-TextView, it falls back to getText.
		// Upper-casing uses the default locale.
		String shown = robot() != null && view instanceof TextView ? robot().getTransformedText((TextView) view) : getText();
		return check(text.toUpperCase().equals(shown), "expected upper case " + text + " but was " + shown);
	}

	@Override
	public ViewOperator verifyNotShownToUser() {
		return check(!isDisplayOnScreen(), "view is shown");
	}

	@Override
	public ViewOperator verifyShownOnScreen() {
		return check(isDisplayOnScreen(), "view is not shown");
	}

	@Override
	public ViewOperator verifyErrorShown() {
		return check(view instanceof TextView && ((TextView) view).getError() != null, "no error shown");
	}

	@Override
	public ViewOperator verifyVisible() {
		// These three checks read only the view's own visibility flag, unlike verifyShownOnScreen,
		// which also needs shown ancestors and bounds on screen.
		return check(view.getVisibility() == View.VISIBLE, "view is not visible");
	}

	@Override
	public ViewOperator verifyInvisible() {
		return check(view.getVisibility() == View.INVISIBLE, "view is not invisible");
	}

	@Override
	public ViewOperator verifyGone() {
		return check(view.getVisibility() == View.GONE, "view is not gone");
	}

	@Override
	public ViewOperator verifyError(int textId) {
		return verifyError(string(textId));
	}

	@Override
	public ViewOperator verifyError(String text) {
		CharSequence error = view instanceof TextView ? ((TextView) view).getError() : null;
		// Fails on any non-TextView or when no error is set; otherwise the error text must match
		// exactly.
		return check(error != null && text.equals(error.toString()), "expected error " + text + " but was " + error);
	}

	@Override
	public ViewOperator verifyClickable() {
		return check(view.isClickable(), "view is not clickable");
	}

	@Override
	public ViewOperator verifyNotClickable() {
		return check(!view.isClickable(), "view is clickable");
	}

	@Override
	public ViewOperator verifyTextIgnoreCase(String text) {
		// A null text, from a non-TextView, always fails because equalsIgnoreCase(null) is false.
		return check(text.equalsIgnoreCase(getText()), "expected text " + text + " but was " + getText());
	}

	@Override
	public ViewOperator verifyTextStartsWith(String text) {
		return check(getText() != null && getText().startsWith(text), "expected text starting with " + text + " but was " + getText());
	}

	@Override
	public ViewOperator verifyContainsSubstring(String text) {
		return check(getText() != null && getText().contains(text), "expected text containing " + text + " but was " + getText());
	}

	@Override
	public ViewOperator verifyText(int textId) {
		return verifyText(string(textId));
	}

	@Override
	public ViewOperator verifyText(String text) {
		return check(text.equals(getText()), "expected text " + text + " but was " + getText());
	}

	@Override
	public ViewOperator verifyIgnoreCaseText(Integer... texts) {
		// Passes as soon as any one resource string equals the text ignoring case. If no ids are
		// given, it always fails.
		for (Integer id : texts) {
			if (string(id).equalsIgnoreCase(getText())) {
				return this;
			}
		}
		return check(false, "text " + getText() + " matches none of the expected");
	}

	@Override
	public ViewOperator verifyNoText() {
		// Both null, from a non-TextView, and the empty string count as no text.
		return check(getText() == null || getText().isEmpty(), "expected no text but was " + getText());
	}

	@Override
	public ViewOperator verifyEnabled() {
		return check(view.isEnabled(), "view is disabled");
	}

	@Override
	public ViewOperator verifyDisabled() {
		return check(!view.isEnabled(), "view is enabled");
	}

	@Override
	public ViewOperator verifyTextIsUpperCase(int string) {
		return verifyTextIsUpperCase(string(string));
	}

	@Override
	public ViewOperator verifyTextIsUpperCase(String text) {
		// The expected string is upper-cased before an exact comparison, so "Save" needs the view
		// to hold "SAVE". Unlike verifyDisplayedTextIsUpperCase, it reads the raw text.
		return check(text.toUpperCase().equals(getText()), "expected " + text.toUpperCase() + " but was " + getText());
	}

	@Override
	public ViewOperator verifyTitle(String title) {
		return check(title.equals(getTitle()), "expected title " + title + " but was " + getTitle());
	}

	@Override
	public ViewOperator verifySubtitle(String subtitle) {
		return check(subtitle.equals(getSubtitle()), "expected subtitle " + subtitle + " but was " + getSubtitle());
	}

	@Override
	public ViewOperator verifyTextColor(int color) {
		// The colours are printed in hex in the message, for example ff000000 for opaque black.
		return check(getTextColor() == color, "expected text colour " + Integer.toHexString(color) + " but was " + Integer.toHexString(getTextColor()));
	}

	@Override
	public ViewOperator verifyPrice(String price) {
		return check(price.equals(getPrice()), "expected price " + price + " but was " + getPrice());
	}

	@Override
	public ViewOperator verifyItemCount(int itemCount) {
		// Uses getChildCount, so for adapter-backed views this is the adapter's item count, not
		// the number of laid-out rows.
		return check(getChildCount() == itemCount, "expected " + itemCount + " items but was " + getChildCount());
	}

	@Override
	public ViewOperator verifyChildWithText(String matchText) {
		return check(getChildWithText(matchText) != null, "no child with text " + matchText);
	}

	@Override
	public ViewOperator verifyFocusable() {
		return check(view.isFocusable(), "view is not focusable");
	}

	@Override
	public ViewOperator verifyUnFocusable() {
		return check(!view.isFocusable(), "view is focusable");
	}

	@Override
	public ViewOperator verifyHasCheckedItem() {
		return check(hasCheckedItem(), "no checked item");
	}

	@Override
	public ViewOperator verifyHasNoCheckedItem() {
		return check(hasNoCheckedItem(), "has a checked item");
	}

	@Override
	public ViewOperator verifyImageDescriptor(String patternString) {
		String id = getDescriptorId();
		// The pattern only has to be found somewhere in the descriptor key, not match all of it. A
		// view without a descriptor fails.
		return check(id != null && Pattern.compile(patternString).matcher(id).find(), "image " + id + " does not match " + patternString);
	}

	@Override
	public ViewOperator verifyHint(int textId) {
		return verifyHint(string(textId));
	}

	@Override
	public ViewOperator verifyHint(String text) {
		CharSequence hint = view instanceof TextView ? ((TextView) view).getHint() : null;
		return check(hint != null && text.equals(hint.toString()), "expected hint " + text + " but was " + hint);
	}

	@Override
	public ViewOperator verifyCheck() {
		return check(isChecked(), "view is not checked");
	}

	@Override
	public ViewOperator verifyUnCheck() {
		return check(!isChecked(), "view is checked");
	}

	@Override
	public ViewOperator verifyPhone(String text) {
		// Keeps only digits and '+' on both sides before comparing, so "+1 (234) 56-78" equals
		// "+12345678".
		String digits = getText() == null ? "" : getText().replaceAll("[^0-9+]", "");
		return check(text.replaceAll("[^0-9+]", "").equals(digits), "expected phone " + text + " but was " + getText());
	}

	@Override
	public ViewOperator verifyNotEmpty() {
		// EditText is itself a TextView, so every text view is judged by its text and every other
		// view by getChildCount.
		if (view instanceof EditText || view instanceof TextView) {
			return check(getText() != null && !getText().isEmpty(), "text is empty");
		}
		return check(getChildCount() > 0, "view is empty");
	}
}
