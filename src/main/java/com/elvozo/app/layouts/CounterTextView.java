/*
 * Text view that shows any nonzero count as text and hides itself at zero.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.views.MyTextView;

public class CounterTextView extends MyTextView {
    public CounterTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * At zero the text is left unchanged, so the counter keeps its last value while hidden.
     */
    public void set(int count) {
        if (count==0) {
            hide();
        } else {
            show();
            setText(""+count);
        }
    }
}
