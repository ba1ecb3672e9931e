/*
 * Drives FileUtils.downloadAndOpenFile against the stub API server from a LoginActivity. The
 * outcome arrives off the main thread, so each test polls the looper for it. A found file ends in
 * an ACTION_VIEW intent whose URI carries the app's FileProvider authority, with the file saved
 * under the external files directory. A file the server lacks ends in an alert dialog showing the
 * error_opening_file text.
 */
package com.norvomex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norvomex.lib.R;
import com.privirix.app.IvyShell;
import com.privirix.app.ProTestSupport;
import com.privirix.login.LoginActivity;
import com.privirix.stub.IvyStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A project file is downloaded into the app's files and opened through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class)
public class FileUtilsTest {

    @Test
    public void downloadsAFileAndOpensIt() throws Exception {
        // This also writes the stub server's URL into the app's server setting.
        IvyStubServer stub = ProTestSupport.stub();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        FileUtils.INSTANCE.downloadAndOpenFile(activity, stub.baseUrl(), "files/1201/brief.txt", "txt", "brief");
        // peek leaves the intent queued, so the next line can still take it.
        ProTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("com.privirix.app.provider", opened.getData().getAuthority());
        // The saved name is the given name plus the given extension: "brief" and "txt" give
        // brief.txt.
        File file = new File(activity.getExternalFilesDir(null), "brief.txt");
        assertEquals("Kitchen brief: oak floor, grey tiles.", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aMissingFileShowsAnErrorInsteadOfCrashing() {
        IvyStubServer stub = ProTestSupport.stub();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        FileUtils.INSTANCE.downloadAndOpenFile(activity, stub.baseUrl(), "files/9999/gone.txt", "txt", "gone");
        ProTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertTrue(ProTestSupport.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.error_opening_file)));
    }
}
