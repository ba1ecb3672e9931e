package com.elvozo.app.appindexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvozo.domain.ContentDescriptor;
import com.elvozo.utils.JsonUtils;
import com.google.firebase.appindexing.b_2;
import com.google.firebase.appindexing.f_2;
import com.google.firebase.appindexing.g_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C13: a viewed item is put into the app index with a view action, and the action ends when the
 * item is left; an item without a url is not indexed.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseContentIndexerTest {

    @Test
    public void aViewedItemIsIndexedAndItsViewEnds() {
        ContentDescriptor item = JsonUtils.fromJson("{\"id\":\"1001\",\"title\":\"Bright white kitchen\",\"url\":\"https://www.homesite.example/photos/1001\"}", ContentDescriptor.class);
        ContentDescriptor noUrl = JsonUtils.fromJson("{\"id\":\"1002\",\"title\":\"No link\"}", ContentDescriptor.class);
        int indexedBefore = b_2.a().getIndexed().size();
        FirebaseContentIndexer indexer = new FirebaseContentIndexer();

        indexer.startIndexing(item);
        indexer.startIndexing(noUrl);
        assertEquals(indexedBefore + 1, b_2.a().getIndexed().size());
        g_2 indexed = b_2.a().getIndexed().get(indexedBefore);
        assertEquals("Bright white kitchen", indexed.name);
        assertEquals("", indexed.description);
        assertEquals(1, f_2.a().getStarted().size());

        indexer.stopIndexing(item);
        assertTrue(f_2.a().getStarted().isEmpty());
    }
}
