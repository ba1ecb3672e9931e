/*
 * Runs API requests synchronously over OkHttp and parses each JSON body with Gson into the
 * request's response class. doExecute reads from the response cache when allowed. Otherwise it
 * builds the URL (possibly redirected to a mock), adds headers and a multipart or JSON body, and
 * sends the call. The body stream is then wrapped so that, during parsing, it also feeds an
 * optional output file, the cache and, in verbose mode, a dump file in the client directory.
 * Parsed responses update the application's visitor token, consents and error events, and the
 * enqueue methods run the same work as RetryingRequestTask instances.
 */
package com.elvozo.app;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.elvozo.app.caching.FileSystemHttpResponseCache;
import com.elvozo.app.caching.HttpResponseCache;
import com.elvozo.app.network.OkHttpClientProvider;
import com.elvozo.app.upload.ProgressRequestBody;
import com.elvozo.app.utils.ErrorEvent;
import com.elvozo.domain.Ack;
import com.elvozo.domain.ErrorCode;
import com.elvozo.requests.BaseRequest;
import com.elvozo.requests.BaseResponse;
import com.elvozo.requests.GenericRequest;
import com.elvozo.requests.MockResponseStore;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.FileUtils;
import com.elvozo.utils.InterruptibleInputStream;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.TeeInputStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

public class NetworkClient {

    public final static String logTag = NetworkClient.class.getSimpleName();
    /**
     * Static, so the index counts across all clients; only requests that reach the network take a
     * number, starting at 1.
     */
    private static AtomicLong requestCounter = new AtomicLong();

    private HttpResponseCache responseCache = new FileSystemHttpResponseCache();

    protected CookieManager cookieManager = new CookieManager();
    protected File clientDir;
    private String remotePath;

    public NetworkClient() {
        if (BaseElvozoApplication.getInstance2().getDataDir() != null) {
            clientDir = new File(BaseElvozoApplication.getInstance2().getDataDir(), "client");
            // Plain string replace of the getDataDir2() path, e.g. /a with /a/b/client leaves
            // /b/client; the result only feeds the debug URLs logged in verbose mode.
            remotePath = clientDir.getAbsolutePath().replace(BaseElvozoApplication.getInstance2().getDataDir2().getAbsolutePath(), "");

            // mkdirs is true only when it created the directory just now, so an existing directory
            // logs nothing.
            if (clientDir.mkdirs()) {
                AppLog.getLogger().info(logTag, clientDir.getAbsolutePath() + " created");
            }
        }
        // Makes this client's cookie manager the JVM-wide default handler; the client constructed
        // last wins.
        CookieHandler.setDefault(cookieManager);
    }

    public <R extends BaseResponse> R execute(BaseRequest<R> request) throws Exception {
        return executeToFile(request, null);
    }

    /**
     * The cast holds because doParse is true, so doExecute returns the parsed BaseResponse and not
     * a String.
     */
    public <R extends BaseResponse> R executeToFile(BaseRequest<R> request, File file) throws Exception {
        return (R) doExecute(request, file, true);
    }

