/*
 * Labelled input row that exposes its edit text, error and body views; setTitle reveals a header
 * and a separator.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.views.MyTextView;
import com.elvozo.utils.StringUtils;

public class EditTextLayout extends MyLinearLayout {

    private EditText editText;
    private MyTextView error;
    private MyTextView header;
    private View seperator;
    private MyTextView body;

    public EditTextLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyTextView getError() {
        return error;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * A title that StringUtils.isNotEmpty rejects leaves the header and separator as they were, so
     * this method never hides them.
     */
    public void setTitle(String title) {
        if (StringUtils.isNotEmpty(title)) {
            header.setText(title);
            header.setVisibility(VISIBLE);
            seperator.setVisibility(VISIBLE);
        }
    }

    public MyTextView getBody() {
        return body;
    }
}
