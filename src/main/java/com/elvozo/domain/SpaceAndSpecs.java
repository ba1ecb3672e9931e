/*
 * A loadable entry that fetches detailed specs for a Space and flattens them into a display list.
 * load runs a SpaceSpecsTask through the app component. Its callback copies the task's space and
 * response, rebuilds entries, and only then passes completion on, so entries are filled by the
 * time the wrapped callback fires.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.SpaceSpecsTask;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.ImageItem;
import com.elvozo.requests.graphql.GetDetailedSpecsByProductIdResponse;
import com.elvozo.tasks.Task;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;

public class SpaceAndSpecs extends BaseEntry implements Restorable {

    /**
     * Declared as EntryList2 but created as an EntryList.
     */
    public EntryList2<BaseEntry> entries = new EntryList<BaseEntry>();

    public Space                 space;

    public GetDetailedSpecsByProductIdResponse response;

    public SpaceAndSpecs(Space space) {
        this.space = space;
    }

    @Override
    public UrlDescriptor getUrlDescriptor() {
        return null;
    }

    @Override
    public boolean isLoadable() {
        return true;
    }

    @Override
    protected void load(final CallbackWrapper callback) {

        SpaceSpecsTask task = new SpaceSpecsTask(space);
        task.setTaskListener(callback.wrapCallback(new LoadingStateCallback<Void, SpaceAndSpecs>() {

            @Override
            public void onDone(Task<Void, SpaceAndSpecs> task) {
                // The task result is a separate SpaceAndSpecs, so its fields are copied into this
                // instance.
                space = task.get().space;
                response = task.get().response;
                rebuildEntries();
                // This runs after rebuildEntries so that listeners see the new entries.
                super.onDone(task);
            }

        }));

        BaseElvozoApplication.getInstance2().getAppComponent().execute(task);

    }

    /**
     * Restore parameters come only from the space.
     */
    @Override
    public void fillRestoreParams(PrefsStore may) {
        space.fillRestoreParams(may);
    }

    /**
     * Clears first so that repeated loads do not duplicate rows. It then adds the "key_specs"
     * header, the space's product attributes, and for each group a header followed by that group's
     * specs. For example, two groups give 1 + attributes + 2 headers + specs. Both space and
     * response, including its group list, must be non-null.
     */
    public void rebuildEntries() {
        entries.clear();

        // The localized text serves as both the header's title and its id.
        entries.add(new ImageItem(BaseElvozoApplication.getStringByKey("key_specs"), BaseElvozoApplication.getStringByKey("key_specs")));

        entries.addAll(space.getProductAttributesEntries());

        for (ProductSpecsGroup group : response.GetDetailedSpecsByProductId) {
            entries.add(new ImageItem(group.GroupName, group.GroupName));
            entries.addAll(group.Specs);
        }

    }

}