    @SuppressWarnings("unchecked")
    private <R extends BaseResponse> Object doExecute(BaseRequest<R> request, File file, boolean doParse) throws Exception {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        InputStream in = null;
        boolean fromCache = false;
        StringBuffer logBuffer = null;
        okhttp3.Response response = null;

        try {
            Gson gson = JsonUtils.gson();

            boolean verbose = AppLog.verbose;

            // A cache hit skips the network entirely, so response stays null and no request index
            // is assigned.
            if (request.getUseCache()) {
                in = responseCache.getInputStream(request);
                if (in != null)
                    fromCache = true;
            }

            if (in == null) {
                // not in cache
                request.requestIndex = requestCounter.incrementAndGet();
                String spec = request.buildUrlString();
                BaseElvozoApplication.getInstance2().getRequestManager();
                // When mocks are on and a mock is found for this URL, spec is replaced before new
                // URL(spec), which throws MalformedURLException if the replacement is not a valid
                // URL string.
                if (MockResponseStore.isMocksEnabled()) {
                    final String localFile = BaseElvozoApplication.getInstance2().getRequestManager().findMockResponse(spec);

                    if (StringUtils.notEmpty(localFile)) {
                        AppLog.getLogger().debug(logTag, "Mocking to: " + localFile);
                        spec = localFile;
                    }
                }
                AppLog.getLogger().info(logTag, request.getRequestIndex() + " " + spec, false);
                builder.url(new URL(spec));

                // logBuffer exists only in verbose mode; otherwise it stays null, including when
                // it is passed to addHeaders.
                if (verbose) {
                    logBuffer = new StringBuffer();

                    appendRequestLog(request, spec, logBuffer, request.buildPostString());

                    logBuffer.append("\n\n");
                    logBuffer.append("Header Params : \n");
                    logBuffer.append("======================\n");
                }

                request.addHeaders(builder, logBuffer);

                if (request.doMultipart()) {
                    okhttp3.MultipartBody.Builder multipartBuilder = new okhttp3.MultipartBody.Builder("0xKhTmLbOuNdArY");
                    multipartBuilder.setType(okhttp3.MultipartBody.FORM);
                    request.writeMultipart(multipartBuilder);
                    final okhttp3.RequestBody multipartBody = multipartBuilder.build();
                    // contentLength is known before sending; a result of -1 (unknown) or 0 sends
                    // no onTotal, but progress still reports bytes written as the body streams.
                    if (request.getTask() != null) {
                        long totalBytes = multipartBody.contentLength();
                        if (totalBytes > 0) {
                            Task task = request.getTask();
                            if (task != null)
                                task.getTaskListener().onTotal(task, totalBytes);

                        }
                    }
                    ProgressRequestBody progressBody = new ProgressRequestBody(multipartBody, new ProgressRequestBody.ProgressListener() {
                        @Override
                        public void onProgress(long bytesWritten, long totalBytes) {
                            Task task = request.getTask();
                            if (task != null)
                                task.getTaskListener().onProgress(task, bytesWritten);
                        }
                    });

                    builder.post(progressBody);
                } else if (request.doPost()) {
                    // A non-multipart POST sends the post string as JSON, and a null or empty
                    // string yields an empty body; requests that are neither multipart nor POST
                    // use the builder's default GET.
                    final String postString = request.buildPostString();
                    AppLog.getLogger().debug(logTag, "post: " + postString);
                    okhttp3.RequestBody body = new okhttp3.RequestBody() {

                        @Override
                        public okhttp3.MediaType contentType() {
                            return OkHttpClientProvider.JSON;
                        }

                        @Override
                        public void writeTo(okio.BufferedSink sink) throws IOException {
                            if (StringUtils.notEmpty(postString))
                                sink.writeUtf8(postString);
                        }
                    };
                    builder.post(body);
                }

                okhttp3.OkHttpClient client = OkHttpClientProvider.getInstance().getClient();
                response = client.newCall(builder.build()).execute();
                // An error status is only logged; the body is still read and parsed below.
                if (response.code() >= 400) {
                    if (verbose) {
                        AppLog.getLogger().error(logTag, String.format("Server returned error. response code: %d response message: %s", response.code(), response.message()));
                    }
                }
                in = new InterruptibleInputStream(response.body().byteStream());
            }

            // Each wrapper takes the previous stream plus an output, so the parser reading the
            // outermost stream pulls data through every wrapper.
            try {
                if (file != null) {
                    in = new TeeInputStream(in, new FileOutputStream(file));
                }

                // fromCache is checked first, so response, which is null on a cache hit, is never
                // touched then; responses with status 400 or above are not written to the cache.
                if (!fromCache && response.code() < 400) {
                    OutputStream os = responseCache.getOutputStream(request);
                    if (os != null) {
                        in = new TeeInputStream(in, os);
                    }
                }

                if (verbose) {
                    String baseFileName = null;
                    if (request instanceof GenericRequest) {
                        // Every character other than letters, digits, -, _ and . becomes "_", then
                        // the name is cut to 75 characters; e.g. "a.b/c?d=1" becomes "a.b_c_d_1".
                        String urlAsFileName = ((GenericRequest) request).url.replaceAll("[^a-zA-Z0-9-_\\.]", "_");
                        int max = 75;
                        baseFileName = urlAsFileName.substring(0, Math.min(max, urlAsFileName.length()));
                    } else {
                        baseFileName = request.getMethod();
                    }
                    // The request index is zero-padded to four digits, e.g. 7 gives "0007_"
                    // followed by the base name.
                    String fileName = String.format("%04d", request.getRequestIndex()) + "_" + baseFileName;
                    String jsonfileName = fileName + ".json";
                    String txtfileName = fileName + ".txt";

                    String host = BaseElvozoApplication.getInstance2().getHostOverride();
                    String port = "5908";

                    // Under tests the logged links point at the local host and port 8080 instead
                    // of the host override.
                    if (BaseElvozoApplication.getInstance2().isRunningTests()) {
                        host = "127.0.0.1";
                        port = "8080";
                    }

                    if (clientDir != null) {
                        if (fromCache) {
                            // The cast holds because responseCache is always created as a
                            // FileSystemHttpResponseCache.
                            AppLog.getLogger().debug(logTag, "cached http response for " + request.getCacheKey() + " from " + ((FileSystemHttpResponseCache) responseCache).getCacheFile(request).toString());
                        } else {
                            AppLog.getLogger().debug(logTag, "http://" + host + ":" + port + "/remote" + remotePath + "/" + txtfileName);
                            AppLog.getLogger().debug(logTag, "http://" + host + ":" + port + "/remote" + remotePath + "/" + jsonfileName);
                            in = new TeeInputStream(in, new FileOutputStream(new File(clientDir, jsonfileName)));

                            if (response.headers() != null) {
                                AppLog.getLogger().debug(logTag, response.headers().toString());
                                logBuffer.append("\n\n");
                                logBuffer.append(response.headers().toString());
                            }

                            // The .txt dump with the request log and headers is written at once,
                            // while the .json copy fills only as the body is read.
                            FileUtils.writeStreamToFile(new ByteArrayInputStream(logBuffer.toString().getBytes()), new File(clientDir, txtfileName));
                        }
                    }
                }

                if (doParse) {
                    final Reader stream = new InputStreamReader(in);
                    BaseResponse baseResponse = gson.fromJson(stream, request.responseClass());
                    // Gson returns null for an empty body; turning that into a JsonParseException
                    // sends it through the catch below.
                    if (baseResponse == null)
                        throw new JsonParseException("Empty response body");
                    baseResponse.fromCache = fromCache;

                    // Every parsed response, cached or not, updates the visitor token.
                    BaseElvozoApplication.getInstance2().getServerConfig().setVisitorToken(baseResponse.VisitorToken);
                    if (BaseElvozoApplication.getInstance2().getConsentsManager() != null) {
                        BaseElvozoApplication.getInstance2().getConsentsManager().submit(baseResponse);
                    }

                    // Only an Error ack with code API_8 posts an ErrorEvent, and the response is
                    // still returned to the caller.
                    if (Ack.Error.equals(baseResponse.ackStatus) && ErrorCode.API_8.getCode().equals(baseResponse.ErrorCode)) {
                        BaseElvozoApplication.getInstance2().getEventBus().post(new ErrorEvent(baseResponse));
                    }

                    return baseResponse;
                } else {
                    return FileUtils.readString(in);
                }
            } finally {
                if (in != null)
                    in.close();
            }
        } catch (JsonParseException e) {
            // Removing the entry makes the next cached call go to the network instead of
            // re-reading the same bad data.
            if (fromCache) {
                // cache corrupted - remove
                responseCache.remove(request);
            }
            // An interrupted read can reach here wrapped by Gson in a JsonParseException;
            // unwrapping it lets callers see the InterruptedIOException itself.
            if (e.getCause() != null
                    && e.getCause() instanceof InterruptedIOException)
                throw (InterruptedIOException) e.getCause();

            throw e;
        }
    }

