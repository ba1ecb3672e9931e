/*
 * Draws a picker reticle on top of whatever the parent magnifier draws: a thick colored ring, thin
 * white borders at the ring's outer and inner edges, and a small white cross at the center. The
 * ring color is the only state callers change, through setRingColor, which also redraws.
 */
package com.elvozo.app.sketch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.elvozo.app.utils.ViewUtils;

public class ColorPickerView extends MagnifierView {

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	private Paint borderPaint;
	private Paint ringPaint;
	private int crossLength;
	private int ringWidth;
	
	private void initPaint(){
		borderPaint = new Paint();
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(dpToPx(1));
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setColor(Color.RED);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringWidth = dpToPx(20);
		ringPaint.setStrokeWidth(ringWidth);
		
		crossLength = dpToPx(4);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// ring, outer and inner border, and a cross in the center
		canvas.translate(canvas.getWidth()/2, canvas.getHeight()/2);
		// The stroke is centered on the radius, so subtracting half the ring width puts its outer
		// edge at the view edge; for example, a 200px-wide view with a 40px ring gives radius 80,
		// and the stroke spans 60 to 100.
		canvas.drawCircle(0, 0, canvas.getWidth()/2-ringWidth/2, ringPaint);
		canvas.drawCircle(0, 0, canvas.getWidth()/2-dpToPx(1), borderPaint);
		// This radius is exactly the ring's inner edge, so the inner border outlines the hole in
		// the ring.
		canvas.drawCircle(0, 0, canvas.getWidth()/2-ringWidth, borderPaint);
		canvas.drawLine(-crossLength, 0, crossLength, 0, borderPaint);
		canvas.drawLine(0, -crossLength, 0, crossLength, borderPaint);
	}
	
	private int dpToPx(int dp) {
		return ViewUtils.dpToPx(dp);
	}

	public void setRingColor(int color){
		ringPaint.setColor(color);
		// Redraw so the new color appears without waiting for another draw.
		invalidate();
	}

	public int getRingColor() {
		return ringPaint.getColor();
	}
}
