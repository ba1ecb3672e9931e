/*
 * Hands a content descriptor's title, url and optional description to Firebase app indexing
 * classes in startIndexing, and passes an action built from title and url to the library in both
 * startIndexing and stopIndexing. Both methods require a non-null title and url; otherwise they
 * only write a debug log. Any Throwable from the library calls is caught and logged, so callers
 * never see an indexing failure.
 */
package com.elvozo.app.appindexing;

import com.google.firebase.appindexing.b_2;
import com.google.firebase.appindexing.f_2;
import com.google.firebase.appindexing.g_2;
import com.elvozo.domain.ContentDescriptor;
import com.elvozo.utils.AppLog;

public class FirebaseContentIndexer implements ContentIndexer {

    private static final String TAG = "b";

    @Override
    public void startIndexing(ContentDescriptor descriptor) {
        if (descriptor.getTitle() != null && descriptor.getUrl() != null) {
            // A null description is replaced by an empty string so the builder chain always
            // receives a value after title and url.
            String description = "";
            if (descriptor.getDescription() != null) {
                description = descriptor.getDescription();
            }

            try {
                g_2 indexable = new g_2.a_2().a(descriptor.getTitle()).b(descriptor.getUrl()).c(description).a();
                b_2 firebaseAppIndex = b_2.a();
                firebaseAppIndex.a(indexable);
                // The action comes from buildAction, which stopIndexing also uses, so start and
                // stop act on an action built from the same title and url.
                f_2.a().a(buildAction(descriptor));
                AppLog.getLogger().d(TAG, "app indexing start for " + descriptor.getTitle());
            } catch (Throwable ex) {
                AppLog.getLogger().logException(ex);
            }
        } else {
            AppLog.getLogger().d(TAG, "app indexing failed");
        }
    }

    @Override
    public void stopIndexing(ContentDescriptor descriptor) {
        if (descriptor.getTitle() != null && descriptor.getUrl() != null) {
            try {
                f_2.a().b(buildAction(descriptor));
            } catch (Throwable e) {
                AppLog.getLogger().logException(e);
            }
        } else {
            AppLog.getLogger().d(TAG, String.format("Insufficient information to index %s in google indexing service", descriptor));
        }
    }


    /**
     * Being protected, it can be overridden; startIndexing and stopIndexing both call it, so an
     * override changes both.
     */
    protected com.google.firebase.appindexing.a_2 buildAction(ContentDescriptor descriptor) {
        return com.google.firebase.appindexing.a.a_2.a(descriptor.getTitle(), descriptor.getUrl());
    }

}