    /**
     * Splits the whole URL on "&", so the first line keeps the scheme, path and first parameter;
     * e.g. "h/p?a=1&b=2" lists "h/p?a=1" and "b=2", and empty pieces are skipped.
     */
    private <R extends BaseResponse> void appendRequestLog(BaseRequest<R> request, String spec, StringBuffer logBuffer, String postStr) {
        logBuffer.append(String.format("Request URL for methods [ %s ]: \n", request.getMethod()));
        logBuffer.append("====================================================\n");
        logBuffer.append(spec + "\n\n");

        logBuffer.append("Query Params : \n");
        logBuffer.append("==============\n");
        String[] params = spec.split("&");
        for (int i = 0; i < params.length; i++) {
            if (!params[i].isEmpty()) {
                logBuffer.append(params[i]);
                if (i < params.length - 1) {
                    logBuffer.append("\n");
                }
            }
        }

        if (StringUtils.notEmpty(postStr)) {
            logBuffer.append("\n\nPost Params : \n");
            logBuffer.append("==============\n");
            logBuffer.append(postStr + "\n\n");
        }
    }

    /**
     * Returns right after handing the task to the app component, so the caller holds the task
     * while it runs.
     */
    @SuppressWarnings("unchecked")
    public <O extends BaseResponse, I extends BaseRequest<O>> RetryingRequestTask<I, O> enqueue(I request, TaskListener<I, O> taskListener) {
        RetryingRequestTask<I, O> task = new RetryingRequestTask<I, O>(request, taskListener);
        BaseElvozoApplication.getInstance2().getAppComponent().execute(task);
        return task;
    }

    @SuppressWarnings("unchecked")
    public <O extends BaseResponse, I extends BaseRequest<O>> RetryingRequestTask<I, O> enqueueToFile(I request, File file, TaskListener<I, O> taskListener) {
        RetryingRequestTask<I, O> task = new RetryingRequestTask<I, O>(request, taskListener);
        // Set before the task is handed over, so the file is in place whenever the task starts.
        task.setOutputFile(file);
        BaseElvozoApplication.getInstance2().getAppComponent().execute(task);
        return task;
    }
}
