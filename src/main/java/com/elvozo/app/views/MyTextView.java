/*
 * Extends TextView with a custom font taken from XML or a text appearance, size caps applied after
 * measuring, and text setters that hide the view or parse rich HTML with clickable links. An
 * optional companion more view collapses the text to minLines and expands it by animating
 * maxLines. The setMaxLines override records each value so the toggle and scrollTo can read it.
 * Selectable text gets an action-mode callback that logs copy, share and select all to analytics,
 * and expands collapsed text before select all.
 */
package com.elvozo.app.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.elvozo.android.R;
import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.events.HasSizeChangedListener;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.test.framework.ViewOperator;
import com.elvozo.app.test.framework.ViewOperatorImpl;
import com.elvozo.app.utils.ClickableMovementMethod;
import com.elvozo.app.utils.ArrowClickMovementMethod;
import com.elvozo.app.utils.HtmlSpanFormatter;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.utils.ViewGeometry;
import com.elvozo.app.utils.ViewAnimations;
import com.elvozo.app.utils.spans.ElvozoHtml;
import com.elvozo.app.utils.spans.StringCallback;
import com.elvozo.app.viewfactory.DecoratedView;
import com.elvozo.app.viewfactory.DecorationType;
import com.elvozo.lists.Entry;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.geom.Size2;

/**
 * TextView with many extra helper methods.
 */
public class MyTextView extends TextView implements HasSizeChangedListener, DecoratedView {

