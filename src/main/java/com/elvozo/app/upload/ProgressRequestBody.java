/*
 * OkHttp request body wrapper that reports upload progress. It forwards content type, length and
 * bytes to a delegate body. The bytes pass through a counting sink, which notifies the listener
 * after each write.
 */
package com.elvozo.app.upload;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long uploadedBytes, long totalBytes);
    }

    protected RequestBody delegate;
    protected ProgressListener listener;
    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -1 is OkHttp's value for an unknown length, and the listener then receives -1 as the
        // total.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo builds a fresh counting sink, so writing the body again restarts the count
        // at zero.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counting sink into the real sink;
        // without it, the final chunk could go uncounted.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (listener != null) {
                // The total is asked of the delegate on every write. For example, writes of 8192,
                // 8192 and 3616 bytes of a 20000-byte body report 8192, 16384 and 20000.
                listener.onProgress(bytesWritten, contentLength());
            }

        }

    }
}
