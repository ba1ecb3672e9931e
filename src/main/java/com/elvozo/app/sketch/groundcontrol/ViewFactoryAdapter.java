/*
 * Adapter-style wrapper over a raw list that hands view creation and type lookup for each position
 * to an ItemViewFactory. Positions outside the list throw from List.get.
 */
package com.elvozo.app.sketch.groundcontrol;

import android.view.View;

import java.util.List;

public class ViewFactoryAdapter {

    private final List items;
    private final ItemViewFactory factory;

    public ViewFactoryAdapter(List items, ItemViewFactory factory) {
        this.items = items;
        this.factory = factory;
    }

    public int getCount() {
        return items.size();
    }

    public View getView(int position) {
        View result = factory.createView(position, items.get(position));
        return result;
    }

    public int getItemType(int position) {
        return factory.getItemType(items.get(position));
    }
}
