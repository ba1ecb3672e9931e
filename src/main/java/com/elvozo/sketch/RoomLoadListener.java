/*
 * Callbacks from RoomTemplateLoader: the matched room, its floor images, then an end signal.
 */
package com.elvozo.sketch;

import com.elvozo.domain.sketch3d.Room;

import java.io.File;

public interface RoomLoadListener {
    public void onRoomLoaded(Room room);
    public void onImagesLoaded(File albedo, File bakedLight, File reflectiveLight);
    public void onEmpty();
}
