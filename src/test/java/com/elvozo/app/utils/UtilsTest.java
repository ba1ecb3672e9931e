package com.elvozo.app.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The app utilities the screens rest on: a cleared store keeps nothing, lists round-trip through
 * the store, and pixels convert back to the dp they came from.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void preferencesStoreKeepsListsAndClearRemovesAll() {
        PreferencesStore store = new PreferencesStore(RuntimeEnvironment.getApplication(), "ui-test");
        store.putString("a", "1");
        store.putStringList("l", Arrays.asList("x", "y"));
        assertEquals(Arrays.asList("x", "y"), store.getStringList("l"));
        store.clear();
        assertNull(store.getString3("a"));
        assertEquals(0, store.getStringList("l").size());
    }

    @Test
    public void pxToDpInvertsDpToPx() {
        float old = ViewUtils.density;
        try {
            ViewUtils.density = 2f;
            assertEquals(50, ViewUtils.pxToDp(100));
            assertEquals(49, ViewUtils.pxToDp(ViewUtils.dpToPx(49)));
        } finally {
            ViewUtils.density = old;
        }
    }
}
