/*
 * Base for typed API requests: each subclass names the response class it expects, selects a call
 * through the method name, and may switch to POST or multipart by overriding doPost and
 * doMultipart. The GET URL is built from the application's server config. Headers come from the
 * same config, with consent and Authorization tokens added only when present. Form fields and
 * files can be written into a multipart body. The req parameter joins a process-wide random key
 * with the per-request requestIndex, and siteId is captured when each request is created.
 */
package com.elvozo.requests;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.entities.TypeAbbreviations;
import com.elvozo.tasks.Task;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.UrlUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Locale;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseRequest<R extends BaseResponse> implements Serializable, Cloneable {

	protected BaseRequest() {
	}

	/**
	 * Reads the first type argument of the runtime class's direct generic superclass, so the
	 * concrete request must extend a parameterized type; for GetRemindersGraphRequest that
	 * superclass is GraphQLRequest<GetRemindersGraphResponse>, which yields
	 * GetRemindersGraphResponse.
	 */
	public Class<R> responseClass() {
		Type actualClass = (ParameterizedType)this.getClass().getGenericSuperclass();
		return (Class<R>)((ParameterizedType)actualClass).getActualTypeArguments()[0];
	}

	public BaseRequest(String method) {
		this();
		this.method = method;
	}

	public boolean doPost() {
		return false;
	}

	public boolean doMultipart() {
		return false;
	}

	/**
	 * Generated once when the class loads and shared by every request, so only requestIndex tells
	 * requests of one process apart in the req parameter.
	 */
	private static String uniqueKey = UUID.randomUUID().toString();
	/**
	 * Copied from the application as each request is built; setSiteId can replace it before
	 * headers are added.
	 */
	private String siteId = BaseElvozoApplication.getInstance2().getSiteId();
	public String method;

	public void setMethod(String method) {
		this.method = method;
	}

	public String buildUrlString() {
		BaseElvozoApplication app = BaseElvozoApplication.getInstance2();
		String serverUrl = useSSL() ? "https://" : "http://";
		serverUrl += app.getServerConfig().getApiHost();
		// If requestIndex is null, string concatenation makes the req value end in "_null".
		String query = UrlUtils.buildQuery("version", app.getServerConfig().getApiVersion(), "method", method, "format", app.getServerConfig().getFormat(), "deviceType",
				app.getServerConfig().getDeviceType(), "dateFormat", "sec", "req", uniqueKey + "_" + requestIndex, "build", app.getAppId(), "gqlTypes", TypeAbbreviations.abbreviation);
		return serverUrl + "?" + query;
	}

	public boolean useSSL() {
		return true;
	}

	/**
	 * Each header goes through addHeader, so values failing StringUtils.isNotEmpty produce no
	 * header; the SSL token is sent only while useSSL is true, and the consent and Authorization
	 * headers only when their tokens exist.
	 */
	public void addHeaders(Request.Builder builder, StringBuffer log) {
		BaseElvozoApplication app = BaseElvozoApplication.getInstance2();
		addHeader(builder, log, "X-ELVOZO-API-USER-NAME", app.getServerConfig().getUserName());
		addHeader(builder, log, "X-ELVOZO-API-SITE-ID", siteId);
		addHeader(builder, log, "X-ELVOZO-API-LOCALE", Locale.getDefault().toString());
		addHeader(builder, log, "X-ELVOZO-API-VISITOR-TOKEN", app.getServerConfig().getVisitorToken());
		addHeader(builder, log, "X-ELVOZO-API-APP-AGENT", app.getServerConfig().getAppAgent());
		addHeader(builder, log, "X-ELVOZO-API-AUTH-TOKEN", app.getServerConfig().getAuthToken());
		if (useSSL()) {
			addHeader(builder, log, "X-ELVOZO-API-SSL-TOKEN", app.getServerConfig().getSslToken());
		}
		addHeader(builder, log, "X-ELVOZO-API-APP-NAME", app.getServerConfig().getAppName());
		addHeader(builder, log, "X-ELVOZO-API-IDFA", app.getServerConfig().getIdfa());
		addHeader(builder, log, "Cookie", app.getCookie());

		if (app.getConsentsManager() != null && StringUtils.isNotEmpty(app.getConsentsManager().getConsentsToken())) {
			addHeader(builder, log, "X-ELVOZO-API-VISITOR-CONSENTS-TOKEN", app.getConsentsManager().getConsentsToken());
		}

		String basicAuth = BaseElvozoApplication.getInstance2().getSettings().getString("key_STG_AUTH_TOKEN");
		if (StringUtils.isNotEmpty(basicAuth)) {
			addHeader(builder, log, "Authorization", basicAuth);
		}
		addHeader(builder, log, "ZTML-VERSION", "1");
	}

	/**
	 * When log is non-null, each header actually added is appended to it as one name:value line.
	 */
	protected void addHeader(Request.Builder builder, StringBuffer log, String name, String value) {
		if (StringUtils.isNotEmpty(value)) {
			builder.addHeader(name, value);
			if (log != null) {
				log.append(name + ":" + value + "\n");
			}
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Null values add no part; anything else is sent as its toString text.
	 */
	protected void writeParam(String name, Object value, MultipartBody.Builder builder) {
		if (value == null)
			return;
		builder.addFormDataPart(name, value.toString());
	}

	/**
	 * Skips a null path or a missing file; the content type is guessed from the file name and left
	 * null when no guess exists, and the full path is sent as the part's filename.
	 */
	protected void writeFile(String name, String path, MultipartBody.Builder builder) {
		if (path == null)
			return;
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		String mime = URLConnection.guessContentTypeFromName(file.getName());
		builder.addFormDataPart(name, path, RequestBody.create(mime != null ? MediaType.parse(mime) : null, file));
	}

	private Task task;

	public void setTask(Task task) {
		this.task = task;
	}

	public Task getTask() {
		return task;
	}

	public String getMethod() {
		return method;
	}

	/**
	 * Default writes no parts; subclasses add theirs through writeParam and writeFile.
	 */
	public void writeMultipart(MultipartBody.Builder builder) {

	}

	public Long requestIndex;

	public Long getRequestIndex() {
		return requestIndex;
	}

	public String getCacheKey() {
		return null;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String buildPostString() {
		return "";
	}

	/**
	 * Transient, so it is not serialized and comes back false after deserialization.
	 */
	private transient boolean useCache;

	public boolean getUseCache() {
		return useCache;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}
}
