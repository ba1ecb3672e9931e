/*
 * Bundles a Sketch with the spaces it uses so the pair can travel as one Gson string. toJsonString
 * first writes the sketch into the json field, because the sketch field is transient, then
 * serializes this object with each space reduced to a few fields; fromJson reverses this by
 * parsing the json field with SketchDocuments.parseDocument. loadSpaces fetches fresh data for
 * every distinct space id and updates the matching entries in place.
 */
package com.elvozo.sketch.model;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.app.utils.AwaitAllTask;
import com.elvozo.app.utils.AwaitListener;
import com.elvozo.domain.Space;
import com.elvozo.requests.GetSpaceRequest;
import com.elvozo.requests.GetSpaceResponse;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SketchDocument {
    /**
     * With the list constructor this is the caller's own list, so toJsonString's temporary swap
     * briefly changes it too.
     */
    public final List<Space> spaces;

    public SketchDocument(Space space, int sketchType) {
        this.sketch = new Sketch(sketchType);
        this.spaces = new ArrayList<Space>();
        this.space = space;
        if (space != null) {
            this.spaces.add(space);
        }

    }

    public SketchDocument(Sketch sketch, List<Space> spaces) {
        this.sketch = sketch;
        this.spaces = spaces;
        this.space = null;
    }

    private String json;
    private boolean serializing = false;
    private final Space space;
    /**
     * Skipped by Gson; its content travels in the json field.
     */
    public transient Sketch sketch;

    /**
     * Each space is swapped for a copy holding only its id, first thumb URL and RootCategoryId;
     * the originals are restored in order after serializing, and serializing is true only around
     * the Gson call.
     */
    public String toJsonString() {
        json = sketch.toJsonString();
        ArrayList<Space> backup = new ArrayList<Space>(spaces);
        spaces.clear();
        for (Space space : backup) {
            Space newSpace = new Space(space.getId(), space.getFirstThumbUrl(), space.RootCategoryId);
            spaces.add(newSpace);
        }
        serializing = true;
        String res = JsonUtils.gson().toJson(this);
        serializing = false;
        spaces.clear();
        spaces.addAll(backup);
        return res;
    }

    /**
     * The JSON, so the document survives being put into an intent as text.
     */
    @Override
    public String toString() {
        return toJsonString();
    }

    /**
     * Null text gives null; the sketch is rebuilt from the json field because Gson leaves the
     * transient field unset.
     */
    public static SketchDocument fromJson(String json) {
        if (json != null) {
            SketchDocument res = JsonUtils.gson().fromJson(json, SketchDocument.class);
            res.sketch = SketchDocuments.parseDocument(res.json);
            return res;
        } else {
            return null;
        }
    }

    public Space getSpace() {
        return space;
    }

    /**
     * Ids go through a set, so a space listed twice is fetched once and every entry with that id
     * is updated from the response. The wrapper resets serializing and forwards completion to
     * listener when non-null.
     */
    public void loadSpaces(final AwaitListener listener) {
        AwaitAllTask task = new AwaitAllTask(new AwaitListener() {
            @Override
            public void onTasksDone(List<Task> completedTasks) {
                super.onTasksDone(completedTasks);
                serializing = false;
                if (listener != null) {
                    listener.onTasksDone(completedTasks);
                }
            }
        }, 15000L);
        HashSet<String> set = new HashSet<String>();
        for (Space space : spaces) {
            set.add(space.getId());
        }
        for (String key : set) {

            GetSpaceRequest request = GetSpaceRequest.withDynamicImages(key);
            request.thumbSize6 = ThumbSize.ThumbSize9_990;
            RetryingRequestTask task2 = new RetryingRequestTask(request, new TaskListenerAdapter<GetSpaceRequest, GetSpaceResponse>() {
                @Override
                public void onDone(Task<GetSpaceRequest, GetSpaceResponse> task) {
                    for (Space space : spaces) {
                        if (space.getId().equals(task.get().Item.getId())) {
                            space.updateFromResponse(task.get());
                        }

                    }
                }
            });
            task.addTask(task2);
        }
        BaseElvozoApplication.getInstance2().getAppComponent().run(task);
    }

    public boolean isSerializing() {
        return serializing;
    }
}
