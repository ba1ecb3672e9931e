package com.elvozo.app.uploadmanager;

import com.elvozo.tasks.AbstractTask;

/**
 * A task the upload manager runs once a file is uploaded: it is told the space (payload) the
 * upload belongs to and the id the server gave the uploaded file.
 */
public abstract class AbstractUploadTask extends AbstractTask<Object, Object> {

    private String spaceId;
    private String file;

    public AbstractUploadTask(Object input) {
        super(input);
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getFile() {
        return file;
    }
}
