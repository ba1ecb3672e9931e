/*
 * Row view that binds a TextEntry to an auto-complete field with a button. The field shows the
 * entry's title as its hint and its text as content. Pressing the button saves the trimmed input
 * back into the entry and offers it as a later suggestion. Both picking a suggestion and pressing
 * the button report the row's bound position to an optional IndexedViewCallback.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.elvozo.app.adapters.ItemBinder;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.viewfactory.IndexedViewCallback;
import com.elvozo.app.views.MyButton;
import com.elvozo.lists.TextEntry;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteWithButtonLayout extends MyLinearLayout implements ItemBinder<TextEntry> {

    private AutoCompleteTextView autoCompleteTextView;

    private MyButton button;
    private ArrayAdapter<String> adapter;
    private IndexedViewCallback onAdapterButtonClicked;

    /**
     * Backing list for every adapter this row creates, so suggestions added by button clicks
     * outlive a rebind.
     */
    private List<String> list = new ArrayList<String>();

    public AutoCompleteWithButtonLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void bind(TextEntry item, final int position, ViewGroup parentView) {
        // Each bind builds a new adapter over the same list, so earlier entries stay available as
        // suggestions.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, list);
        autoCompleteTextView.setAdapter(adapter);
        // With threshold 1, suggestions appear after a single typed character.
        autoCompleteTextView.setThreshold(1);

        autoCompleteTextView.setHint(item.getTitle());
        autoCompleteTextView.setText(item.getText1());
        // Picking a suggestion only notifies the callback and does not write anything into the
        // item.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                if (onAdapterButtonClicked != null) {
                    onAdapterButtonClicked.onIndexedView(position, AutoCompleteWithButtonLayout.this);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The callback runs before the text is stored, so at that moment the item still
                // holds its previous text1.
                if (onAdapterButtonClicked != null) {
                    onAdapterButtonClicked.onIndexedView(position, AutoCompleteWithButtonLayout.this);
                }
                // The trimmed text replaces the item's text1 and is appended to the shared
                // suggestion list through the adapter.
                String item1 = autoCompleteTextView.getText().toString().trim();
                item.setText1(item1);
                adapter.add(item1);
            }
        });
    }

    public AutoCompleteTextView getAutoCompleteTextView() {
        return autoCompleteTextView;
    }

    public MyButton getButton() {
        return button;
    }

    public void setOnAdapterButtonClicked(IndexedViewCallback cb) {
        this.onAdapterButtonClicked = cb;
    }

}
