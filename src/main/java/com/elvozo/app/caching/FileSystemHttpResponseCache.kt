/*
 * Stores HTTP responses as files in the http/responses folder under the app's data directory, with
 * one file for each request cache key. getCacheFile maps a request to its file through
 * getCachedFile. The stream methods then open that file for reading or writing. A request without
 * a cache key gets no file and therefore no stream. Creating the cache deletes the whole responses
 * folder when the gallery state reports an update, so old entries are gone before any read.
 */
package com.elvozo.app.caching

import com.elvozo.app.BaseElvozoApplication
import com.elvozo.requests.BaseRequest
import com.elvozo.utils.FileUtils
import com.elvozo.utils.Utils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class FileSystemHttpResponseCache() : HttpResponseCache {

    companion object {
        private var cacheRootFolder = "http";
        private var cachedResponsesFolder = "responses";
    }

    init {
        val instance = BaseElvozoApplication.getInstance2()
        val tracker = instance.galleryState
        if (tracker.isUpdated) {
            clear()
        }
    }

    override fun clear() {
        // Only the responses folder is deleted; the http root folder that contains it is left in
        // place.
        FileUtils.deleteRecursively(cachePath)
    }

    fun getCacheFile(request: BaseRequest<*>): File? {
        val cacheKey = request.cacheKey
        if (cacheKey == null) {
            return null
        }
        return getCachedFile(cacheKey)
    }

    override fun getInputStream(request: BaseRequest<*>): InputStream? {
        val cachedFile = getCacheFile(request)
        // A request with no key and a file that does not exist are both cache misses and return
        // null. A FileNotFoundException raised while opening is also logged and returns null.
        if (cachedFile != null && cachedFile.exists()) {
            try {
                return FileInputStream(cachedFile)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
        return null
    }

    @Throws(IOException::class)
    override fun getOutputStream(request: BaseRequest<*>): OutputStream? {
        try {
            val file = getCacheFile(request);
            // A null file means the request has no cache key, so nothing is written and the caller
            // gets null.
            if (file != null) {
                return FileUtils.openOutputStream(file)
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    override fun remove(request: BaseRequest<*>) {
        getCacheFile(request)!!.delete()
    }

    private val cachePath: File
        get() = File(getRootPath(), cachedResponsesFolder)

    private fun getRootPath(): File {
        val app = BaseElvozoApplication.getInstance2()
        return File(app.dataDir2,
                cacheRootFolder)
    }

    // Cache files are named after the lowercase MD5 of the request's cache key
    private fun getCachedFile(key: String): File {
        return File(cachePath, Utils.md5ToString(key).lowercase() + ".0")
    }
}
