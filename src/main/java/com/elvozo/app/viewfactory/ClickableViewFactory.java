/*
 * Attaches a shared click listener to each created view and dims temp entries, which it also makes
 * unclickable.
 */
package com.elvozo.app.viewfactory;

import android.view.View;
import android.view.ViewGroup;

import com.elvozo.lists.Entry;

public class ClickableViewFactory extends BaseViewFactory<View, Entry> {

    private View.OnClickListener clickListener;

    @Override
    public void prepareView(View view) {
        super.prepareView(view);
        // Set once per created view, not on every bind.
        if (clickListener != null) view.setOnClickListener(clickListener);
    }

    public ClickableViewFactory(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void bindView(int position,Entry entry, View v, ViewGroup parent) {
        super.bindView(position,entry, v, parent);
        // Both branches set alpha and clickability, because a reused view may carry the other
        // state.
        if (entry.isTempEntry()) {
            v.setAlpha(0.5f);
            v.setClickable(false);
        } else {
            v.setAlpha(1.0f);
            v.setClickable(true);
        }
    }

}
