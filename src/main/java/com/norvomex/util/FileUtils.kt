/*
 * Downloads a file from a server into the app's external files directory and then either opens it
 * in a viewer or offers it through a share chooser, and also reads names, streams and flags for
 * content URIs. The two public download methods build a Retrofit call on the IO dispatcher and
 * enqueue it. When a response arrives, they check that the target path stays inside the files
 * directory, then pass the body to a private writer. Each writer copies the body in 4096-byte
 * chunks, wraps the file in a FileProvider URI and starts an activity, with the activity's
 * progress dialog shown around that work. Failures end in the shared error_opening_file message,
 * except when no app handles the intent.
 */
package com.norvomex.util

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.support.v4.content.FileProvider
import android.util.Log
import com.norvomex.lib.R
import com.norvomex.framework.BaseIvyActivity
import com.norvomex.framework.DownloadFileService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import observers.Logger2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

object FileUtils {

    /**
     * Saves the file as display_name, a dot and the extension, so report with pdf becomes
     * report.pdf in the external files directory, then hands the body to
     * writeResponseBodyToDiskAndOpen.
     */
    fun downloadAndOpenFile(baseActivity: BaseIvyActivity<*>, server: String, url: String, extension: String, display_name: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            // Only building the client and creating the call run on the IO dispatcher; the
            // returned call is not executed there but enqueued after await, so the request itself
            // runs through Retrofit's own asynchronous queue.
            val task = async(Dispatchers.IO) {
                Retrofit.Builder()
                        .baseUrl(server)
                        .build()
                        .create(DownloadFileService::class.java)
                        .downloadFileWithDynamicUrlSync(url)
            }

            val executeTask = task.await()
            executeTask.enqueue(object : Callback<ResponseBody> {
                // Any failure before a response arrives shows the shared error message; the
                // Throwable itself is not logged.
                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    val message: String = baseActivity.getString(R.string.error_opening_file)
                    baseActivity.showGeneralError(msg = message)
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // A response without a body, as Retrofit gives for a non-success status, is
                    // reported with the same error and nothing is written to disk.
                    val body = response.body() ?: run {
                        val message: String = baseActivity.getString(R.string.error_opening_file)
                        baseActivity.showGeneralError(msg = message)
                        return
                    }
                    val path = baseActivity.getExternalFilesDir(null).path
                    val filePath = path + File.separator + display_name + "." + extension
                    // Stops names that would escape the files directory, for example a
                    // display_name of ../x, before any file is created.
                    if (!isInsideDirectory(path, filePath)) {
                        val message: String = baseActivity.getString(R.string.error_opening_file)
                        baseActivity.showGeneralError(msg = message)
                        return
                    }
                    writeResponseBodyToDiskAndOpen(baseActivity, body, filePath)
                }
            })
        }
    }

    /**
     * Same flow as downloadAndOpenFile, but the name is always file plus the extension, so each
     * share overwrites the previous download that used the same extension.
     */
    fun downloadAndShareFile(baseActivity: BaseIvyActivity<*>, server: String, url: String, extension: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val task = async(Dispatchers.IO) {
                Retrofit.Builder()
                        .baseUrl(server)
                        .build()
                        .create(DownloadFileService::class.java)
                        .downloadFileWithDynamicUrlSync(url)
            }

            val executeTask = task.await()
            executeTask.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    val message: String = baseActivity.getString(R.string.error_opening_file)
                    baseActivity.showGeneralError(msg = message)
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val body = response.body() ?: run {
                        val message: String = baseActivity.getString(R.string.error_opening_file)
                        baseActivity.showGeneralError(msg = message)
                        return
                    }
                    val path = baseActivity.getExternalFilesDir(null).path
                    val filePath = path + File.separator + "file"+ "." + extension
                    if (!isInsideDirectory(path, filePath)) {
                        val message: String = baseActivity.getString(R.string.error_opening_file)
                        baseActivity.showGeneralError(msg = message)
                        return
                    }
                    writeResponseBodyToDiskAndShare(baseActivity, body, filePath)
                }
            })
        }
    }

    /**
     * Compares canonical paths so that .. segments and symbolic links are resolved first: with
     * directory /d/files, the path /d/files/../x.pdf becomes /d/x.pdf and fails. The trailing
     * separator keeps a sibling such as /d/files2 from matching, and it also means the directory
     * itself does not count as inside. An IOException from canonicalization is treated as outside.
     */
    private fun isInsideDirectory(directory: String, filePath: String): Boolean {
        return try {
            val base = File(directory).canonicalPath
            val target = File(filePath).canonicalPath
            target.startsWith(base + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Copies the body to filePath, then asks the content resolver for the MIME type of the
     * FileProvider URI and starts ACTION_VIEW with that URI. An IOException during the copy hides
     * the dialog and shows the error, and the finally block closes whichever streams were opened.
     */
    private fun writeResponseBodyToDiskAndOpen(baseActivity: BaseIvyActivity<*>, body: ResponseBody, filePath: String) {
        baseActivity.showProgressDialog()
        val destinationFile = File(filePath)

        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null

        try {
            val fileReader = ByteArray(4096)

            // contentLength is -1 when the server sends no length; the value is only used in the
            // progress log.
            val fileSize = body.contentLength()
            var fileSizeDownloaded: Long = 0

            inputStream = body.byteStream()
            outputStream = FileOutputStream(destinationFile)

            // Loops until read returns -1 at end of stream, writing only the bytes read in each
            // pass, since the last chunk is usually shorter than 4096.
            while (true) {
                val read = inputStream!!.read(fileReader)

                if (read == -1) {
                    break
                }

                outputStream.write(fileReader, 0, read)

                fileSizeDownloaded += read.toLong()

                Logger2.log("file download: $fileSizeDownloaded of $fileSize")
            }

            outputStream.flush()

            // FileProvider only builds a URI when this authority matches a provider declared in
            // the manifest whose paths cover the external files directory.
            val uri = FileProvider.getUriForFile(baseActivity, "com.privirix.app.provider", destinationFile)
            val type = baseActivity.contentResolver.getType(uri)
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(uri, type)
            // Without this flag the receiving app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            baseActivity.hideProgressDialog()
            // When no installed app handles the type, the user sees no_activity_found instead of
            // the activity crashing.
            try {
                baseActivity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val message: String = baseActivity.getString(R.string.no_activity_found)
                baseActivity.showGeneralError(msg = message)
            }
            baseActivity.hideProgressDialog()
        } catch (e: IOException) {
            Logger2.log("Error downloading file" + e.message)
            baseActivity.hideProgressDialog()
            val message: String = baseActivity.getString(R.string.error_opening_file)
            baseActivity.showGeneralError(msg = message)
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                // close failures are ignored
            }

        }
    }

    private fun writeResponseBodyToDiskAndShare(baseActivity: BaseIvyActivity<*>, body: ResponseBody, filePath: String) {
        try {
            baseActivity.showProgressDialog()
            val destinationFile = File(filePath)

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                val fileReader = ByteArray(4096)

                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0

                inputStream = body.byteStream()
                outputStream = FileOutputStream(destinationFile)

                while (true) {
                    val read = inputStream!!.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    outputStream.write(fileReader, 0, read)

                    fileSizeDownloaded += read.toLong()

                    Logger2.log("file download: $fileSizeDownloaded of $fileSize")
                }

                outputStream.flush()

                val uri = FileProvider.getUriForFile(baseActivity, "com.privirix.app.provider", destinationFile)
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    // The type here is fixed rather than looked up from the resolver, so the
                    // chooser is not narrowed by the real file type.
                    intent.type = "file/*"
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    baseActivity.startActivity(Intent.createChooser(intent, "product"))
                } catch (e: ActivityNotFoundException) {
                    val message: String = baseActivity.getString(R.string.no_activity_found)
                    baseActivity.showGeneralError(msg = message)
                } finally {
                    baseActivity.hideProgressDialog()
                }

            } catch (e: IOException) {
                // download failures are reported; the streams are closed below
                baseActivity.hideProgressDialog()
                val message: String = baseActivity.getString(R.string.error_opening_file)
                baseActivity.showGeneralError(msg = message)
            } finally {
                inputStream?.close()

                outputStream?.close()
            }
        } catch (e: IOException) {
            // do nothing
        }
    }

    /**
     * For content URIs, takes DISPLAY_NAME from the first row of the provider's answer and strips
     * every slash so the name carries no directory parts, turning a/b.pdf into ab.pdf. For other
     * schemes, or when the query returns no row, it uses the part of the URI path after the last
     * slash. The cursor is closed in finally even if reading the column throws.
     */
    fun getFileName(baseActivity: BaseIvyActivity<*>, uri: Uri): String {
        var result: String? = null
        if (uri.scheme == "content") {
            val cursor = baseActivity.contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    result = result.replace("/","")
                }
            } finally {
                cursor?.close()
            }
        }
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result!!.substring(cut + 1)
            }
        }
        return result!!
    }

    /**
     * Asks the resolver which stream types the URI can be opened as within mimeTypeFilter, and
     * opens a typed asset descriptor for the first match. It throws when no type matches, but
     * returns null after logging when opening the descriptor fails, so callers must handle both
     * outcomes.
     */
    fun getInputStreamForVirtualFile(baseActivity: BaseIvyActivity<*>, uri: Uri, mimeTypeFilter: String): InputStream? {
        val resolver = baseActivity.contentResolver

        val openableMimeTypes = resolver.getStreamTypes(uri, mimeTypeFilter)

        if (openableMimeTypes == null || openableMimeTypes.isEmpty()) {
            Log.e("Attachments", "couldn't pick selected file")
            throw Exception("file not found")
        }

        var inputStream: InputStream? = null
        try {
            inputStream = resolver
                    .openTypedAssetFileDescriptor(uri, openableMimeTypes[0], null)
                    .createInputStream()
        } catch (e: java.lang.Exception) {
            Log.e("Attachments", "couldn't pick selected file")
        }
        return inputStream
    }

    /**
     * InlinedApi is suppressed because FLAG_VIRTUAL_DOCUMENT is a constant from a newer API level
     * that is copied into the code as a plain value.
     */
    @SuppressLint("InlinedApi")
    fun isVirtualFile(baseActivity: BaseIvyActivity<*>, uri: Uri): Boolean {
        // Only document URIs carry document flags, so any other URI returns false without a query.
        if (!DocumentsContract.isDocumentUri(baseActivity, uri)) {
            return false
        }

        val cursor = baseActivity.contentResolver.query(
                uri,
                arrayOf(DocumentsContract.Document.COLUMN_FLAGS),
                null, null, null)

        // flags stays 0 when the cursor is null or has no row, which makes the result false; use
        // closes the cursor in every case.
        var flags = 0
        cursor?.use { if (it.moveToFirst()) flags = it.getInt(0) }

        // The bitwise and isolates the virtual flag, so other flag bits set on the document do not
        // affect the result.
        return (flags and DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT) != 0
    }

}
