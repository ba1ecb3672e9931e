package com.elvozo.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;

import com.elvozo.app.network.OkHttpClientProvider;
import com.elvozo.tasks.Task;

/**
 * Static helpers for files and streams. All copying goes through copy(), which reuses one 8 KB
 * buffer per thread.
 */
public class FileUtils {
    public static final String TAG = "f";
    public static boolean enabled = true;
    public static boolean verbose = false;
    public static String host = "127.0.0.1";
    public static int port = 8888;
    public static int connectTimeout = 45000;
    public static int readTimeout = 45000;

    /**
     * Sums the lengths of the regular files directly inside root. Subdirectories are skipped, not
     * descended into. Null or non-directory input throws IllegalArgumentException.
     */
    public static long directorySize(File root) {

        if (root == null) {
            throw new IllegalArgumentException("root is null");
        }
        if (!root.isDirectory()) {
            throw new IllegalArgumentException("root isn't a directory.");
        }

        File[] files = root.listFiles();
        long count = 0;
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (!file.isDirectory()) {
                count += file.length();
            }
        }
        return count;
    }

	/**
	 * False for null, for a missing file and for a zero-length file.
	 */
	public static boolean isNonEmptyFile(File file) {
		return file != null && file.exists() && file.length() > 0;
	}

    /**
     * Reads the stream to its end and decodes the bytes as UTF-8. The stream is not closed here.
     */
    public static String readString(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copy(input, output, null);
        return new String(output.toString("utf-8"));
    }

    /**
     * Downloads into a temp file first, then moves it onto file, so the target is only replaced in
     * one final step.
     */
    public static File downloadToFile(URL url, File file, Task task) throws IOException {

        File tmp = File.createTempFile(file.getName(), "temp");
        tmp.deleteOnExit();

        FileOutputStream output = null;
        boolean done = false;
        try {
            output = new FileOutputStream(tmp);
            download(url, output, task);
            done = true;
        } catch (IOException e) {
            AppLog.getLogger().debugf("Download", "Error downloading %s to %s", url, tmp);
            throw e;
        } finally {
            // The temp file replaces the target only after a complete download.
            if (output != null) {
                output.close();
            }
            if (done) {
                file.getParentFile().mkdirs();
                // The old target is removed first because renameTo can fail while the destination
                // exists.
                file.delete();
                // renameTo can also fail across file systems, so a byte copy is the fallback.
                if (tmp.renameTo(file) == false) {
                    copyFile(tmp, file);
                    tmp.delete();
                }
            }
            // Removes the temp file when nothing moved it. After a successful rename this does
            // nothing.
            tmp.delete();
        }
        return file;
    }

    /**
     * Streams the response body into output and reports the expected size to the task first. The
     * output stream is left open. contentLength is -1 when the server gives no length.
     */
    public static void download(URL url, OutputStream output, Task task) throws IOException {

        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        InputStream input = null;
        try {
            okhttp3.Response res = OkHttpClientProvider.getInstance().getClient().newCall(request).execute();
            if (!res.isSuccessful()) {
                res.close();
                throw new IOException("HTTP " + res.code() + " for " + url);
            }
            input = res.body().byteStream();
            int totalTransferredSize = (int) res.body().contentLength();
            if (task != null) {
                task.getTaskListener().onTotal(task, totalTransferredSize);
            }

            copy(input, output, task);
        } finally {
            if (input != null) {
                input.close();
            }
        }
    }

    /**
     * Copies until end of stream and returns the byte count. Neither stream is closed. Progress is
     * reported per chunk read, at most 8192 bytes at a time.
     */
    public static long copy(InputStream input, OutputStream output, Task task) throws IOException {
        if (input == null || output == null) {
            throw new IOException("null input or output " + input + " " + output);
        }
        if (copyBuffer.get() == null) {
            copyBuffer.set(new CopyBuffer());
        }
        byte[] buffer = copyBuffer.get().bytes;
        int n = 0;
        long total = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            total += n;
            if (task != null) {
                task.incrementProgress(n);
            }
        }
        return total;
    }

    /**
     * Downloads into a temp file in tmpDir, then renames it to outputFile. A size mismatch is only
     * logged, and the file is still moved.
     */
    public static void downloadFile(String url, File outputFile, File tmpDir) throws IOException {
        URL u = null;
        InputStream is = null;
        FileOutputStream fos = null;
        File tmpFile = null;
        boolean failed = false;
        try {

            tmpFile = File.createTempFile("__img", outputFile.getName(), tmpDir);

            u = new URL(url);

            okhttp3.Request request = new okhttp3.Request.Builder().url(u).build();
            okhttp3.Response res = OkHttpClientProvider.getInstance().getClient().newCall(request).execute();
            if (!res.isSuccessful()) {
                res.close();
                throw new IOException("HTTP " + res.code() + " for " + url);
            }
            long totalTransferredSize = res.body().contentLength();
            is = res.body().byteStream();

            fos = new FileOutputStream(tmpFile);
            long bytesCopied = copy(is, fos, null);
            // Because contentLength is -1 when the length is unknown, such downloads are logged as
            // partial too.
            if (totalTransferredSize != bytesCopied) {
                AppLog.getLogger().warn2(FileUtils.class.getSimpleName(), "Partial download " + outputFile.getAbsolutePath() + " " + url + " " + totalTransferredSize + " " + bytesCopied + " " + outputFile.length());
            }
            if (tmpFile.renameTo(outputFile) == false) {
                copyFile(tmpFile, outputFile);
                tmpFile.delete();
            }
        } catch (IOException e) {
            // only I/O failures discard the temporary and target files
            failed = true;
            throw e;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (failed) {
                if (tmpFile != null) {
                    tmpFile.delete();
                }
                outputFile.delete();
            }
        }
    }

    /**
     * Returns false for a null stream or for any exception, which is logged. Only the output
     * stream is closed here.
     */
    public static boolean writeStreamToFile(InputStream inputStream, File outputFile) {
        if (inputStream == null) {
            return false;
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outputFile);
            FileUtils.copy(inputStream, outputStream, null);

            return true;
        } catch (Exception e) {

            AppLog.getLogger().error2(TAG, e);

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    AppLog.getLogger().error2(TAG, e);
                }
            }
        }
        return false;
    }

    /**
     * Children are deleted first because File.delete refuses a non-empty directory. Returns only
     * whether path itself was deleted.
     */
    public static boolean deleteRecursively(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    /**
     * 8 * 1024 = 8192 bytes per read.
     */
    private static class CopyBuffer {
        public byte[] bytes = new byte[8 * 1024];
    }

    /**
     * Per-thread, so copies running in parallel threads never write into the same buffer.
     */
    static ThreadLocal<CopyBuffer> copyBuffer = new ThreadLocal<CopyBuffer>();

    /**
     * Null src or dst returns without doing anything. dst is overwritten, not appended to.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if (src == null || dst == null) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            copy(in, out, null);
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Get all files in this path, sorted by last-modified date.
     *
     * @param path The path to scan.
     * @return Array of files in the folder sorted by date: oldest to newest.
     */
    public static File[] listFilesByDate(File path) {
        File[] allFiles = path.listFiles();
        // Object sorting in Arrays.sort is stable, so files with equal timestamps keep their
        // listing order.
        Arrays.sort(allFiles, new Comparator() {
            public int compare(Object o1, Object o2) {

                return compareByLastModified(((File) o1), ((File) o2));
            }

            public int compareByLastModified(File f1, File f2) {
                return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
            }
        });
        return allFiles;
    }

    /**
     * Logs a close failure instead of throwing it; null is ignored.
     */
    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                AppLog.getLogger().logThrowable(e);
            }
        }
    }

    public static void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                AppLog.getLogger().logThrowable(e);
            }
        }
    }

    /**
     * Creates file name for the given name with extension
     *
     * @param name - image name
     * @param ext  - extension, like 'jpg'
     * @return - file name
     */
    public static String buildFileName(String name, String ext) {
        // Returns null when either part is null or empty.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(ext)) {
            return null;
        }

        // Each run of non-word characters becomes one underscore, e.g. "my photo!" + "jpg" gives
        // "my_photo_.jpg".
        String fileName = name.replaceAll("\\W+", "_") + "." + ext;
        return fileName;
    }

    /**
     * Opens a {@link FileOutputStream} for the specified file, checking and
     * creating the parent directory if it does not exist.
     * <p>
     * At the end of the method either the stream will be successfully opened,
     * or an exception will have been thrown.
     * <p>
     * The parent directory will be created if it does not exist. The file will
     * be created if it does not exist. An exception is thrown if the file
     * object exists but is a directory. An exception is thrown if the file
     * exists but cannot be written to. An exception is thrown if the parent
     * directory cannot be created.
     *
     * @param file the file to open for output, must not be <code>null</code>
     * @return a new {@link FileOutputStream} for the specified file
     * @throws IOException if the file object is a directory
     * @throws IOException if the file cannot be written to
     * @throws IOException if a parent directory needs creating but that fails
     */
    public static FileOutputStream openOutputStream(File file) throws IOException {
        return openOutputStream(file, false);
    }

    /**
     * Opens a {@link FileOutputStream} for the specified file, checking and
     * creating the parent directory if it does not exist.
     * <p>
     * At the end of the method either the stream will be successfully opened,
     * or an exception will have been thrown.
     * <p>
     * The parent directory will be created if it does not exist. The file will
     * be created if it does not exist. An exception is thrown if the file
     * object exists but is a directory. An exception is thrown if the file
     * exists but cannot be written to. An exception is thrown if the parent
     * directory cannot be created.
     *
     * @param file   the file to open for output, must not be <code>null</code>
     * @param append if <code>true</code>, then bytes will be added to the
     *               end of the file rather than overwriting
     * @return a new {@link FileOutputStream} for the specified file
     * @throws IOException if the file object is a directory
     * @throws IOException if the file cannot be written to
     * @throws IOException if a parent directory needs creating but that fails
     */
    public static FileOutputStream openOutputStream(File file, boolean append) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
            if (file.canWrite() == false) {
                throw new IOException("File '" + file + "' cannot be written to");
            }
        } else {
            File parent = file.getParentFile();
            // mkdirs returns false when the directory already exists. The isDirectory check
            // separates that case from a real failure.
            if (parent != null && parent.mkdirs() == false && parent.isDirectory() == false) {
                throw new IOException("Directory '" + parent + "' could not be created");
            }
        }
        return new FileOutputStream(file, append);
    }
}