    private String font;
    /**
     * Pixel caps applied in onMeasure; Integer.MAX_VALUE leaves the measured size unchanged.
     */
    private int fillMaxWidth = Integer.MAX_VALUE;
    private int fillMaxHeight = Integer.MAX_VALUE;
    /**
     * Line count shown while collapsed, and also the count the text must exceed before the more
     * view appears.
     */
    private int minLines = 5;
    /**
     * True after the more view has expanded the text; updateMoreButton shows that view only while
     * this is false.
     */
    private boolean moreButtonCollapsed = false;
    /**
     * Last value passed to setMaxLines, including each animation step; 0 until the first call.
     */
    private int maxlinesInternal;
    private MyTextView moreButton;
    private OnSizeChangedListener onSizeChangedListener;
    /**
     * Called with the more view after each toggle, when non-null.
     */
    private View.OnClickListener moreListener;
    private boolean showRibbon;

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs, defStyle);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scrolling is dropped only for selectable text that has a positive line cap recorded by
        // setMaxLines; in every other case the default scroll runs.
        if (!isTextSelectable() || (maxlinesInternal <= 0)) {
            super.scrollTo(x, y);
        }
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadAttributes(attrs, 0);
    }

    public MyTextView(Context context) {
        this(context, null, 0);
        loadAttributes(null, 0);
    }

    private void loadAttributes(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            // The font is read first because setFont recycles the array it receives, so the size
            // caps are read from a second, freshly obtained array.
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.com_elvozo_app_views_MyTextView,
                    defStyle, 0);
            setFont(styledAttrs);
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.com_elvozo_app_views_MyTextView, defStyle, 0);
            try {
                fillMaxWidth = a.getDimensionPixelSize(R.styleable.com_elvozo_app_views_MyTextView_fill_max_width, fillMaxWidth);
                fillMaxHeight = a.getDimensionPixelSize(R.styleable.com_elvozo_app_views_MyTextView_fill_max_height, fillMaxHeight);
            } finally {
                a.recycle();
            }
        }
        // Normal hyphenation is turned on wherever the platform supports it, with or without
        // attributes.
        if (Build.VERSION.SDK_INT >= 23) {
            setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // A text appearance also sets the font: a style without the font attribute resets it to
        // Roboto-Regular.
        TypedArray styledAttrs = context.obtainStyledAttributes(resId, R.styleable.com_elvozo_app_views_MyTextView);
        setFont(styledAttrs);
    }

    private void setFont(TypedArray styledAttrs) {
        font = styledAttrs.getString(R.styleable.com_elvozo_app_views_MyTextView_elvozoFont);
        if (font == null) {
            font = "Roboto-Regular.ttf";
        }
        setFont(font);
        styledAttrs.recycle();
    }

    public String getFont() {
        return font;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The line count is known only after the first pass, so the more view's visibility is
        // updated between passes, and this view is measured again when a more view is attached.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateMoreButton();
        if (moreButton != null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Caps are applied last; e.g. a measured width of 900 px with fillMaxWidth 600 gives 600,
        // while the default cap keeps 900.
        setMeasuredDimension(Math.min(getMeasuredWidth(), fillMaxWidth), Math.min(getMeasuredHeight(), fillMaxHeight));
    }

    public void setFont(String font) {
        this.font = font;
        // The application font cache is skipped in layout preview, where isInEditMode is true.
        if (!isInEditMode())
            ElvozoApplication.getElvozoApplication().getFontCache().applyFont(this, font);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        enableSelectableActions();
    }

    public void enableSelectableActions() {
        // Only views that are selectable at inflation get the callback here; a view made
        // selectable later needs this called again.
        if (isTextSelectable()) {
            setCustomSelectionActionModeCallback(selectableTextActionModeCallback);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getParentView() {
        return (T) getParent();
    }

    public OnSizeChangedListener getOnSizeChangedListener() {
        return onSizeChangedListener;
    }

    @Override
    public void setOnSizeChangedListener(OnSizeChangedListener v) {
        onSizeChangedListener = v;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void applyStyle() {
        ViewAnimations.fadeOutDefault(this);
    }

    public void setInvisible() {
        setVisibility(View.INVISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void setVisibleOrGone(boolean b) {
        if (b) {
            show();
        } else {
            hide();
        }
    }

    public void clearStyle() {
        ViewAnimations.fadeInDefault(this);
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public final int dpToPx(int dp) {
        return ViewUtils.dpToPx(dp);
    }

    public void setVisibleOrInvisible(boolean b) {
        if (b) {
            show();
        } else {
            setInvisible();
        }
    }

    public void setIconResource(int iconResource) {
        Drawable drawable = getResources().getDrawable(iconResource);
        // The icon is drawn left of the text as a fixed 16 dp square with a 4 dp gap;
        // setCompoundDrawables uses the bounds set here, not the drawable's own size.
        int size = dpToPx(16);
        drawable.setBounds(0, 0, size, size);
        setCompoundDrawables(drawable, null, null, null);
        int padding = dpToPx(4);
        setCompoundDrawablePadding(padding);
    }

    public void setIcon(Drawable drawable) {
        int size = dpToPx(16);
        drawable.setBounds(0, 0, size, size);
        setCompoundDrawables(drawable, null, null, null);
        int padding = dpToPx(4);
        setCompoundDrawablePadding(padding);
    }

    public void setTextOrGone(String text) {
        // Empty text both hides the view and clears it, so no stale text remains if the view is
        // shown again.
        if (StringUtils.hasText(text)) {
            show();
            setText(text);
        } else {
            hide();
            setText("");
        }
    }

    public void setTextOrInvisible(String text) {
        if (StringUtils.hasText(text)) {
            show();
            setText(text);
        } else {
            setInvisible();
            setText("");
        }
    }

    public void setTextOrGone(Spanned text) {
        // Null leaves visibility and text untouched; otherwise the spans are dropped and the plain
        // string goes through the String overload.
        if (text != null) {
            setTextOrGone(text.toString());
        }
    }

    public void setHtml(String html) {
        setRichText(html, null, null, null);
    }

    public void setHtmlWithElvozoLinks(String html) {
        setElvozoLinkText(html, null);
    }

    public void setElvozoLinkText(String html, String linkStyle) {
        try {
            // Any failure while parsing the custom link markup is logged, and the text is then
            // rendered as ordinary HTML with the custom link tag renamed to a standard anchor.
            setText(ElvozoHtml.fromHtmlWithStyle(html, linkStyle));
            setMovementMethod(ClickableMovementMethod.getInstance());
        } catch (Throwable t) {
            AppLog.getLogger().error("ElvozoLinkUtils", t);
            setHtml(html.replace("houzzlink", "a"));
        }
    }

    public void setRichText(String html, StringCallback callback, Entry replaceParameter, String linkStyle) {
        // Defaults are no custom link handling, click movement on, and link color 0, which keeps
        // the current link color.
        setRichText(html, callback, replaceParameter, linkStyle, false, true);
    }

    public void setRichText(String html, StringCallback callback, Entry replaceParameter, String linkStyle, boolean setElvozoLinks,
            boolean setClickMovent) {
        setRichText(html, callback, replaceParameter, linkStyle, setElvozoLinks, setClickMovent, 0);
    }

    public void setRichText(String html, StringCallback callback, Entry replaceParameter, String linkStyle, boolean setElvozoLinks,
            boolean setClickMovent, int linksColor) {
        // Empty or null input clears the text and returns before any movement method or link color
        // is set.
        if (StringUtils.isEmpty(html)) {
            setText("");
            return;
        }

        if (setClickMovent) {
            setMovementMethod(ArrowClickMovementMethod.getInstance());
        }
        if (linksColor != 0) {
            setLinkTextColor(linksColor);
        }
        SpannableStringBuilder span = HtmlSpanFormatter.getCachedHtml(html, callback, replaceParameter, linkStyle, setElvozoLinks, 0);
        // A null result from the formatter shows the raw HTML string as plain text.
        if (span == null) {
            setText(html);
        } else {
            setText(span);
        }
    }

    public void setClickableSpanText(Spanned text) {
        setText(text);
        setMovementMethod(ClickableMovementMethod.getInstance());
    }

    public void setDate(Long l) {
        // A null value, or a NumberFormatException while formatting, clears the text and hides the
        // view.
        if (l == null) {
            setText("");
            hide();
        } else {
            try {
                String date = BaseElvozoApplication.getInstance2().formatDate(l);
                setText(date);
            } catch (NumberFormatException e) {
                setText("");
                hide();
            }
        }
    }

    public void measureInto(Size2 size) {
        // With both dimensions unspecified the view takes its natural unwrapped size, which
        // onMeasure still clamps to the fill caps.
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        size.setSize(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setShowRibbon(boolean showRibbon) {
        this.showRibbon = showRibbon;
    }

    public String getTextAsString() {
        return getText().toString();
    }

    /**
     * Keeps the standard selection menu (create returns true, prepare changes nothing) and only
     * observes item clicks.
     */
    private ActionMode.Callback selectableTextActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            String s = null;
            switch (item.getItemId()) {
            case android.R.id.selectAll:
                // Select all first expands collapsed text through the more view, when that view is
                // visible, so the whole text can be selected.
                if (moreButton != null) {
                    if (moreButton.isVisible()) {
                        moreButton.performClick();
                    }
                }

                s = "SelectAllSelectableText";
                break;
            case android.R.id.shareText:
                s = "ShareSelectableText";
                break;
            case android.R.id.copy:
                s = "CopySelectableText";
                break;
            }
            if (s != null)
                AnalyticsTracker.logEventNamed(s);

            // Returning false lets the system still perform copy, share or select all after the
            // event is logged.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    };

    private void updateMoreButton() {
        if (moreButton != null) {
            // The more view is shown only while the text has more than minLines lines and has not
            // been expanded; e.g. 8 lines with minLines 5 shows it, and 5 lines hides it.
            moreButton.setVisibleOrGone(getLineCount() > minLines && !moreButtonCollapsed);
        }
    }

    public void setMoreButton(MyTextView moreButton) {
        this.moreButton = moreButton;
        this.moreButton.setText(BaseElvozoApplication.getStringByKey("expand"));
        moreButtonCollapsed = false;
        // Attaching a more view always starts the text collapsed at minLines.
        setMaxLines(minLines);
        updateMoreButton();
        this.moreButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ObjectAnimator animator;
                // The animator drives the maxLines property through setMaxLines, so
                // maxlinesInternal follows each step and equals minLines only when the text is
                // fully collapsed.
                if (maxlinesInternal == minLines) {
                    animator = ObjectAnimator.ofInt(MyTextView.this, "maxLines", getLineCount());
                    moreButtonCollapsed = true;
                    MyTextView.this.moreButton.setText(BaseElvozoApplication.getStringByKey("collapse"));
                } else {
                    moreButtonCollapsed = false;
                    animator = ObjectAnimator.ofInt(MyTextView.this, "maxLines", minLines);
                    MyTextView.this.moreButton.setText(BaseElvozoApplication.getStringByKey("expand"));
                }
                if (moreListener != null) {
                    moreListener.onClick(MyTextView.this.moreButton);
                }
                // The duration grows by 20 ms per hidden line; e.g. 12 lines with minLines 5
                // animate over (12 - 5) * 20 = 140 ms.
                animator.setDuration((getLineCount() - minLines) * 20);
                animator.start();
            }
        });
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        // Stored because the toggle and scrollTo compare against it.
        this.maxlinesInternal = maxlines;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isTextSelectable()) {
            // Selectable text is made focusable, including in touch mode, each time the view is
            // attached.
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
    }

    public void measureInto(int parentWidth, Size2 size2) {
        // Exact parent width with a height spec of 0, which is UNSPECIFIED mode, so the height
        // follows the wrapped text.
        measure(ViewGeometry.makeExactSpec(parentWidth), 0);
        size2.setSize(getMeasuredWidth(), getMeasuredHeight());
    }

    @Keep
    public ViewOperator viewOperator() {
        // Each call returns a new wrapper around this view; @Keep stops code shrinking from
        // removing the method.
        return new ViewOperatorImpl(this);
    }

    @Override
    public void setScreenPadding(int mAllowedScreenPadding) {
    }

    @Override
    public DecorationType getDecorationType() {
        return DecorationType.MARGIN;
    }

    public void setFillMaxWidth(int width) {
        fillMaxWidth = width;
        // requestLayout makes onMeasure apply the new cap.
        requestLayout();
    }

    public void setFillMaxHeight(int height) {
        fillMaxHeight = height;
        requestLayout();
    }
}
