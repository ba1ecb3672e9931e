/*
 * Copies the content behind each Uri into its paired File as a task. doExecute runs copyAll, which
 * walks the pairs in list order and stops at the first failed copy with false. Files copied before
 * that failure stay on disk. An empty list yields true.
 */
package com.elvozo.app.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;

import com.elvozo.tasks.AbstractTask;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class CopyUriToFileTask extends AbstractTask {
    private static final String TAG = "a";

    private List<Pair<Uri, File>> pairs;

    private Context context;

    @Override
    protected Object doExecute() throws Exception {
        return copyAll();
    }

    public CopyUriToFileTask(Context context, List<Pair<Uri, File>> intentTop) {
        super(null, null);
        this.context = context;
        this.pairs = intentTop;
    }

    protected Boolean copyAll() throws Exception {
        for (Pair<Uri, File> pair : pairs) {
            if (!copyUriToFile(context, pair.first, pair.second)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false rather than throwing. A null stream from the resolver, and any exception while
     * opening or copying, are logged and reported as failure.
     */
    private static boolean copyUriToFile(Context context, Uri uri, File file) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            ContentResolver content = context.getContentResolver();
            inputStream = content.openInputStream(uri);
            if (inputStream == null) {
                AppLog.getLogger().warn(TAG, "copyUriToTarget() inputstream is null");
                return false;
            }
            outputStream = new FileOutputStream(file);
            FileUtils.copy(inputStream, outputStream, null);
            AppLog.getLogger().debug(TAG, "copyUriToTarget() copied file to " + file.getAbsolutePath());
            return true;
        } catch (Exception e) {
            AppLog.getLogger().logException(e);
        } finally {
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(outputStream);
        }

        return false;
    }

}
