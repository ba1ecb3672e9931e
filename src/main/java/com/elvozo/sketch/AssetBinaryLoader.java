/*
 * Loads the server description and local files that a 3D model needs before it can be drawn.
 * loadModels finds a GetAssetBinariesResponse on the model, in an in-memory cache or through a
 * retried request. applyResponse then stores it on the model and runs one AwaitAllTask that
 * downloads the model file and each material's albedo, metalness and normal textures whenever no
 * non-empty local copy exists. Each model's running tasks are tracked in loadingTasks so that
 * cancelLoading can stop them, and model.loadModel runs once that await task ends. Failures reach
 * the model as an AssetType through onAssetType, and loadFile offers the same cache-or-download
 * step for a single texture URL.
 */
package com.elvozo.sketch;

import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.Asset3DManager;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.app.materials.AssetCallback;
import com.elvozo.app.materials.AssetCallback.AssetType;
import com.elvozo.app.materials.MaterialMapType;
import com.elvozo.app.utils.AwaitAllTask;
import com.elvozo.app.utils.AwaitListener;
import com.elvozo.domain.Ack;
import com.elvozo.domain.MaterialItem;
import com.elvozo.requests.GetAssetBinariesRequest;
import com.elvozo.requests.GetAssetBinariesResponse;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.ElapsedTimer;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.geom.Vector3;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssetBinaryLoader {

  public static final String TAG = "com.elvozo.sketch.r";
  private static final Vector3 defaultScale = new Vector3(19.685039520263672, 19.685039520263672, 19.685039520263672);

  /**
   * Receives the result of loadFile: a file with changed true, or null with changed false when the
   * download fails or is cancelled. A valid file already on disk is also reported with changed
   * true.
   */
  public static interface FileCallback {
    void onFileReady(File file, boolean changed);
  }

  /**
   * Holds responses with an empty ErrorCode, keyed by whatever id cacheResponse is given; the
   * lookups in loadModels use the model's type name.
   */
  private HashMap<String, GetAssetBinariesResponse> responseCache = new HashMap<String, GetAssetBinariesResponse>();
  /**
   * Tasks still outstanding per model. A model has an entry only from the start of loadModels
   * until its await task ends or a cancel removes it, and addLoadingTask ignores models without an
   * entry.
   */
  private final HashMap<AssetCallback, List<Task>> loadingTasks = new HashMap<AssetCallback, List<Task>>();

  public AssetBinaryLoader() {
  }

  public void loadModels(final Model3dShape model) {
    // The entry must exist before any addLoadingTask call, because tasks for models without one
    // are dropped. A repeated loadModels replaces the list, so earlier tasks can no longer be
    // cancelled through it.
    loadingTasks.put(model, new ArrayList<Task>());

    final String productId = model.getTypeName();

    model.onAdded(model.getSpace().getSizeInInch(), model.getSpace().getProdType());

    GetAssetBinariesResponse response = null;
    // A response already attached to the model wins over the cache, and it is also cached under
    // the model's id.
    if (model.getResponse() != null) {
      response = model.getResponse();
      cacheResponse(model.getId(), response);
    } else {
      response = getCachedResponse(productId);
    }

    // A missing response, or one with a non-empty ErrorCode, triggers a fresh request by product
    // id. Otherwise the response is applied at once on the calling thread.
    if (response == null || !StringUtils.isEmpty(response.ErrorCode)) {
      GetAssetBinariesRequest request = new GetAssetBinariesRequest();
      request.productId = productId;
      RetryingRequestTask<GetAssetBinariesRequest, GetAssetBinariesResponse> task = new RetryingRequestTask<GetAssetBinariesRequest, GetAssetBinariesResponse>(request);
      // Registered so that cancelLoading can cancel the request while it is still outstanding.
      addLoadingTask(model, task);
      task.setTaskListener(new TaskListenerAdapter<GetAssetBinariesRequest, GetAssetBinariesResponse>() {
        @Override
        public void onDone(Task<GetAssetBinariesRequest, GetAssetBinariesResponse> task) {
          super.onDone(task);
          removeLoadingTask(model, task);
          // Only Ack.Success responses are cached and applied. Any other status, like onError
          // below, reports AssetBinaryJSON to the model, and no files are fetched.
          if (task.get().ackStatus == Ack.Success) {
            AnalyticsTracker.logAssetBinariesResponseTime(task.getExecutionTime());
            cacheResponse(productId, task.get());
            applyResponse(task.get(), model);
          } else {
            model.onAssetType(AssetType.AssetBinaryJSON);
            AppLog.logger.debug2(TAG, "failed to GetAssetBinariesResponse for this model");
          }
        }

        @Override
        public void onError(Task<GetAssetBinariesRequest, GetAssetBinariesResponse> task) {
          super.onError(task);
          removeLoadingTask(model, task);
          model.onAssetType(AssetType.AssetBinaryJSON);
          AppLog.logger.debug2(TAG, "failed to GetAssetBinariesResponse for this model");
        }
      });
      BaseElvozoApplication.getInstance2().getAppComponent().execute(task);
    } else {
      applyResponse(response, model);
    }
  }

  /**
   * Updates the model's space, attaches the response, then downloads whatever files are missing.
   * model.loadModel is called when the downloads finish, or immediately when none are needed.
   */
  private void applyResponse(GetAssetBinariesResponse response, final Model3dShape model) {
    AwaitAllTask loadTask;
    final String productId = model.getTypeName();

    model.getSpace().updateFromAssetBinaries(response);
    model.setResponse(response);
    // buildLoadTask returns null when the response or its ModelFile is null. A null or empty task
    // takes the else branch below.
    AwaitAllTask buildLoadTask = buildLoadTask(productId, response, model, null);
    loadTask = buildLoadTask;
    addLoadingTask(model, loadTask);

    AwaitListener listener = new AwaitListener() {
      @Override
      public void onTasksDone(List<Task> failedTasks) {
        super.onTasksDone(failedTasks);
        // Receives the list of failed tasks, but loadModel runs regardless, since each failure was
        // already reported through onAssetType. Dropping the entry afterwards means a later
        // cancelLoading does nothing for this model.
        model.loadModel();
        loadingTasks.remove(model);
      }
    };
    if (loadTask != null && loadTask.size() > 0) {
      loadTask.setTaskListener(listener);
      BaseElvozoApplication.getInstance2().getAppComponent().execute(loadTask);
    } else {
      // Everything was already on disk, so the listener is invoked synchronously with an empty
      // failure list.
      listener.onTasksDone(new ArrayList<Task>());
      loadingTasks.remove(model);
    }
  }

  /**
   * Collects into one AwaitAllTask a download for the model file when its local copy is missing,
   * plus the texture downloads of every material. Files already on disk are handed to the callback
   * immediately, during this call.
   */
  private AwaitAllTask buildLoadTask(String productId, GetAssetBinariesResponse response, final AssetCallback callback, AwaitListener listener) {
    AwaitAllTask task = new AwaitAllTask(listener, 30000L);

    if (response == null) {
      return null;
    }

    String model_file = response.ModelFile;

    if (response.ModelFile == null) {
      return null;
    }

    String name = Asset3DManager.getNameFromUrl(model_file);
    File modelFile = Asset3DManager.getInstance().getModelFile(productId, name);
    // Example: a cached, non-empty model file skips the download and the callback gets it right
    // away. A missing or zero-length file is instead fetched into the model cache under
    // buildKey(productId, name).
    if (!isFileValid(modelFile)) {
      final ElapsedTimer timer = new ElapsedTimer();
      task.addTask(Asset3DManager.getInstance().getModelCache().loadFileAsync(model_file, Asset3DManager.getInstance().buildKey(productId, name), new TaskListenerAdapter<Void, File>() {
        @Override
        public void onDone(Task<Void, File> task) {
          super.onDone(task);
          File modelFile = task.get();
          if (modelFile != null) {
            AnalyticsTracker.logModelFileDownloadTime(timer.elapsedMillis());
          }
          if (callback != null) {
            // The file may be null here and is passed on as is; only a non-null file logs a
            // download time.
            callback.onFileReady(modelFile);
          }
        }

        @Override
        public void onError(Task<Void, File> task) {
          super.onError(task);
          if (callback != null) {
            callback.onAssetType(AssetType.Model);
          }
        }


      }));
    } else {
      if (callback != null) {
        callback.onFileReady(modelFile);
      }
    }

    // Materials.MaterialsData is dereferenced without a check. Each material adds zero to three
    // texture tasks.
    for (MaterialItem item : response.Materials.MaterialsData.values()) {
      task.addTasks(loadMaterialTasks(callback, item, new TaskListenerAdapter<Void, File>() {

        // This listener only reports a Material failure. Its onDone is empty because loadTexture
        // has already passed the map to the callback through onMapLoaded.
        @Override
        public void onError(Task<Void, File> task) {
          super.onError(task);
          if (callback != null) {
            callback.onAssetType(AssetType.Material);
          }
        }

        @Override
        public void onDone(Task<Void, File> task) {
        }
      }));
    }

    return task;
  }

  /**
   * A file counts as usable only if it exists with a length above zero, so a zero-byte file is
   * downloaded again.
   */
  private static boolean isFileValid(File file) {
    if (file != null && file.exists() && file.length() > 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Gathers download tasks for the albedo, metalness and normal maps, in that order. A map with an
   * empty URL or a valid local file yields no task, so the list can be empty.
   */
  private static List<Task> loadMaterialTasks(AssetCallback callback, MaterialItem item, TaskListener<Void, File> listener) {
    List<Task> tasks = new ArrayList<>();
    Task<Void, File> task = loadTexture(callback, item, MaterialMapType.ALBEDO, item.Albedo_Texture, listener);
    if (task != null) {
      tasks.add(task);
    }
    task = loadTexture(callback, item, MaterialMapType.METALIC, item.Metalness_Texture, listener);
    if (task != null) {
      tasks.add(task);
    }
    task = loadTexture(callback, item, MaterialMapType.NORMAL, item.Normal_Texture, listener);
    if (task != null) {
      tasks.add(task);
    }

    return tasks;
  }

  /**
   * With an empty URL nothing happens and callback is never called. With a valid local file,
   * callback runs synchronously before this returns; otherwise the download task is started here.
   */
  public static void loadFile(String url, FileCallback callback) {
    Task<Void, File> loadFileInternal = loadFileInternal(url, callback);
    if (loadFileInternal != null) {
      BaseElvozoApplication.getInstance2().getAppComponent().start(loadFileInternal);
    }
  }

  /**
   * Returns a download task that the caller must start, or null when no download is needed.
   */
  private static Task<Void, File> loadFileInternal(String url, final FileCallback callback) {
    Task<Void, File> task = null;
    if (!StringUtils.isEmpty(url)) {
      File textureFile = Asset3DManager.getInstance().getTextureFile(url);
      if (!isFileValid(textureFile)) {
        final ElapsedTimer timer = new ElapsedTimer();
        return Asset3DManager.getInstance().getTextureCache().loadFileAsync(url, Asset3DManager.getInstance().getNormalizedName(url), new TaskListenerAdapter<Void, File>() {
          @Override
          public void onDone(Task<Void, File> task) {
            super.onDone(task);
            File textureFile = task.get();
            if (textureFile != null) {
              AnalyticsTracker.logTexturesDownloadTime(timer.elapsedMillis());
            }
            // changed is true only when the download produced a non-null file.
            callback.onFileReady(textureFile, textureFile != null);
          }

          @Override
          public void onCancel(Task<Void, File> task) {
            super.onCancel(task);
            callback.onFileReady(null, false);
          }

          @Override
          public void onError(Task<Void, File> task) {
            super.onError(task);
            callback.onFileReady(null, false);
          }
        });
      } else {
        callback.onFileReady(textureFile, true);
      }
    }
    return task;
  }

  /**
   * Follows the same cache-or-download rule as loadFileInternal, but reports the map through
   * callback.onMapLoaded with the material's MatID and the map type, then signals completion to
   * listener. For a file already on disk, listener.onDone receives null instead of a task.
   */
  private static Task<Void, File> loadTexture(final AssetCallback callback, final MaterialItem item, final MaterialMapType mapType, String url, final TaskListener<Void, File> listener) {
    Task<Void, File> task = null;
    if (!StringUtils.isEmpty(url)) {
      File textureFile = Asset3DManager.getInstance().getTextureFile(url);
      if (!isFileValid(textureFile)) {
        final ElapsedTimer timer = new ElapsedTimer();
        return Asset3DManager.getInstance().getTextureCache().loadFileAsync(url, Asset3DManager.getInstance().getNormalizedName(url), new TaskListenerAdapter<Void, File>() {
          @Override
          public void onDone(Task<Void, File> task) {
            super.onDone(task);
            File textureFile = task.get();
            if (textureFile != null) {
              AnalyticsTracker.logTexturesDownloadTime(timer.elapsedMillis());
            }
            if (callback != null) {
              callback.onMapLoaded(item.MatID, textureFile, mapType);
            }
            // The listener runs after onMapLoaded, so the callback already holds the texture when
            // completion is signalled.
            listener.onDone(task);
          }

          @Override
          public void onCancel(Task<Void, File> task) {
            super.onCancel(task);
            listener.onCancel(task);
          }

          @Override
          public void onError(Task<Void, File> task) {
            super.onError(task);
            listener.onError(task);
          }
        });
      } else {
        if (callback != null) {
          callback.onMapLoaded(item.MatID, textureFile, mapType);
        }
        listener.onDone(null);
      }
    }
    return task;
  }

  private GetAssetBinariesResponse getCachedResponse(String productId) {
    return responseCache.get(productId);
  }

  /**
   * Responses carrying an ErrorCode are never stored, so a failed product is requested again on
   * the next loadModels.
   */
  private void cacheResponse(String productId, GetAssetBinariesResponse response) {
    if (response != null && StringUtils.isEmpty(response.ErrorCode)) {
      responseCache.put(productId, response);
    }
  }

  /**
   * Cancels every tracked task for the shape, then calls its onDone2. Once the entry is gone,
   * after loading ended or after an earlier cancel, this does nothing and onDone2 is not called.
   */
  public synchronized void cancelLoading(AssetCallback shape) {
    if (loadingTasks.containsKey(shape)) {
      List<Task> tasks = loadingTasks.get(shape);
      // Removing the entry first turns later addLoadingTask and removeLoadingTask calls for this
      // shape into no-ops.
      loadingTasks.remove(shape);
      if (CollectionUtils.isNotEmpty(tasks)) {
        for (Task task : tasks) {
          task.cancel();
        }
      }
      shape.onDone2();
    }
  }

  /**
   * Add a loading task to the queue
   */
  private synchronized void addLoadingTask(AssetCallback model, Task task) {
    if (loadingTasks.containsKey(model)) {
      loadingTasks.get(model).add(task);
    }
  }

  /**
   * Remove a loading task from the queue
   */
  private synchronized void removeLoadingTask(AssetCallback model, Task task) {
    if (loadingTasks.containsKey(model)) {
      loadingTasks.get(model).remove(task);
    }
  }
}
