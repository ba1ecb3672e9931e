/*
 * Chooses the divider colour and side for each list position. There is no divider when the adapter
 * has a header view, none on the last item unless a footer follows, and an end divider everywhere
 * else.
 */
package com.elvozo.app.adapters.viewfactories;

import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.viewfactory.DividerConfigurer;
import com.elvozo.app.viewfactory.DividerSettings;
import com.elvozo.app.viewfactory.ItemAdapter;
import com.elvozo.lists.Entry;

public class ListItemStateUpdater implements DividerConfigurer {
    private ItemAdapter state;

    public ListItemStateUpdater(ItemAdapter state) {
        this.state = state;
    }

    @Override
    public void onBind(int position, Entry entry, View convertView, DividerSettings data) {
        data.setColor(R.color.mercury);
        if (state.hasHeaderView()) {
            data.setSide(DividerSettings.DividerSide.NONE);
        } else if (position == state.getItems().size() - 1) {
            if (!state.hasFooter())
                data.setSide(DividerSettings.DividerSide.NONE);
            else
                data.setSide(DividerSettings.DividerSide.END);
        } else
            data.setSide(DividerSettings.DividerSide.END);
    }
}
