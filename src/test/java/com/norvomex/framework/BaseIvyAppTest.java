package com.norvomex.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvozo.utils.BaseApplication;
import com.privirix.app.IvyShell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The debug gate: the flag PrefsManager writes is the one the session manager reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class)
public class BaseIvyAppTest {

    @Test
    public void debuggingModeIsSeenOnceSet() {
        BaseIvyApp app = (BaseIvyApp) BaseApplication.getInstance();
        assertFalse(app.isAllowedToDebug());
        app.setDebuggingMode(true);
        assertTrue(app.isAllowedToDebug());
    }
}
