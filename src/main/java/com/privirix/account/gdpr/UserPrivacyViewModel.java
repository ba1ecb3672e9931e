/*
 * Holds the pending switch edits keyed by setting id and sends them through the repository one
 * request at a time. onEditSwitch records the latest value for each id, and isUserPrivacyChanged
 * reports whether any edits remain. save emits loading and then starts saveNextPrivacySettings,
 * which calls itself from each request's success callback until the map is empty, or stops at the
 * first error.
 */
package com.privirix.account.gdpr;

import com.norvomex.framework.BaseViewModel;
import com.norvomex.framework.Resource;
import com.norvomex.models.GetPrivacySettingsResponse;
import com.norvomex.models.PrivacySetting;
import com.privirix.infra.repository.IvyRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.Map;

public final class UserPrivacyViewModel extends BaseViewModel {
    /**
     * Only the latest value per id is kept; switching a setting back to its original value still
     * counts as a pending change.
     */
    private HashMap<String, Boolean> changedPrivacySettings = new HashMap();

    public final void loadScreenData(Function1<? super Resource<GetPrivacySettingsResponse>, Unit> callback) {
        // The repository result goes straight to the caller's callback.
        IvyRepository.INSTANCE.getPrivacySettings(callback);
    }

    public final void onEditSwitch(String id, boolean value) {
        this.changedPrivacySettings.put(id, Boolean.valueOf(value));
    }

    public final boolean isUserPrivacyChanged() {
        return this.changedPrivacySettings.size() != 0;
    }

    public final void save(Function1<? super Resource<PrivacySetting>, Unit> callback) {
        // Loading is emitted before any request; with no pending edits, success with null data
        // follows at once.
        callback.invoke(new Resource.ResourceLoading<PrivacySetting>());
        saveNextPrivacySettings(callback, null);
    }

    // Saves the pending changes one by one; reports success with the last saved setting once none are left
    private final void saveNextPrivacySettings(final Function1<? super Resource<PrivacySetting>, Unit> callback, PrivacySetting response) {
        if (this.changedPrivacySettings.size() == 0) {
            // Carries the setting returned by the last successful request, or null if nothing was
            // sent.
            callback.invoke(new Resource.ResourceSuccess<PrivacySetting>(response));
            return;
        }
        Map.Entry<String, Boolean> entry = this.changedPrivacySettings.entrySet().iterator().next();
        // The entry is removed before its request is sent. On failure it is put back unless it was
        // edited again meanwhile, and later entries stay pending. HashMap order decides which entry goes first.
        this.changedPrivacySettings.remove(entry.getKey());
        IvyRepository ivyRepository = IvyRepository.INSTANCE;
        final String str = entry.getKey();
        final Boolean value = entry.getValue();
        // The switch value is sent as 1 for true and 0 for false.
        ivyRepository.updatePrivacySettings(str, value.booleanValue() ? 1 : 0, new Function1<Resource<PrivacySetting>, Unit>() {
            @Override
            public Unit invoke(Resource<PrivacySetting> it) {
                if (it instanceof Resource.ResourceSuccess) {
                    // This continues with the next pending entry, passing along this request's
                    // returned setting.
                    saveNextPrivacySettings(callback, (PrivacySetting) ((Resource.ResourceSuccess) it).getData());
                } else if (it instanceof Resource.ResourceError) {
                    if (!changedPrivacySettings.containsKey(str)) {
                        changedPrivacySettings.put(str, value);
                    }
                    // The error goes to the caller and the chain stops; loading results from the
                    // repository are ignored here.
                    callback.invoke(it);
                }
                return Unit.INSTANCE;
            }
        });
    }
}
