/*
 * Retrofit service whose single GET call takes a full URL at call time and returns the raw
 * response body.
 */
package com.norvomex.framework;

public abstract interface DownloadFileService {

    @retrofit2.http.GET
    public abstract retrofit2.Call<okhttp3.ResponseBody> downloadFileWithDynamicUrlSync(@retrofit2.http.Url
                                                                                         java.lang.String fileUrl);
}
