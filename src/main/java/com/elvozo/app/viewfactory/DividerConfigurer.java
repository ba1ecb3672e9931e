/*
 * Callback that fills divider settings for one bound list entry and its view.
 */
package com.elvozo.app.viewfactory;

import android.view.View;

import com.elvozo.lists.Entry;

public interface DividerConfigurer {
    void onBind(int position, Entry item, View view, DividerSettings settings);
}
