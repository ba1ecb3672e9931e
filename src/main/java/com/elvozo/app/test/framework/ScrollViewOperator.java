/*
 * Adds four scroll steps to everything a ViewOperator offers.
 */
package com.elvozo.app.test.framework;

public interface ScrollViewOperator extends ViewOperator {

	void scrollUp();

	void scrollDown();

	void scrollToBottom();

	void scrollToTop();

}
