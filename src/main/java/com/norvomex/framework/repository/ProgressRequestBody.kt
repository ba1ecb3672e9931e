/*
 * Streams a file as an image request body, calling onProgressUpdate after each chunk is written
 * and then onFinish, or onError if writing fails.
 */
package com.norvomex.framework.repository

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio
import java.io.File

/** A file upload body that reports how much of the file was written, in percent. */
class ProgressRequestBody(private val file: File?, private val callbacks: UploadCallbacks) : RequestBody() {

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError()
        fun onFinish()
    }

    override fun contentType(): MediaType? = MediaType.parse("image/*")

    override fun contentLength(): Long = file?.length() ?: 0

    override fun writeTo(sink: BufferedSink) {
        // A null file writes nothing and fires no callback, which matches its content length of 0.
        val source = file ?: return
        val total = source.length()
        var written = 0L
        try {
            Okio.source(source).use { input ->
                val buffer = okio.Buffer()
                while (true) {
                    val read = input.read(buffer, 2048)
                    if (read == -1L) break
                    sink.write(buffer, read)
                    written += read
                    // Percent comes from the bytes written so far, e.g. 4096 of 10000 bytes gives
                    // 409600 / 10000 = 40; a length of 0 reports 100 instead of dividing by zero.
                    callbacks.onProgressUpdate(if (total == 0L) 100 else (100 * written / total).toInt())
                }
            }
            callbacks.onFinish()
        } catch (e: Exception) {
            callbacks.onError()
            // The exception is rethrown after onError, so the upload call still fails.
            throw e
        }
    }
}
