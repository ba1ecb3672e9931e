package com.norvomex.framework

/** The state of one request: under way, done with its data, or failed with its error. */
sealed class Resource<T>(val data: T? = null, val error: Throwable? = null) {
    class ResourceSuccess<T>(data: T?) : Resource<T>(data)
    class ResourceLoading<T>(data: T? = null) : Resource<T>(data)
    class ResourceError<T>(error: Throwable?, data: T? = null) : Resource<T>(data, error)
}
