/*
 * Measures how wide a group title renders by reusing one inflated, unattached decals_label frame.
 * Each call overwrites the label text, and SketchDecalSelection stores the result as a group's
 * textWidth.
 */
package com.elvozo.app.sketch.tooloption.stickers;

import android.widget.FrameLayout;

import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.utils.ViewGeometry;
import com.elvozo.app.views.MyTextView;

public class LabelMeasurer {
	FrameLayout frame;
	MyTextView label;

	public LabelMeasurer(BaseActivity activity) {
		this.frame = (FrameLayout) activity.inflate(R.layout.decals_label);
		this.label = (MyTextView) frame.findViewById(R.id.text);
	}

	public int measureWidth(String text) {
		label.setText(text);
		frame.requestLayout();
		// Measured with unspecified specs so no parent caps the width; the label's measured width,
		// not the frame's, is returned.
		frame.measure(ViewGeometry.makeUnspecifiedSpec(10000), ViewGeometry.makeUnspecifiedSpec(100000));
		return label.getMeasuredWidth();
	}
}
