/*
 * Declares checks on a single view, and each check returns a ViewOperator. Because ViewOperator
 * extends this interface, a test can chain one verify call after another, or follow a check with
 * an operation, on the same returned object. Several checks come in pairs that take either an int
 * or a String, such as verifyError, verifyText, verifyHint and verifyTextIsUpperCase.
 */
package com.elvozo.app.test.framework;

/**
 * Simple stupid apis to tests various view properties.
 * 
 */
public interface ViewAsserter {
	ViewOperator verifyDisplayedTextIsUpperCase(String text);

	ViewOperator verifyNotShownToUser();

	ViewOperator verifyShownOnScreen();

	ViewOperator verifyErrorShown();

	ViewOperator verifyVisible();

	ViewOperator verifyInvisible();

	ViewOperator verifyGone();

	ViewOperator verifyError(int textId);

	ViewOperator verifyError(String text);

	ViewOperator verifyClickable();

	ViewOperator verifyNotClickable();

	// verify text ignores case
	ViewOperator verifyTextIgnoreCase(String text);

	ViewOperator verifyTextStartsWith(String text);
	
	ViewOperator verifyContainsSubstring(String text);

	// verify text, Is pay attention to upper case and lower case.
	ViewOperator verifyText(int textId);

	ViewOperator verifyText(String text);

	/**
	 * Takes any number of Integer values, including none, as varargs.
	 */
	ViewOperator verifyIgnoreCaseText(Integer... texts);

	ViewOperator verifyNoText();

	ViewOperator verifyEnabled();

	ViewOperator verifyDisabled();

	ViewOperator verifyTextIsUpperCase(int string);

	ViewOperator verifyTextIsUpperCase(String text);

	ViewOperator verifyTitle(String title);

	ViewOperator verifySubtitle(String subtitle);

	ViewOperator verifyTextColor(int color);

	ViewOperator verifyPrice(String price);

	ViewOperator verifyItemCount(int itemCount);

	ViewOperator verifyChildWithText(String matchText);

	ViewOperator verifyFocusable();

	ViewOperator verifyUnFocusable();

	ViewOperator verifyHasCheckedItem();

	ViewOperator verifyHasNoCheckedItem();

	/**
	 * The argument is named as a pattern string, unlike the plain text arguments of the other
	 * checks.
	 */
	ViewOperator verifyImageDescriptor(String patternString);
	
	ViewOperator verifyHint(int textId);

	ViewOperator verifyHint(String text);

	ViewOperator verifyCheck();

	ViewOperator verifyUnCheck();

	ViewOperator verifyPhone(String text);

	ViewOperator verifyNotEmpty();

}
