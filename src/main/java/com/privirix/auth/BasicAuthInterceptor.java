package com.privirix.auth;

import com.privirix.app.IvyAppContext;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Metadata(mv = {1, 1, 13}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\b\u001a\u00020\t2\u0006\u0010\u0003\u001a\u00020\u0004J\u0016\u0010\n\u001a\u00020\t2\u0006\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0004J\u001a\u0010\u000b\u001a\u00020\t2\b\u0010\u0006\u001a\u0004\u0018\u00010\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u0004J\u0010\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000fH\u0016R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", d2 = {"Lcom/privirix/authentication/BasicAuthInterceptor;",
        "Lokhttp3/Interceptor;", "()V", "authorizationHeaderString", "", "password", "token", "username",
        "configureWith", "", "configureWithCredentials", "configureWithToken", "intercept", "Lokhttp3/Response;",
        "chain", "Lokhttp3/Interceptor$Chain;", "ivy_app_release"})
public final class BasicAuthInterceptor implements Interceptor {
    private String authorizationHeaderString;
    private String password;
    private String token;
    private String username;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        request.addHeader("x-dateformat", "sec").addHeader("x-agent", "android, " + IvyAppContext.Companion.getInstance().getBuild());
        // A token wins over a prebuilt header, which wins over basic credentials.
        CharSequence charSequence = this.token;
        if (charSequence == null || charSequence.length() == 0) {
            charSequence = this.authorizationHeaderString;
            if (charSequence == null || charSequence.length() == 0) {
                request.header("Authorization", Credentials.basic(this.username, this.password));
            } else {
                request.header("Authorization", this.authorizationHeaderString);
            }
        } else {
            request.header("Authorization", this.token).header("x-username", this.username);
        }
        Response proceed = chain.proceed(request.build());
        Intrinsics.checkExpressionValueIsNotNull(proceed, "chain.proceed(authenticatedRequest)");
        return proceed;
    }

    public final void configureWith(String token, String username) {
        this.token = token;
        this.username = username;
    }

    public final void configureWithCredentials(String username, String password) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(password, "password");
        this.username = username;
        this.password = password;
        this.authorizationHeaderString = (String) null;
        this.token = (String) null;
    }

    public final void configureWithToken(String authorizationHeaderString) {
        Intrinsics.checkParameterIsNotNull(authorizationHeaderString, "authorizationHeaderString");
        this.authorizationHeaderString = authorizationHeaderString;
    }
}
