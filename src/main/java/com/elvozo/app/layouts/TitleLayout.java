/*
 * A relative layout that exposes a title and an action text view. It reports PADDING as its
 * decoration type and stores an integer position set by its owner.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.viewfactory.DecoratedView;
import com.elvozo.app.viewfactory.DecorationType;
import com.elvozo.app.views.MyTextView;

public class TitleLayout extends MyRelativeLayout implements DecoratedView {

    private MyTextView title;
    private MyTextView action;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int position;

    public MyTextView getTitle() {
        return title;
    }

    public MyTextView getAction() {
        return action;
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public DecorationType getDecorationType() {
        // Fixed for every instance, and nothing in this class changes it.
        return DecorationType.PADDING;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
