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

/**
 * Creates every tool once for one host. getTools exposes a fixed subset in display order.
 */
public class ToolRegistry {
	private MeasureShapeTool measureShapeTool;
	private LineTool lineTool;
	private TextTool textTool;
	private BrushTool brushTool;
	private ArrowTool arrowTool;
	private ShapeTool polygonTool;
	private PickTool pickTool;
	private SpacePlacementTool roomTool;
	private FloorPlacementTool wallTool;
	private SketchEditorTool doorTool;
	private OpeningTool windowTool;
	private SecondaryItemTool stairTool;
	private StickerTool stickerTool;
	private PrimaryItemTool columnTool;
	private LineShapeTool penTool;
	private OvalTool zoomTool;
	private SpaceTool dimensionTool;
	private PolylineTool snapTool;
	private ArrayList<SketchTool> tools;
	private ColorPickerTool labelTool;
	private ImageTool groupTool;
	private SketchManager host;
	private PathMergeTool bendTool;
	private StyleTool selectTool;

	public ToolRegistry(SketchManager host) {
		this.host = host;

		// Must run before the list is built, or the list would hold nulls.
		createTools();

		tools = new ArrayList<SketchTool>();

		// This order is the order returned by getTools and getFreeTools. Tools not added here
		// appear in neither list.
		tools.add(dimensionTool);
		tools.add(groupTool);
		tools.add(bendTool);
		tools.add(selectTool);
		tools.add(measureShapeTool);
		tools.add(textTool);
		tools.add(stickerTool);
		tools.add(brushTool);
		tools.add(roomTool);
		tools.add(wallTool);
		tools.add(doorTool);
		tools.add(windowTool);
		tools.add(stairTool);
		tools.add(columnTool);

	}

	/**
	 * A second call replaces the fields with new instances, but tools keeps the earlier ones.
	 */
	public void createTools() {

		selectTool = new StyleTool();
		selectTool.setHost(host);

		penTool = new LineShapeTool();
		penTool.setHost(host);

		lineTool = new LineTool();
		lineTool.setHost(host);

		zoomTool = new OvalTool();
		zoomTool.setHost(host);

		brushTool = new BrushTool();
		brushTool.setHost(host);

		measureShapeTool = new MeasureShapeTool();
		measureShapeTool.setHost(host);

		arrowTool = new ArrowTool();
		arrowTool.setHost(host);

		polygonTool = new ShapeTool();
		polygonTool.setHost(host);

		pickTool = new PickTool();
		pickTool.setHost(host);

		roomTool = new SpacePlacementTool();
		roomTool.setHost(host);

		wallTool = new FloorPlacementTool();
		wallTool.setHost(host);

		doorTool = new SketchEditorTool();
		doorTool.setHost(host);

		windowTool = new OpeningTool();
		windowTool.setHost(host);

		stairTool =new SecondaryItemTool();
		stairTool.setHost(host);

		columnTool = new PrimaryItemTool();
		columnTool.setHost(host);

		stickerTool = new StickerTool();
		stickerTool.setHost(host);

		dimensionTool = new SpaceTool();
		dimensionTool.setHost(host);

		textTool = new TextTool();
		textTool.setHost(host);

		labelTool = new ColorPickerTool();
		labelTool.setHost(host);

		snapTool = new PolylineTool();
		snapTool.setHost(host);

		groupTool = new ImageTool();
		groupTool.setHost(host);
		
		bendTool=new PathMergeTool();
		bendTool.setHost(host);
	}

	public PickTool getPickTool() {
		return pickTool;
	}

	public SpacePlacementTool getRoomTool() {
		return roomTool;
	}

	public FloorPlacementTool getWallTool() {
		return wallTool;
	}

	public SketchEditorTool getDoorTool() {
		return doorTool;
	}

	public OpeningTool getWindowTool() {
		return windowTool;
	}

	public SecondaryItemTool getStairTool() {
		return stairTool;
	}

	public PrimaryItemTool getColumnTool() {
		return columnTool;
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
	 * Returns the live list; changes by a caller affect every other caller.
	 */
	public List<SketchTool> getTools() {
		return tools;
	}

	public List<SketchTool> getFreeTools() {
		// Copies so the shared list is untouched. Drops room, wall, door, window, stair and column
		// tools, leaving dimension, group, bend, select, measure shape, text, sticker and brush.
		List<SketchTool> tools2 = new ArrayList<SketchTool>(tools);
		tools2.remove(roomTool);
		tools2.remove(wallTool);
		tools2.remove(doorTool);
		tools2.remove(windowTool);
		tools2.remove(stairTool);
		tools2.remove(columnTool);

		return tools2;
	}

	public StyleTool getSelectTool() {
		return this.selectTool;
	}

	public SpaceTool getDimensionTool() {
		return this.dimensionTool;
	}

	public ColorPickerTool getLabelTool() {
		return this.labelTool;
	}

	public ImageTool getGroupTool() {
		return groupTool;
	}

	public PathMergeTool getBendTool() {
		return bendTool;
	}
}
