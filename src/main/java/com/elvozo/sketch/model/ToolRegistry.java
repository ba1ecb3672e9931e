/*
 * Creates one instance of each sketch tool, binds each to the same host and hands them out through
 * getters. The constructor runs createTools, then builds the tools list from fourteen of them in a
 * fixed order; getFreeTools derives a copy without the placement, editor, opening and item tools.
 * The line shape, line, oval, arrow, shape, pick, color picker and polyline tools are created but
 * not in the list, so getTools never returns them.
 */
package com.elvozo.sketch.model;

import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.tools.ArrowTool;
import com.elvozo.sketch.tools.BrushTool;
import com.elvozo.sketch.tools.ColorPickerTool;
import com.elvozo.sketch.tools.FloorPlacementTool;
import com.elvozo.sketch.tools.ImageTool;
import com.elvozo.sketch.tools.LineTool;
import com.elvozo.sketch.tools.LineShapeTool;
import com.elvozo.sketch.tools.PolylineTool;
import com.elvozo.sketch.tools.OpeningTool;
import com.elvozo.sketch.tools.PathMergeTool;
import com.elvozo.sketch.tools.PickTool;
import com.elvozo.sketch.tools.PrimaryItemTool;
import com.elvozo.sketch.tools.SecondaryItemTool;
import com.elvozo.sketch.tools.ShapeTool;
import com.elvozo.sketch.tools.OvalTool;
import com.elvozo.sketch.tools.SketchEditorTool;
import com.elvozo.sketch.tools.SpacePlacementTool;
import com.elvozo.sketch.tools.SpaceTool;
import com.elvozo.sketch.tools.StickerTool;
import com.elvozo.sketch.tools.StyleTool;
import com.elvozo.sketch.tools.TextTool;
import com.elvozo.sketch.tools.MeasureShapeTool;

import java.util.ArrayList;
import java.util.List;

public class ToolRegistry {
	private MeasureShapeTool measureShapeTool;
	private LineTool lineTool;
	private TextTool textTool;
	private BrushTool brushTool;
	private ArrowTool arrowTool;
	private ShapeTool shapeTool;
	private PickTool pickTool;
	private SpacePlacementTool spacePlacementTool;
	private FloorPlacementTool floorPlacementTool;
	private SketchEditorTool sketchEditorTool;
	private OpeningTool openingTool;
	private SecondaryItemTool secondaryItemTool;
	private StickerTool stickerTool;
	private PrimaryItemTool primaryItemTool;
	private LineShapeTool lineShapeTool;
	private OvalTool ovalTool;
	private SpaceTool spaceTool;
	private PolylineTool polylineTool;
	private ArrayList<SketchTool> tools;
	private ColorPickerTool colorPickerTool;
	private ImageTool imageTool;
	private SketchManager host;
	private PathMergeTool pathMergeTool;
	private StyleTool styleTool;

	public ToolRegistry(SketchManager host) {
		this.host = host;

		// Must run before the list is built, since the list reads the fields it fills; otherwise
		// every entry would be null.
		createTools();

		tools = new ArrayList<SketchTool>();

		// This order is the order getTools returns, and getFreeTools keeps it for the tools it
		// leaves in.
		tools.add(spaceTool);
		tools.add(imageTool);
		tools.add(pathMergeTool);
		tools.add(styleTool);
		tools.add(measureShapeTool);
		tools.add(textTool);
		tools.add(stickerTool);
		tools.add(brushTool);
		tools.add(spacePlacementTool);
		tools.add(floorPlacementTool);
		tools.add(sketchEditorTool);
		tools.add(openingTool);
		tools.add(secondaryItemTool);
		tools.add(primaryItemTool);

	}

