/*
 * Holds the entry list, host entry and activity for a RecyclerView adapter, and maps the
 * ListAdapterHost change calls onto RecyclerView notifications.
 */
package com.elvozo.app.viewfactory;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public abstract class BaseRecyclerAdapter<RE extends Entry, T extends Entry> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> implements ListAdapterHost<RE, T> {
    protected Activity activity;
    private RE host;
    private EntryList2<T> items;

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return items != null ? items.size() : 0;
    }

    /**
     * Only stores the reference, so call refresh afterwards for the view to show the new list.
     */
    @Override
    public void setItems(EntryList2<T> items) {
        this.items = items;
    }

    @Override
    public void setHost(RE host) {
        this.host = host;
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Per-item notifications let RecyclerView animate just that row, whereas refresh rebinds every
     * row.
     */
    @Override
    public void onItemInserted(int pos) {
        notifyItemInserted(pos);
    }

    @Override
    public void onItemRemoved(int pos) {
        notifyItemRemoved(pos);
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public EntryList2<T> getItems() {
        return items;
    }

}
