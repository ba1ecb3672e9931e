/*
 * Uploads a stored analytics batch as one multipart form part named logBatch, built as JSON text:
 * BatchMetadata serialized with Gson, then a LogEntries array filled by the processor callback
 * with each event of the batch id from ds. ds and batch must be set before the body is written,
 * and totalEntriesWritten keeps the count forEachEvent returns.
 */
package com.elvozo.requests;

import com.elvozo.app.analytics.batch.BatchCallback;
import com.elvozo.app.analytics.batch.BatchStore;
import com.elvozo.app.analytics.batch.StoredEvent;
import com.elvozo.domain.BatchMetadata;
import com.elvozo.utils.JsonUtils;
import okio.BufferedSink;

import okhttp3.MultipartBody;

public class PostMobileLogRequest extends BaseRequest<BaseResponse> {
	public BatchStore ds;
	public String batch;
	public int totalEntriesWritten;

	public PostMobileLogRequest() {
		super("postMobileLog");
	}

	@Override
	public boolean doMultipart() {
		return true;
	}

	@Override
	public boolean doPost() {
		return true;
	}
	
	@Override
	public void writeMultipart(MultipartBody.Builder builder) {
		super.writeMultipart(builder);
		final StringBuffer buffer = new StringBuffer();
		BatchMetadata metadata = new BatchMetadata();
		String json = JsonUtils.gson().toJson(metadata);
		buffer.append("\n");
		buffer.append("{");
		buffer.append("\"BatchMetadata\":");
		buffer.append(json);
		buffer.append(",\n");
		buffer.append("\"LogEntries\": [\n");
		// If iteration throws, the stack trace is printed and the closing brackets are still
		// appended, so the part is sent with whatever entries were already buffered.
		try {
			totalEntriesWritten = ds.forEachEvent(batch, processor(buffer));
		} catch (Exception e) {
			e.printStackTrace();
		}
		buffer.append("\n]\n}");
		buffer.append("\r\n");
		String entry = buffer.toString();
		builder.addFormDataPart("logBatch", entry);
	}

	private BatchCallback createProcessor(final BufferedSink sink) {
		return new BatchCallback() {
			@Override
			public boolean handle(StoredEvent event, boolean lastEntry) throws Exception {
				sink.writeUtf8(event.event);
				if (!lastEntry) {
					sink.writeUtf8(",");
				}
				sink.writeUtf8("\n");
				return false;
			}
		};
	}
	
	private BatchCallback processor(final StringBuffer buffer) {
		return new BatchCallback() {
			@Override
			public boolean handle(StoredEvent event, boolean lastEntry) throws Exception {
				buffer.append(event.event);
				// Commas go only between entries, so events A and B give A, newline, B, newline.
				if (!lastEntry) {
					buffer.append(",");
				}
				buffer.append("\n");
				return false;
			}
		};
	}
}