	/**
	 * Each call replaces every field with a new instance bound to the host; the tools list keeps
	 * the instances from construction, so a later call leaves getters and getTools pointing at
	 * different objects.
	 */
	public void createTools() {

		styleTool = new StyleTool();
		styleTool.setHost(host);

		lineShapeTool = new LineShapeTool();
		lineShapeTool.setHost(host);

		lineTool = new LineTool();
		lineTool.setHost(host);

		ovalTool = new OvalTool();
		ovalTool.setHost(host);

		brushTool = new BrushTool();
		brushTool.setHost(host);

		measureShapeTool = new MeasureShapeTool();
		measureShapeTool.setHost(host);

		arrowTool = new ArrowTool();
		arrowTool.setHost(host);

		shapeTool = new ShapeTool();
		shapeTool.setHost(host);

		pickTool = new PickTool();
		pickTool.setHost(host);

		spacePlacementTool = new SpacePlacementTool();
		spacePlacementTool.setHost(host);

		floorPlacementTool = new FloorPlacementTool();
		floorPlacementTool.setHost(host);

		sketchEditorTool = new SketchEditorTool();
		sketchEditorTool.setHost(host);

		openingTool = new OpeningTool();
		openingTool.setHost(host);

		secondaryItemTool =new SecondaryItemTool();
		secondaryItemTool.setHost(host);

		primaryItemTool = new PrimaryItemTool();
		primaryItemTool.setHost(host);

		stickerTool = new StickerTool();
		stickerTool.setHost(host);

		spaceTool = new SpaceTool();
		spaceTool.setHost(host);

		textTool = new TextTool();
		textTool.setHost(host);

		colorPickerTool = new ColorPickerTool();
		colorPickerTool.setHost(host);

		polylineTool = new PolylineTool();
		polylineTool.setHost(host);

		imageTool = new ImageTool();
		imageTool.setHost(host);
		
		pathMergeTool=new PathMergeTool();
		pathMergeTool.setHost(host);
	}

	/**
	 * The pick tool is reachable only here, as it is not in the tools list.
	 */
	public PickTool getPickTool() {
		return pickTool;
	}

	public SpacePlacementTool getSpacePlacementTool() {
		return spacePlacementTool;
	}

	public FloorPlacementTool getFloorPlacementTool() {
		return floorPlacementTool;
	}

	public SketchEditorTool getSketchEditorTool() {
		return sketchEditorTool;
	}

	public OpeningTool getOpeningTool() {
		return openingTool;
	}

	public SecondaryItemTool getSecondaryItemTool() {
		return secondaryItemTool;
	}

	public PrimaryItemTool getPrimaryItemTool() {
		return primaryItemTool;
	}

	public MeasureShapeTool getMeasureShapeTool() {
		return measureShapeTool;
	}

	public LineTool getLineTool() {
		return lineTool;
	}

	public TextTool getTextTool() {
		return textTool;
	}

	public BrushTool getBrushTool() {
		return brushTool;
	}

	public ArrowTool getArrowTool() {
		return arrowTool;
	}

	public StickerTool getStickerTool() {
		return stickerTool;
	}

	/**
	 * Returns the shared list itself, so changes made through it also change what getFreeTools
	 * starts from.
	 */
	public List<SketchTool> getTools() {
		return tools;
	}

	public List<SketchTool> getFreeTools() {
		// Copies so the shared list is untouched. Drops space placement, floor placement, sketch editor,
		// opening, secondary item and primary item tools, leaving space, image, path merge, style,
		// measure shape, text, sticker and brush.
		List<SketchTool> tools2 = new ArrayList<SketchTool>(tools);
		// Each tool is in the list once, so each remove drops exactly one entry.
		tools2.remove(spacePlacementTool);
		tools2.remove(floorPlacementTool);
		tools2.remove(sketchEditorTool);
		tools2.remove(openingTool);
		tools2.remove(secondaryItemTool);
		tools2.remove(primaryItemTool);

		return tools2;
	}

	public StyleTool getStyleTool() {
		return this.styleTool;
	}

	public SpaceTool getSpaceTool() {
		return this.spaceTool;
	}

	/**
	 * Reachable only through this getter, as the tools list does not include it.
	 */
	public ColorPickerTool getColorPickerTool() {
		return this.colorPickerTool;
	}

	public ImageTool getImageTool() {
		return imageTool;
	}

	public PathMergeTool getPathMergeTool() {
		return pathMergeTool;
	}
}
