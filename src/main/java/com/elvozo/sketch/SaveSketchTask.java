/*
 * Sends a sketch save as a SetSketch request while holding a shared lock, so saves that use the
 * same lock never overlap. doExecute waits for the lock, builds the request from the
 * SketchItemData fields and the JSON, and returns the server response. It returns null when the
 * lock cannot be taken in time. One branch of saveSketch repeats the request after a successful
 * reply.
 */
package com.elvozo.sketch;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Ack;
import com.elvozo.domain.AddUpdateDeleteAction;
import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.requests.SetSketchRequest;
import com.elvozo.requests.SetSketchResponse;
import com.elvozo.tasks.AbstractTask;
import com.elvozo.utils.AppLog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

public class SaveSketchTask extends AbstractTask {
	private static final String TAG = "q";
	/**
	 * Sets the lock wait: 2000 ms when true and 200 ms otherwise. It comes from the constructor's
	 * save flag.
	 */
	private boolean useLongTimeout;
	private final Lock lock;
	private SketchItemData sketchData;
	private String sketchJson;

	@Override
	protected Object doExecute() throws Exception {
		return tryLockAndSave();
	}

	public SaveSketchTask(Lock lock, SketchItemData sketchItemData, String json, boolean save) {
		super(null);
		this.lock = lock;
		useLongTimeout = save;
		sketchData = sketchItemData;
		sketchJson = json;
	}

	protected SetSketchResponse tryLockAndSave() throws Exception {
		// Example: with save true, the task waits up to 2000 ms for another save to release the
		// lock, otherwise 200 ms. On timeout no request is sent and the result is null.
		int timeout = useLongTimeout ? 2000 : 200;
		if (lock.tryLock(timeout, TimeUnit.MILLISECONDS)) {
			try {
				return saveSketch();
			} finally {
				// Released in finally, so an exception from saveSketch, such as its
				// IllegalStateException, never leaves the lock held.
				lock.unlock();
			}
		} else
			return null;
	}

	private SetSketchResponse saveSketch() throws Exception {
		SetSketchRequest setSketchRequest = new SetSketchRequest();
		setSketchRequest.data = sketchJson;
		AppLog.getLogger().d(TAG, "setSketchRequest with data " + setSketchRequest.data);
		setSketchRequest.galleryId = sketchData.colorName;
		setSketchRequest.comment = sketchData.fontName;
		// Only label decides between Add and Update; for Update, label becomes sketchId and order
		// becomes revision.
		if (sketchData.label == null) {
			setSketchRequest.operation = AddUpdateDeleteAction.Add;
		} else {
			setSketchRequest.operation = AddUpdateDeleteAction.Update;
			setSketchRequest.revision = sketchData.order;
			setSketchRequest.sketchId = sketchData.label;
		}
		boolean addSpace = false;
		if (sketchData.hasText()) {
			if (sketchData.hasLabel()) {
				// Runs only while an upload keyed by text is still pending. The payload's data
				// field carries sketchId, which SetSketchSpaceTask reads back as the sketch to
				// set, and a non-null findResult becomes this request's spaceImageId.
				if (BaseElvozoApplication.getInstance2().getUploadManager().hasPending(sketchData.text)) {
					SketchPayload payload = new SketchPayload();
					payload.label = setSketchRequest.galleryId;
					payload.data = setSketchRequest.sketchId;
					payload.kind = setSketchRequest.data;
					String findResult = BaseElvozoApplication.getInstance2().getUploadManager().findResult(
							sketchData.text, SetSketchSpaceTask.class, payload.toJson());
					if (findResult != null) {
						setSketchRequest.spaceImageId = findResult;
						setSketchRequest.newSpace = YesNo.Yes;
					}
				}
			} else {
				// With text but no label, the request goes out without a space image, and addSpace
				// makes a successful reply trigger the repeat below.
				addSpace = true;
			}
		} else {
			if (sketchData.hasSpace()) {
				setSketchRequest.houseId = sketchData.space.getId();
			} else {
				// With neither text nor space, the save proceeds only when enabled is true.
				// Otherwise IllegalStateException is thrown before any request is sent.
				if (!sketchData.enabled)
					throw new IllegalStateException();
			}
		}
		setSketchRequest.getSketch = YesNo.Yes;
		setSketchRequest.getProducts = YesNo.Yes;
		setSketchRequest.getSpaces = YesNo.Yes;
		setSketchRequest.productTransparent = YesNo.Yes;
		setSketchRequest.spaceThumbSize1 = ThumbSize.ThumbSize100;
		setSketchRequest.spaceThumbSize2 = ThumbSize.ThumbSize101;
		setSketchRequest.spaceThumbSize3 = ThumbSize.ThumbSize102;
		setSketchRequest.spaceThumbSize4 = ThumbSize.ThumbSize103;
		setSketchRequest.spaceThumbSize5 = ThumbSize.ThumbSize104;
		setSketchRequest.spaceThumbSize6 = ThumbSize.ThumbSize9_990;

		setSketchRequest.productThumbSize1 = ThumbSize.ThumbSize100;
		setSketchRequest.productThumbSize2 = ThumbSize.ThumbSize101;
		setSketchRequest.productThumbSize3 = ThumbSize.ThumbSize102;
		setSketchRequest.productThumbSize4 = ThumbSize.ThumbSize103;
		setSketchRequest.productThumbSize5 = ThumbSize.ThumbSize104;
		setSketchRequest.productThumbSize6 = ThumbSize.ThumbSize9_990;

		setSketchRequest.thumbSize1 = ThumbSize.ThumbSize9_990;
		// Returns the reply directly on this task's thread, still inside the lock.
		SetSketchResponse setSketchResponse = BaseElvozoApplication.getInstance2().getAppState().execute(setSketchRequest);
		// After a successful first save, label and order come from the reply's Sketch.SketchId and
		// Sketch.Revision and the save repeats, still inside the lock already held.
		if ((setSketchResponse.ackStatus == Ack.Success) && addSpace) {
			sketchData.label = setSketchResponse.Sketch.SketchId;
			sketchData.order = setSketchResponse.Sketch.Revision;
			return saveSketch();
		}
		return setSketchResponse;
	}

}
