/*
 * Serializable contract for a list item: id and title, section and parent links, image and icon, a
 * load call with its LoadingManager, a string-keyed extras map, and cancel.
 */
package com.elvozo.lists;

import java.io.Serializable;
import java.util.Map;

public interface Entry extends Serializable {

    boolean isFirstInSection();

    void setFirstInSection(boolean firstInSection);

    <T extends Entry> void setParent(T parent);

    <T extends Entry> T getParent();

    String getId();

    String getTitle();

    void doLoad(CallbackWrapper callback);

    LoadingManager getLoadingManager();

    com.elvozo.thumbs.ImageSource image1Descriptor();

    int getIconRes();

    boolean isLoadable();

    Map<String, Object> getExtras();

    boolean isTempEntry();

    void cancel();
}
