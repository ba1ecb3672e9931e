/*
 * Static helpers for sketch documents: a registry from type names to shape classes, global size
 * settings, JSON parsing, and links between shapes and Space records. applySpaces attaches spaces
 * by type name, waits for update tasks of stretched SpaceItem2 shapes, and then gives 3D shapes
 * without a model a new one. extractSpaces collects the spaces back out. createShapeGroup builds a
 * room from point, door and window shapes. copyWithMasks reparses a sketch and swaps each
 * SpaceItem2 for the product its source rebuilds.
 */
package com.elvozo.sketch.style;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.utils.AwaitAllTask;
import com.elvozo.app.utils.AwaitListener;
import com.elvozo.domain.Space;
import com.elvozo.sketch.item.AngleShape;
import com.elvozo.sketch.item.ArrowItem;
import com.elvozo.sketch.item.BoxItem;
import com.elvozo.sketch.item.BubbleItem;
import com.elvozo.sketch.item.CustomProductShape;
import com.elvozo.sketch.item.DecalShape;
import com.elvozo.sketch.item.Door3dShape;
import com.elvozo.sketch.item.FreehandCropShape;
import com.elvozo.sketch.item.LineShape;
import com.elvozo.sketch.item.MeasureShape;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.sketch.item.OvalShape;
import com.elvozo.sketch.item.PathShape;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.ProductItem;
import com.elvozo.sketch.item.Zoomer;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.item.SpaceHolder;
import com.elvozo.sketch.item.SpaceItem;
import com.elvozo.sketch.item.SpaceItem2;
import com.elvozo.sketch.item.StickerItem;
import com.elvozo.sketch.item.TextBoxItem;
import com.elvozo.sketch.item.Tile3dItem;
import com.elvozo.sketch.item.Window3dItem;
import com.elvozo.sketch.model.ShapeBundle;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.ReflectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class SketchDocuments {

	/**
	 * Keys are the type strings that shapes write to JSON; a class missing here cannot be rebuilt
	 * by createShape or SketchShape.copy.
	 */
	public static final Map<String, Class<? extends SketchShape>> shapeTypes = new HashMap<String, Class<? extends SketchShape>>();

	static {
		shapeTypes.put("line", LineShape.class);
		shapeTypes.put("measure", MeasureShape.class);
		shapeTypes.put("box", BoxItem.class);
		shapeTypes.put("oval", OvalShape.class);
		shapeTypes.put("path", PathShape.class);
		shapeTypes.put("angle", AngleShape.class);
		shapeTypes.put("bubble", BubbleItem.class);
		shapeTypes.put("textbox", TextBoxItem.class);
		shapeTypes.put("sticker", StickerItem.class);
		shapeTypes.put(SpaceItem.SPACE_TYPE, SpaceItem.class); 
		shapeTypes.put("arrow", ArrowItem.class);
		shapeTypes.put("decal", DecalShape.class);
		shapeTypes.put("freehandCrop", FreehandCropShape.class);
		shapeTypes.put(ProductItem.PRODUCT_TYPE, ProductItem.class); 
		shapeTypes.put(CustomProductShape.typeName, CustomProductShape.class);
		shapeTypes.put("model3d", Model3dShape.class);
		 shapeTypes.put("point3d", Point3dShape.class);
		 shapeTypes.put("tile3d", Tile3dItem.class);
		 shapeTypes.put("door3d", Door3dShape.class);

		 shapeTypes.put("window3d", Window3dItem.class);


	}

	public static SketchShape createShape(String type) {
		Class<? extends SketchShape> shapeType = shapeTypes.get(type);
		// Unregistered type names give null.
		if (shapeType == null)
			return null;
		return (SketchShape) ReflectionUtils.newInstance(shapeType);
	}
	
	
	
	public static int defaultSize = 40;
	/**
	 * Has no initializer, so it is 0 until set; ShapeHandle uses it as the half-size of a handle's
	 * hit square.
	 */
	public static float scale;
	public static float minSize = 200;
	public static float maxSize = 2000;

	public static float thumbSize = 800;

	@SneakyThrows
	public static Sketch parseDocument(String sketchJson) {
		// Malformed JSON throws JSONException, rethrown unchecked by SneakyThrows.
		JSONObject jsonDoc = new JSONObject(sketchJson);
		return new Sketch(jsonDoc);
	}
	

	public static void applySpaces(Sketch sketch, List<Space> spaces) {

		// A null or empty list leaves the sketch untouched, and the 3D model step below is skipped
		// too.
		if (CollectionUtils.isEmpty(spaces))
			return;

		final Map<String, Space> spacesMap = mapSpacesById(spaces);


		List<ProductItem> products = sketch.getShapesOfType(ProductItem.class, true);
		List<SpaceItem> spaceItems = sketch.getShapesOfType(SpaceItem.class, false);
		
		List<SpaceItem2> spaceItems2 = sketch.getShapesOfType(SpaceItem2.class, true);
		
		List<SpaceHolder> allSpaceHolders = new ArrayList<SpaceHolder>();

		allSpaceHolders.addAll(products);
		allSpaceHolders.addAll(spaceItems2);
		
		for (SpaceHolder shape : allSpaceHolders) {
			// Products and SpaceItem2 shapes get null when no space has their type name as Id.
			Space space = spacesMap.get(shape.getTypeName());
			shape.setSpace(space);
		}
		
		
		for (SpaceItem spaceItem : spaceItems) {
			Space emptySpace =spacesMap.get(spaceItem.getTypeName());
			// Plain space items always get a space: when none matches, a new Space whose Id is the
			// type name is used.
			if(emptySpace==null){
				emptySpace = new Space();
				emptySpace.Id = spaceItem.getTypeName();
			}
			spaceItem.setSpace(emptySpace);
		}	
		final Sketch fsketch = sketch;
		
		List<SpaceItem2> pending = new ArrayList<SpaceItem2>();
		
		for (SpaceItem2 spaceItem2 : spaceItems2) {
			// Only stretched SpaceItem2 shapes wait for an update task before models are created.
			if(spaceItem2.isStretched())
				pending.add(spaceItem2);
		}
		TaskListenerAdapter<Void, Void> postProcess = new TaskListenerAdapter<Void, Void>() {
			
			@Override
			public void onDone(Task<Void, Void> task) {
				List<Shape3dItem> model3dItems = fsketch.getShapesOfType(Shape3dItem.class, true);
				for (Shape3dItem shape3ditem : model3dItems) {
					// A model is created only for 3D shapes that have none, and only when the host
					// has a mode handler, so running this again leaves existing models alone.
					if (shape3ditem.getModel()==null && fsketch.getHost().getModeHandler()!=null) {
						shape3ditem.setModel(fsketch.getHost().getModeHandler().createModel(shape3ditem));
						shape3ditem.refreshCenterAndSize();
					}
				}
			}
		};
		
		if(CollectionUtils.isNotEmpty(pending))
			downloadPending(pending, postProcess);
		else{
			// Without pending work the post step runs at once, on the calling thread, with a null
			// task.
			postProcess.onDone(null);
		}
		
	}



	public static void downloadPending(List<? extends SpaceItem2> pending, final TaskListenerAdapter<Void, Void> postProcess) {
		// Collects every item's update task into one AwaitAllTask whose listener runs postProcess
		// once the tasks are done.
		AwaitAllTask f = new AwaitAllTask(new AwaitListener(){
			
			@Override
			public void onTasksDone(List<Task> tasks) {
				super.onTasksDone(tasks);
				if(postProcess!=null)
					postProcess.onDone(null);			
			}
			
		},1000L*60);
		for (int i=0;i<pending.size();i++) {
			SpaceItem2 decalShape = pending.get(i);
			Task task = decalShape.updateCenterAndSize();
			// Items that return no task are skipped; when none return one, postProcess runs
			// directly.
			if(task!=null)
				f.addTask(task);
		}
		if(f.size()>0)			
			BaseElvozoApplication.getInstance2().getAppComponent().execute(f);		
			else if(postProcess!=null)
				postProcess.onDone(null);	}

	public static Map<String, Space> mapSpacesById(List<Space> spaces) {
		Map<String, Space> spacesMap = new HashMap<String, Space>();
		if (spaces != null) {
			for (Space space : spaces) {
				// A later space with the same Id replaces an earlier one; a null list gives an
				// empty map.
				spacesMap.put(space.Id, space);
			}
		}
		return spacesMap;
	}
	

	public static List<Space> extractSpaces(Sketch data) {
		ArrayList<Space> res = new ArrayList<Space>();
		List<SpaceHolder> spaces = new ArrayList<SpaceHolder>();
		// Duplicates are not removed, so a Space shared by several holders appears once per
		// holder; holders without a space are skipped.
		spaces.addAll(data.getShapesOfType(ProductItem.class, true));
		spaces.addAll(data.getShapesOfType(SpaceItem.class, true));
		spaces.addAll(data.getShapesOfType(SpaceItem2.class, true));
		for (SpaceHolder spaceHolder : spaces) {
			if (spaceHolder.getSpace() != null) {
				res.add(spaceHolder.getSpace());
			}
		}
		return res;
	}

	public static Zoomer createShapeGroup(Sketch data){
		if(data==null)
			return null;

		List<Point3dShape> allPoints = data.getShapesOfType(Point3dShape.class, true);

		// A room needs at least two point shapes. The first one found anchors the bundle, which
		// takes every door and window.
		if(allPoints.size()>1){
			List<Door3dShape> allDoors = data.getShapesOfType(Door3dShape.class, true);
			List<Window3dItem> allWindows = data.getShapesOfType(Window3dItem.class, true);
			
			ShapeBundle shapeBundle = new ShapeBundle(allPoints.get(0),allDoors,allWindows);
			Zoomer rw = Zoomer.buildRoom(shapeBundle,data); 
	

			return rw;
		}
		
		return null;

}

public static Sketch copyWithMasks(Sketch document) {
	if(document==null)
		return null;
	// Copied by serializing to JSON text and parsing it back, so the result shares no shape
	// objects with the source.
	Sketch res = parseDocument(document.toJsonString());
	
	List<SpaceItem2> shapeList0 = document.getShapesOfType(SpaceItem2.class, true);
	List<SpaceItem2> shapeList1 = res.getShapesOfType(SpaceItem2.class, true);
	
	// Shapes are paired by position, so the reparsed sketch must list its SpaceItem2 shapes in the
	// same order and count as the source. Each copy is replaced by the product its source
	// rebuilds, or removed when refreshFromModel returns null.
	for (int cnt = 0; cnt<shapeList1.size(); cnt++) {
		SpaceItem2 sourceShape = shapeList0.get(cnt);
		SpaceItem2 item = shapeList1.get(cnt);
		
		
		CustomProductShape newCustomProduct = sourceShape.refreshFromModel();
		if(newCustomProduct!=null){
			res.replaceShape(item, newCustomProduct);
		}			else{
				res.removeShape(item);
		}
	}

return res;
}




}
