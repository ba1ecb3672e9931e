/*
 * Finds the sketch's room template with a retried GetDesignMetaData request, then loads three
 * background images for the chosen floor tile in a separate task. Results go to a RoomLoadListener
 * in this order: onRoomLoaded, then either onImagesLoaded followed by onEmpty, or onEmpty alone
 * when the room is null.
 */
package com.elvozo.sketch;

import com.elvozo.app.Asset3DManager;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.domain.sketch3d.Room;
import com.elvozo.domain.sketch3d.Tile;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.requests.GetDesignMetaDataRequest;
import com.elvozo.requests.GetDesignMetaDataResponse;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.tasks.AbstractTask;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.AppLog;

import java.io.File;
import java.util.List;

public class RoomTemplateLoader {


    public void loadTemplate(Sketch sketch, RoomLoadListener listener){
        GetDesignMetaDataRequest request = new GetDesignMetaDataRequest();
        request.roomId = sketch.getAttributes3d().TemplateId;
        BaseElvozoApplication.getInstance2().getAppComponent().execute(new RetryingRequestTask<>(request, new TaskListenerAdapter<GetDesignMetaDataRequest, GetDesignMetaDataResponse>() {
            @Override
            public void onDone(Task<GetDesignMetaDataRequest, GetDesignMetaDataResponse> task) {
                super.onDone(task);
                GetDesignMetaDataResponse response = task.get();
                List<Room> templates = response.Templates;

                Room room = null;
                for(Room r : templates){
                    // The first template whose id equals TemplateId is used. With no match, room
                    // stays null and is still passed to onRoomLoaded.
                    if(request.roomId.equals(r.getId())) {
                        room = r;
                        break;
                    }
                }
                listener.onRoomLoaded(room);
                String flooId = sketch.getAttributes3d().RoomFloorComboId;
                // The floor images are picked by RoomFloorComboId from the sketch's 3D attributes.
                loadRoomImages(room, flooId, listener);
            }
        }));
    }

    /**
     * A null room calls onEmpty at once on the caller's thread. Otherwise a task finds the tile
     * for floorId, fetches its images and calls the listener from inside that task.
     */
    public void loadRoomImages(final Room room, final String floorId, final RoomLoadListener roomListener) {
        if (room != null) {
            AbstractTask task = new AbstractTask(null, new TaskListenerAdapter()) {
                @Override
                protected Object doExecute() throws Exception {
                    return loadFiles();
                }

                protected Void loadFiles() throws Exception {
                    Tile tile = room.findTileByComboId(floorId);
                    File[] files = fetchRoomFiles(tile);
                    roomListener.onImagesLoaded(files[0], files[1], files[2]);
                    // onEmpty also follows the images, so it marks the end in both the loaded case
                    // and the no-room case.
                    roomListener.onEmpty();
                    return null;
                }
            };

            try {
                BaseElvozoApplication.getInstance2().getAppComponent().execute(task);
            } catch (Exception e) {
                // A failure to start the task is only logged, under the AssetBinaryLoader class
                // name, and the listener hears nothing.
                AppLog.logger.d(AssetBinaryLoader.class.getSimpleName(), e.toString());
            }
        }else{
            roomListener.onEmpty();
        }
    }


    /**
     * @return an array of files representing the room image in the following order:
     * File[0] = AlbedoFile, FIle[1] = BakedLightFile, File[2] = ReflectiveFile
     */
    private File[] fetchRoomFiles(Tile tile){
        // Each URL asks for the ThumbSize9_990 rendering of the tile's Albedo, BakedLight and
        // ReflectSpecularWall images. loadFiles reads the returned array by these same indexes.
        String[] requests = new String[3];
        requests[0] = tile.RenderedBackgroundComponents.Albedo.image1Descriptor().getUrl(ThumbSize.ThumbSize9_990);
        requests[1] = tile.RenderedBackgroundComponents.BakedLight.image1Descriptor().getUrl(ThumbSize.ThumbSize9_990);
        requests[2] = tile.RenderedBackgroundComponents.ReflectSpecularWall.image1Descriptor().getUrl(ThumbSize.ThumbSize9_990);

        return Asset3DManager.getInstance().getBackgroundAssetCache().loadFilesAsync(requests);

    }
}
