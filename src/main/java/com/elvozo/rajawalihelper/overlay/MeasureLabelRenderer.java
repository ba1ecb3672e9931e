/*
 * Turns a measurement string into a bitmap. One of two text views, each created on first use and
 * kept in a static field, gets its text, size and colour, is measured with no size limit, laid out
 * at that natural size and drawn onto a new ARGB_8888 bitmap of the same size. Every call shares
 * these two views, so each call overwrites the text left by the one before.
 */
package com.elvozo.rajawalihelper.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.MyTextView;
import com.elvozo.android.R;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.utils.geom.IntRatio;

public class MeasureLabelRenderer {

    private static MyTextView horizontalLabel;
    private static MyTextView verticalLabel;

    public static Bitmap renderToBitmap(View view) {
        // IntRatio serves as a plain pair here: numerator holds the width and denominator the
        // height.
        IntRatio frameSize = measureAndLayout(view);

        Bitmap bitmap = Bitmap.createBitmap(frameSize.numerator, frameSize.denominator, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    private static IntRatio measureAndLayout(View view) {
        // UNSPECIFIED in both directions lets the view take its own preferred size, so the bitmap
        // grows with the text. createBitmap throws if that size is zero in either direction.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        IntRatio result = new IntRatio();

        result.set(view.getMeasuredWidth(), view.getMeasuredHeight());

        // The view has to be laid out before draw; these bounds match the bitmap exactly.
        view.layout(0, 0, result.numerator, result.denominator);

        return result;
    }

    public static Bitmap renderLabel(String measureString, int orientation) {
        MyTextView view;

        // 0 picks the horizontal label; any other value, not only 1, picks the vertical one.
        if (orientation == 0) {
            view = getHorizontalLabel();
        } else {
            view = getVerticalLabel();
        }

        // The size is set in pixels converted from 10 dp, so the text scales with screen density.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(10));
        view.setText(measureString);
        view.setTextColor(GeometryUtils.getThemeColor(R.color.arcore_placement_marker_blue));

        return renderToBitmap(view);
    }

    private static MyTextView getHorizontalLabel() {
        if (horizontalLabel == null) {
            horizontalLabel = new MyTextView(ElvozoApplication.getElvozoApplication().getAppContext());
            horizontalLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Arrow drawables go left and right of the text here, and above and below it in the
            // vertical label.
            horizontalLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.msrmnts_arrow_l, 0, R.drawable.msrmnts_arrow_r, 0);
        }

        return horizontalLabel;
    }

    private static MyTextView getVerticalLabel() {
        if (verticalLabel == null) {
            verticalLabel = new MyTextView(ElvozoApplication.getElvozoApplication().getAppContext());
            verticalLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            verticalLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msrmnts_arrow_u, 0, R.drawable.msrmnts_arrow_d);
        }

        return verticalLabel;
    }
}
