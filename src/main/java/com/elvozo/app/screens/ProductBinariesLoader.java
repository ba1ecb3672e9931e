/*
 * Makes sure a space has its product binaries before its listener is told it is ready, choosing
 * tile or asset binaries by the space's product type. If the space already holds them, the
 * listener is told at once and null is returned, so callers must accept a null task. Otherwise a
 * retrying request carrying the space id is enqueued on the app component and returned as a
 * handle. When that request finishes, its listener applies the response to the space and then
 * notifies the sketch listener.
 */
package com.elvozo.app.screens;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.utils.UiThreadTaskListener;
import com.elvozo.domain.Space;
import com.elvozo.requests.GetAssetBinariesRequest;
import com.elvozo.requests.GetAssetBinariesResponse;
import com.elvozo.requests.GetTileBinariesRequest;
import com.elvozo.requests.GetTileBinariesResponse;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.tasks.Task;

public class ProductBinariesLoader {

	public static RetryingRequestTask loadBinaries(final BaseActivity activity, final Space space, final SketchStateListener listener) {
		if (space.getProdType() == Space.ProdType.Tile) {
			// Tile binaries count as loaded once the tile binaries params are set.
			if (space.getTileBinariesParams() != null) {
				if (listener != null) {
					listener.onStateChanged(true);
				}
				return null;
			}

			GetTileBinariesRequest r = new GetTileBinariesRequest();
			r.productId = space.getId();
			RetryingRequestTask t = new RetryingRequestTask<GetTileBinariesRequest, GetTileBinariesResponse>(r, new UiThreadTaskListener<GetTileBinariesRequest, GetTileBinariesResponse>(activity) {
				@Override
				public void taskDone(Task<GetTileBinariesRequest, GetTileBinariesResponse> task) {
					super.taskDone(task);
					GetTileBinariesResponse result = task.get();
					// The response is applied before notifying, so the listener sees the updated
					// space; a null listener is simply skipped.
					space.updateFromTileBinaries(result);
					if (listener != null) {
						listener.onStateChanged(true);
					}
				}
			});
			BaseElvozoApplication.getInstance2().getAppComponent().enqueue(t);
			return t;
		} else {
			if (space.isAssetBinariesEnriched()) {
				if (listener != null) {
					listener.onStateChanged(true);
				}
				return null;
			}

			GetAssetBinariesRequest r = new GetAssetBinariesRequest();
			r.productId = space.getId();
			RetryingRequestTask t = new RetryingRequestTask<GetAssetBinariesRequest, GetAssetBinariesResponse>(r, new UiThreadTaskListener<GetAssetBinariesRequest, GetAssetBinariesResponse>(activity) {
				@Override
				public void taskDone(Task<GetAssetBinariesRequest, GetAssetBinariesResponse> task) {
					super.taskDone(task);
					GetAssetBinariesResponse result = task.get();
					space.updateFromAssetBinaries(result);
					if (listener != null) {
						listener.onStateChanged(true);
					}
				}
			});
			BaseElvozoApplication.getInstance2().getAppComponent().enqueue(t);
			return t;
		}
	}
}
