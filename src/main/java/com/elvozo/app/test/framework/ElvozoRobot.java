package com.elvozo.app.test.framework;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.geom.IntPoint;
import com.elvozo.utils.geom.TwoPoints;
import com.robotium.solo.By;
import com.robotium.solo.WebElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Driver for UI tests, reached by the failure helpers through ElvozoRobotHolder.robot. Those
 * helpers name screenshots with getTestMethodName, so set the test method name before an assertion
 * can fail.
 */
public interface ElvozoRobot {

	ArrayList<TextView> clickInList(int row);

	boolean waitForWebElement(By by, int timeTime, boolean matchCase);

	boolean waitForText(String id);

	boolean waitForText(String matchTxt, long timeToWait);

	void waitForElvozoProgressBarDialogToDisappear();

	void waitForElvozoProgressBarDialogToDisappear(String dlgAlertId, String dlgMessageId);

	void waitForAndroidProgressBarDialogToDisappear(String dlgAlertId);

	void waitForAndroidProgressBarDialogToDisappear(String dlgAlertTitleId, String dlgAlertMessageId, String dlgAlertButtonId);

	/**
	 * Sets the name returned by getTestMethodName, which labels the screenshots taken when an
	 * assertion fails.
	 */
	void setTestMethodName(String testMethodName);

	boolean waitForFragmentByTag(String tag);

	View waitForView(int id);

	// Return true if the given activity is displayed in the screen, return false if it is not displayed.
	boolean waitForActivity(Class<? extends Activity> expectedClass);

	// Return true if a given activity is shown in the screen, return false if it is not shown.
	boolean waitForActivity(String name);

	// Click on a given button
	void click(int id, boolean shouldSleep);

	// Click on a given view
	void click(View view, boolean shouldSleep);

	// Click on a button with given text.
	void click(String text);

	void clickOnMenu(String text);

	// Make sure a given view is currently displayed.
	View getView(int id);

	View getView(ElvozoRobotCondition condition);

	View getView(String text);

	void sleep();

	// Sleep seconds.
	void sleepSeconds(int s);

	// Sleep mill-seconds.
	void sleepMilliSeconds(int s);

	// Finish the method.
	void teardown();

	void clear(View view);

	void typeIn(View view, String text);

	void takeScreenShotWithUiAutomator(String testMethodName);

	int getTextColor(View view);

	String getText(View view);

	// Get price of a product
	String getPrice(View view);

	// Get title of a product
	String getTitle(View view);

	// Get subtitle of a product
	String getSubtitle(View view);

	void swipeRight(int distance);

	void swipeDown(int distance);

	void swipeLeft(int distance);

	void swipeUp(int distance);

	void verifyAlertDialog(String titleString, String msgString);

	void verifyAlertDialog(int titleId, int msgId);

	void verifyAlertDialogButtons(String positiveText, String negativeText);

	void verifyAlertDialogButtons(int positiveStringId, int negativeStringId);

	void verifyAlertDialogAndClickOnPositiveButton(int titleStringId, int msgStringId, int buttonStringId);

	/**
	 * The int ids give the expected title and message; DialogButton picks which button is clicked.
	 */
	void verifyAlertDialogAndClickOnButton(int titleStringId, int msgStringId, ElvozoRobotEnum.DialogButton buttonId);

	void verifyAlertDialogAndClickOnButton(int titleStringId, int msgStringId, int positiveStringId, int negativeStringId, ElvozoRobotEnum.DialogButton buttonId);

	void verifyAlertDialog(String titleString, String msgString, String positiveText, String negativeText);

	void verifyAlertDialogButtonIsEnabled(ElvozoRobotEnum.DialogButton name);

	void verifyAlertDialogButtonIsDisabled(ElvozoRobotEnum.DialogButton name);

	void clickOnAlertDialogButton(ElvozoRobotEnum.DialogButton name);

	// Verify singleChoiceAlertDialog title
	void verifySelectionAlertDialogAndClickOnFirstEntryInList(int titleId);

	void verifySelectionAlertDialogAndClickOnEntryInList(int titleId, int index);

	// Verify toast message shows and should sleep timer can be disabled.
	void verifyToast(String text, ElvozoRobotEnum.ShouldSleep shouldSleep);

