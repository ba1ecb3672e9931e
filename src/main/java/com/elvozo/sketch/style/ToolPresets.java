/*
 * Shared tool options for stroke, color, text, style and arrow, each built with -1, -1, 0. Only
 * the color label is looked up through the string key color; the others use fixed text.
 */
package com.elvozo.sketch.style;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.model.ToolOption;

public class ToolPresets {
	public static final ToolOption stroke = new ToolOption("Stroke", "Stroke", -1, -1, 0);
	public static final ToolOption color = new ToolOption("Color", BaseElvozoApplication.getStringByKey("color"),
			-1, -1, 0);
	public static final ToolOption text = new ToolOption("Text", "Text", -1, -1, 0);
	public static final ToolOption style = new ToolOption("Style", "Style", -1, -1, 0);
	public static final ToolOption arrow = new ToolOption("Arrow", "Arrow", -1, -1, 0);

}
