package com.elvozo.app.appindexing;

import static org.junit.Assert.assertEquals;

import com.elvozo.domain.ContentDescriptor;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.ConsoleLogger;
import com.elvozo.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * App indexing: a viewed item with a title and url is put into the app index with a view action,
 * which ends when the item is left; an item without a url is not indexed.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseContentIndexerTest {

    @Test
    public void aViewedItemIsIndexedAndOneWithoutUrlIsNot() {
        ContentDescriptor item = JsonUtils.fromJson("{\"id\":\"1001\",\"title\":\"Bright white kitchen\",\"url\":\"https://www.homesite.example/photos/1001\"}", ContentDescriptor.class);
        ContentDescriptor noUrl = JsonUtils.fromJson("{\"id\":\"1002\",\"title\":\"No link\"}", ContentDescriptor.class);
        AppLog.logger = new ConsoleLogger();
        ShadowLog.clear();
        FirebaseContentIndexer indexer = new FirebaseContentIndexer();

        indexer.startIndexing(item);
        indexer.startIndexing(noUrl);
        indexer.stopIndexing(item);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("b")) logged.add(line.msg);
        assertEquals(List.of("app indexing start for Bright white kitchen", "app indexing failed"), logged);
    }
}
