/*
 * Downloadable document entry. Loading downloads Url into a file in the app data directory, with a
 * name built from Name and Type. The outcome is reported to the entry's loading manager. For
 * restore, the entry is saved as JSON together with whether loading has finished.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.tasks.FileDownloadTask;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.FileUtils;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.PrefsStore;

import java.io.File;

public class Document extends BaseEntry implements Restorable {
	public enum DocType {
		pdf
	};

	public String Type;
	public String Name;
	public String Url;
	public String filePath;
	/**
	 * Preferences key for the loaded flag that fillRestoreParams writes.
	 */
	public static final String LOADED = "loaded";

	@Override
	public String getId() {
		return Name;
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		return null;
	}

	@Override
	public String getTitle() {
		return Name;
	}

	@Override
	public boolean isLoadable() {
		return true;
	}

	@Override
	protected void load(CallbackWrapper cw) {
		super.load(cw);
		String fileName = FileUtils.buildFileName(Name, Type);
		File file = new File(BaseElvozoApplication.getInstance2().getDataDir2(), fileName);
		// Set before the download finishes, so the path can point to a file that is not written
		// yet.
		filePath = file.getAbsolutePath();
		// Wrapped through cw. Each task outcome runs the adapter's own handling first, then marks
		// the loading manager finished, cancelled or failed.
		TaskListener listener = cw.wrapCallback(new TaskListenerAdapter<Void, File>() {

			@Override
			public void onDone(Task<Void, File> task) {
				super.onDone(task);
				Document.this.getLoadingManager().finishLoading();
			}

			@Override
			public void onCancel(Task<Void, File> task) {
				super.onCancel(task);
				Document.this.getLoadingManager().cancelLoading();
			}

			@Override
			public void onError(Task<Void, File> task) {
				super.onError(task);
				Document.this.getLoadingManager().failLoading();
			}
		});
		BaseElvozoApplication.getInstance2().getAppComponent().execute(new FileDownloadTask(Url, file, listener));
	}

	@Override
	public void fillRestoreParams(PrefsStore p) {
		p.putString("document", JsonUtils.toJson(this));
		p.putBoolean(LOADED, getLoadingManager().isLoaded());
	}
}