	void verifyToastAndClickOnActionButton(String text);

	void verifySelectionAlertDialogAndScrollToEnd(int titleId);

	void scrollScreenDown();

	void scrollScreenUp();

	void scrollViewToSide(View view, int side, float scrollPosition);

	void scrollViewToSide(View viewToSwipe, int side, float scrollPosition, int stepCount);

	void scrollRight(View viewToSwipe);

	void swipeLeft(View viewToSwipe);

	void clickLong(View view);

	void clickOnWebElement(WebElement element);

	/**
	 * calculateDrag takes the same rectangle, step and ratio and returns a TwoPoints that
	 * drag(TwoPoints, int) accepts directly.
	 */
	void drag(Rect from, int step, float ratio, int direction);

	void drag(TwoPoints points, int steps);

	TwoPoints calculateDrag(Rect from, int step, float ratio);

	void click(int x, int y);

	Instrumentation getInstrumentation();

	Activity getCurrentActivity();

	ArrayList<WebElement> getWebElements();

	ArrayList<WebElement> getWebElements(By by);

	void clickOnScreen(float x, float y);

	void clickOnScreen(IntPoint point);

	void goBack();

	List<Class<? extends Fragment>> getCurrentScreenClasses();

	// Return height and width of screen size.
	Point getScreenSize();

	// Take a screen shot.
	void takeScreenShotWithRobotium(String name);

	void takeScreenShotWithRobotium();

	void takeScreenShot();

	String getTransformedText(TextView tv);

	void clickOnScreenCenter();

	/**
	 * Raw-coordinate form of the other drag overloads.
	 */
	void drag(float from_x, float from_y, float to_x, float to_y, int step);

	ViewOperator searchViewOperator();

	/**
	 * The current screen can be read four ways: active screen, active screen or dialog, or topmost
	 * dialog or screen, each as a Fragment or as its UrlDescriptor.
	 */
	Fragment getActiveScreen();

	void hideSoftKeyboard();

	boolean searchText(String text);

	boolean searchButton(String text, boolean onlyVisible);

	boolean searchForText(String text, boolean scroll);

	boolean searchForTextNoScroll(String text);

	/**
	 * With exactly one text, Java picks the single-String overload above over this varargs one.
	 */
	boolean searchForTextNoScroll(String... texts);

	UrlDescriptor getActiveScreenDescriptor();

	Fragment getActiveScreenOrDialog();

	UrlDescriptor getTopMostDialogOrScreenScreenDescriptor();

	Fragment getTopMostDialogOrScreenScreen();

	boolean isViewIntersectsWithScreenBorders(View view);

	boolean isViewDisplaysOutsideScreenBorders(View view);

	/**
	 * Unlike the View-based border checks above, this check and the two below take a ViewOperator.
	 */
	boolean isViewFullyDisplaysInsideScreenBorders(ViewOperator view);

	boolean isViewOperatorIntersectsWithScreenBorders(ViewOperator view);

	boolean isViewOperatorDisplaysOutsideScreenBorders(ViewOperator view);

	TextView getTextView(String screenName);

	void clearLog();

	/**
	 * Takes a raw Class, unlike waitForActivity, which bounds it to Activity subclasses.
	 */
	void assertCurrentActivity(Class class1, boolean wait);

	String getTestMethodName();

	Fragment getScreenOfType(Class type);

	void verifySnackBar(String text);

	void verifySnackBarTextAndClickOnActionButton(String text);

	void verifySnackBarTextAndClickOnActionButton(int textId, int buttonId);

	void clickOnSnackBarMessage();

	void clickOnAsyncUploadSnackBarActionButton();

	void clickSoftKeyboardDoneButton();

	void clickSoftKeyboardNextButton();

	void clickSoftKeyboardGoButton();

	void clickSoftKeyboardSearchButton();

	void verifyAlertDialog(int titleId, int messageId, int positiveId, int negativeId);

	void setActivityOrientationToLandscape();

	void setActivityOrientationToPortrait();

	/**
	 * timeOut is an int here, while waitForText takes a long; the one-argument overload below
	 * leaves the wait to the implementation.
	 */
	boolean waitForLogMessage(String text, int timeOut);
	
	boolean waitForLogMessage(String text);

}
