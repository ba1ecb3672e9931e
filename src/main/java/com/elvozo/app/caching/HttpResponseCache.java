package com.elvozo.app.caching;

import com.elvozo.requests.BaseRequest;
import kotlin.Metadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Metadata(mv = { 1, 1, 13 }, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\u0016\u0010\u0004\u001a\u0004\u0018\u00010\u00052\n\u0010\u0006\u001a\u0006\u0012\u0002\b\u00030\u0007H&J\u0016\u0010\b\u001a\u0004\u0018\u00010\t2\n\u0010\u0006\u001a\u0006\u0012\u0002\b\u00030\u0007H&J\u0014\u0010\n\u001a\u00020\u00032\n\u0010\u0006\u001a\u0006\u0012\u0002\b\u00030\u0007H&\u00a8\u0006\u000b", d2 = { "Lcom/elvozo/app/caching/HttpResponseCache;", "", "clear", "", "getInputStream", "Ljava/io/InputStream;", "request", "Lcom/elvozo/requests/ElvozoRequest;", "getOutputStream", "Ljava/io/OutputStream;", "remove", "core" })
public interface HttpResponseCache {
	void clear();

	InputStream getInputStream(BaseRequest<?> request);

	OutputStream getOutputStream(BaseRequest<?> request) throws IOException;

	void remove(BaseRequest<?> request);
}
