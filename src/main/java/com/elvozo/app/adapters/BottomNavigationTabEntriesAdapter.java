/*
 * Builds one bottom navigation bar item view per tab entry and sends taps on an item to an
 * optional function listener and then to any number of TabEntryClickListener objects. The list and
 * the listeners are kept as the constructor receives them, so getCount, getView and getPosition
 * all read the same list.
 */
package com.elvozo.app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.elvozo.android.R;
import com.elvozo.app.TabEntry;
import com.elvozo.app.events.TabEntryClickListener;
import com.elvozo.app.views.MyTextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BottomNavigationTabEntriesAdapter {
    private List<? extends TabEntry> tabs;
    private TabEntryClickListener[] listeners;
    private Function1<TabEntry, Unit> onItemClickListener;

    public BottomNavigationTabEntriesAdapter(List<? extends TabEntry> tabs, Function1<TabEntry, Unit> onItemClickListener, TabEntryClickListener... listeners) {
        this.tabs = tabs;
        this.onItemClickListener = onItemClickListener;
        this.listeners = listeners;
    }

    public final TabEntryClickListener[] getListeners() {
        return this.listeners;
    }

    public int getCount() {
        return this.tabs.size();
    }

    public final Function1<TabEntry, Unit> getOnItemClickListener() {
        return this.onItemClickListener;
    }

    @SuppressLint({"ViewHolder"})
    public View getView(int i, ViewGroup viewGroup) {
        final TabEntry tabEntry = this.tabs.get(i);
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bottom_navigation_bar_item, viewGroup, false);
        View findViewById = view.findViewById(R.id.button);
        ((ImageButton) findViewById).setImageDrawable(viewGroup.getContext().getDrawable(tabEntry.getIconRes()));
        // The same local is reused for the title view after the icon button has been set.
        findViewById = view.findViewById(R.id.title);
        ((MyTextView) findViewById).setText(tabEntry.getTitle());
        // On click, the function-style listener runs first. Then each TabEntryClickListener runs
        // in array order. All of them get the entry captured when this view was built.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The function listener is read when the click happens, not when the view is
                // built, and a null listener is skipped. When no varargs listeners were given, the
                // array is empty and the loop below does nothing.
                Function1<TabEntry, Unit> onItemClickListener = BottomNavigationTabEntriesAdapter.this.getOnItemClickListener();
                if (onItemClickListener != null) {
                    onItemClickListener.invoke(tabEntry);
                }
                TabEntryClickListener[] listeners = BottomNavigationTabEntriesAdapter.this.getListeners();
                int length = listeners.length;
                int i = 0;
                while (i < length) {
                    listeners[i].onTabEntryClicked(tabEntry);
                    i++;
                }
            }
        });
        return view;
    }

    /**
     * List.indexOf matches with equals and returns -1 for an entry that is not in the list.
     */
    public int getPosition(TabEntry tabEntry) {
        return this.tabs.indexOf(tabEntry);
    }
}
