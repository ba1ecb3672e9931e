package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.views.MyTextView;

public class ActionbarTitleLayout extends MyRelativeLayout {
    private MyTextView title;
    private MyTextView subtitle;

    public ActionbarTitleLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public String setTitles(String title, String subtitle) {
        this.title.setText(title);
        this.subtitle.setText(subtitle);
        // We want to hide whole custom view in case both title and subtitle are null
        setLayoutVisible(subtitle != null || title != null);
        // A null subtitle collapses its row.
        this.subtitle.setVisibleOrGone(subtitle != null);
        // Returns the title argument unchanged.
        return title;
    }
}
