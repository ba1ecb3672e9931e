/*
 * Page container for a PDF view that places a cover layout over its children and drives it through
 * the PageLayout callbacks. Hiding the page shows the cover's progress, showing the page hides it,
 * and setScreen passes a screen definition to the cover. The cover is created in onInflated, so
 * every PageLayout method here needs onInflated to have run first.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.navigation.basescreens.ToolbarButtonDef;

public class PdfViewerLayout extends MyFrameLayout implements PageLayout {

    public PdfViewerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CoverLayout cover;

    @Override
    public void onInflated() {
        super.onInflated();
        BaseActivity activity = (BaseActivity) getContext();
        // The cover is inflated through the activity, so the context must be a BaseActivity. It is
        // added last, so it draws above the children from XML.
        cover = (CoverLayout) activity.inflate(R.layout.cover);
        cover.reset();
        addView(cover);
        requestLayout();
    }

    private OnLoadCompleteListener loadCompleteListener;

    public void setOnLoadCompleteListener(OnLoadCompleteListener listener) {
        loadCompleteListener = listener;
    }

    private OnErrorListener onErrorListener;

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public CoverLayout getCover() {
        return cover;
    }

    @Override
    public void onPageHidden() {
        cover.showProgress();
    }

    @Override
    public void onPageShown() {
        cover.hideProgress();
    }

    @Override
    public void setScreen(ToolbarButtonDef screen) {
        cover.showScreen(screen);
    }

    @Override
    public boolean isPageActive() {
        // Whether the page is active is judged by the cover's visibility, not by which page
        // callback ran last.
        return cover.isVisible();
    }

}
