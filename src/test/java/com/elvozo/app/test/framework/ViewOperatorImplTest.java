/*
 * Exercises ViewOperatorImpl on MainActivity's bottom navigation bar after ApiStandIn has started
 * and the application has a site id. A proxy ElvozoRobot placed in ElvozoRobotHolder.robot gives
 * the operators their effects: click performs a real click on the view passed, and
 * getTestMethodName returns the test's name. The test verifies a tab's visibility, clickability
 * and title text. It then clicks by view and by title text, reading the ViewPager's page after
 * each click, and expects a wrong verifyText to throw ElvozoRobotAssertionError.
 */
package com.elvozo.app.test.framework;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.android.R;
import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.app.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * A test robot (ElvozoRobot) operates the app's views through their ViewOperatorImpl; a failed
 * check is an ElvozoRobotAssertionError.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ViewOperatorImplTest {

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    @Test
    public void robotClicksAndChecksViews() throws Exception {
        // The activity is built only after the application reports a site id.
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // Only click and getTestMethodName have behaviour; every other robot method returns null,
        // which would throw on unboxing for a primitive return type.
        ElvozoRobotHolder.robot = (ElvozoRobot) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ElvozoRobot.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "click":
                    ((View) args[0]).performClick();
                    return null;
                case "getTestMethodName":
                    return "robotClicksAndChecksViews";
                default:
                    return null;
            }
        });

        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.bottomNavigationBar);
        ViewOperator tab = new ViewOperatorImpl(bar.getChildAt(1));
        tab.verifyVisible().verifyClickable();
        new ViewOperatorImpl(tab.getView().findViewById(R.id.title)).verifyText(R.string.ideabooks);
        tab.click();
        // Idling the main looper runs the work posted by the click, so the pager's current item is
        // read after the page change.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());

        // a tap on a tab's title reaches the tab holding it
        new ViewOperatorImpl(bar).click("Photos");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());

        try {
            // This title was verified above to read R.string.ideabooks, so checking it against
            // "Photos" must throw.
            new ViewOperatorImpl(tab.getView().findViewById(R.id.title)).verifyText("Photos");
            fail();
        } catch (ElvozoRobotAssertionError expected) {
        }
    }
}
