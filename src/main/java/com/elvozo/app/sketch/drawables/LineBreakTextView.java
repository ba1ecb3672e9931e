/*
 * Records, after each layout, the character offset where every line of the laid-out text ends, and
 * hands those offsets, minus the last, out as line-break positions. It also measures its text
 * either wrapped to a maximum width or unwrapped, writing the result into a Size2. The offsets are
 * refreshed from onLayout and once more from a global-layout listener that each size change
 * registers and that removes itself on its first call.
 */
package com.elvozo.app.sketch.drawables;

import android.content.Context;
import android.text.Layout;
import android.view.ViewTreeObserver;

import com.elvozo.app.views.MyTextView;
import com.elvozo.utils.geom.Size2;

import java.util.ArrayList;
import java.util.List;

public class LineBreakTextView extends MyTextView {
    private static final String TAG = "d";
    private List<Integer> lineBreakIndices = new ArrayList<>();

    public LineBreakTextView(Context context) {
        super(context);
    }

    /**
     * Rebuilds the offsets from the current Layout; it is called only from onLayout and the layout
     * listener, after the text has been laid out.
     */
    private void updateMoreButton() {
        Layout layout = getLayout();
        lineBreakIndices.clear();
        // getLineEnd gives the offset just past each line, trailing space included: "ab cd"
        // wrapped as "ab " and "cd" yields [3, 5].
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineEndIndex = layout.getLineEnd(i);
            lineBreakIndices.add(lineEndIndex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateMoreButton();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removing the listener before updating makes each registration fire only once.
            removeLayoutListener(listener);
            updateMoreButton();
        }
    };

    private void removeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Measures the text wrapped to at most the given width and stores the measured size.
     */
    public void computeSizeForWidth(int width, Size2 size) {
        // Width is capped but height unbounded, so the text wraps at width and grows downward; the
        // result also becomes the view's measured size.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        size.setSize(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Measures the text unwrapped and stores the measured size.
     */
    public void computeSize(Size2 size) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        size.setSize(getMeasuredWidth(), getMeasuredHeight());
    }

    public void getLineBreaks(List<Integer> indices) {
        // The last recorded end is the text length, so it is skipped: [3, 5] yields [3]; a single
        // line or no recorded layout yields an empty list.
        indices.clear();
        //last line break is end of text
        for (int i = 0; i < lineBreakIndices.size() - 1; i++) {
            indices.add(lineBreakIndices.get(i));
        }
    }
}
