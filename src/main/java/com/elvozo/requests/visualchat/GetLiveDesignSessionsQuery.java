/*
 * A list screen of awaiting live design sessions. createQueryEntries builds a
 * GetAwaitingLiveDesignSessionsRequest, passes a loading callback through the given
 * CallbackWrapper, and returns a RequestEntryList bound to both. When the task finishes, onDone
 * reads the response and appends its Sessions to the list. No further entry listeners are
 * registered.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.domain.VisualChatSession;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.Entries;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.RequestEntryList;
import com.elvozo.screens.QueryListScreen;
import com.elvozo.tasks.Task;

public class GetLiveDesignSessionsQuery extends QueryListScreen<VisualChatSession> {

    @Override
    protected Entries<VisualChatSession> createQueryEntries(final CallbackWrapper callbackWrapper) {
        GetAwaitingLiveDesignSessionsRequest request = new GetAwaitingLiveDesignSessionsRequest();
        // The callback is wrapped before the list gets it, so the list only ever sees the wrapped
        // form.
        Entries<VisualChatSession> result = new RequestEntryList<VisualChatSession>(request, callbackWrapper.wrapCallback(new LoadingCallback<GetAwaitingLiveDesignSessionsRequest, GetAwaitingLiveDesignSessionsResponse>() {

            @Override
            public void onDone(Task<GetAwaitingLiveDesignSessionsRequest, GetAwaitingLiveDesignSessionsResponse> task, EntryList2 list) {
                GetAwaitingLiveDesignSessionsResponse response = task.get();
                // addAll appends, so any entries already in the list stay ahead of the new
                // sessions.
                list.addAll(response.Sessions);
            }
        }));
        return result;
    }

    /**
     * Deliberately empty: this screen adds no listeners beyond the loading callback.
     */
    @Override
    public void configureEntriesListeners(CallbackWrapper callbackWrapper) {
    }

}
