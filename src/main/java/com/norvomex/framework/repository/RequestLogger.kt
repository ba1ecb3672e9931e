package com.norvomex.framework.repository

import observers.Logger2
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request's method, url and answer code (debug builds only). */
class RequestLogger : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Logger2.log("${request.method()} ${request.url()} -> ${response.code()}", "RequestLogger")
        return response
    }
}
