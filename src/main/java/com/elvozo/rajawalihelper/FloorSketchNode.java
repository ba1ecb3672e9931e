/*
 * Draws a tiled floor as a mesh built from the item's tile group, with a texture loaded in the
 * background from the item's tile parameters and applied once ready. Mesh and texture work is
 * queued on the scene through getScene().run, where sceneItem is swapped for a rebuilt mesh
 * whenever an attached point is detached or updated. The gesture handlers edit the tile material
 * rather than the node: a tap records where the pointer meets the plane, a later move shifts the
 * tile X and Z offsets, and a scroll turns the tile angle.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Space;
import com.elvozo.domain.TileBinariesParams;
import com.elvozo.rajawalihelper.geometry.MeshFactory;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.rajawalihelper.overlay.LinkedOverlay;
import com.elvozo.rajawalihelper.overlay.MaterialHolder;
import com.elvozo.rajawalihelper.overlay.OutlineShape;
import com.elvozo.rajawalihelper.tile.TileFragmentMaterial;
import com.elvozo.rajawalihelper.tile.TileVertexMaterial;
import com.elvozo.sketch.AssetBinaryLoader;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.Tile3dItem;

import java.io.File;

public class FloorSketchNode extends SketchNode implements Point3dShape.PointListener {
	/**
	 * Current floor mesh, replaced by rebuildTiles and read by the gestures through
	 * getTileSurface; it stays null until createSceneObject runs.
	 */
	private OutlineShape sceneItem;
	private final Tile3dItem floorItem;
	/**
	 * Reused by every scroll step to hold the mesh origin before it becomes the tile center, so no
	 * new object is made per event.
	 */
	private final org.c.g.a.b_2 scratchTransform = new org.c.g.a.b_2();

	public FloorSketchNode(Tile3dItem item, ArSceneRenderer arSceneRenderer) {
		super(item, arSceneRenderer);
		this.floorItem = item;
	}

	@Override
	protected BaseNode createSceneObject() {
		// Start of the load-time metric, which spans mesh building, the file load and the texture
		// build, up to the moment the texture is applied.
		final long start = System.currentTimeMillis();
		LinkedOverlay holder = new LinkedOverlay();
		sceneItem = MeshFactory.collectVertices(floorItem.getTileGroup(), 0);
		loadTextures(floorItem.getTileParams(), new TextureLoadListener() {
			@Override
			public void onTextureLoaded(org.c.f.b_2 newTexture) {
				sceneItem.a(newTexture);
				long end = System.currentTimeMillis() - start;
				BaseElvozoApplication.getInstance2().getImageLoader().recordLoadTime(Integer.valueOf((int) end));
			}
		});
		holder.addChild(sceneItem);
		holder.onChildAdded(sceneItem, floorItem.getProdType());
		return holder;
	}

	@Override
	public Space.ProdType getProductType() {
		return Space.ProdType.FLOOR;
	}

	/**
	 * Fetches the texture file, then builds the texture on the scene's run queue; the listener
	 * hears nothing when the file fails (ok is false) or buildTexture returns null.
	 */
	private void loadTextures(final TileBinariesParams params, final TextureLoadListener listener) {
		AssetBinaryLoader.loadFile(params.Texture, new AssetBinaryLoader.FileCallback() {
			@Override
			public void onFileReady(final File file, boolean ok) {
				if (ok) {
					getScene().run(new org.c.j.a_2() {
						@Override
						protected void a() {
							org.c.f.b_2 newTexture = buildTexture(params, file);
							if (newTexture != null) {
								listener.onTextureLoaded(newTexture);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * If the texture cannot be created, the trace is printed and null is returned.
	 */
	private org.c.f.b_2 buildTexture(final TileBinariesParams params, File file) {
		TileVertexMaterial vertexShader = new TileVertexMaterial();
		TileFragmentMaterial fragmentShader = new TileFragmentMaterial();
		// The fragment material gets the texture's pixel window, square width and size in
		// centimetres, all taken from params.
		fragmentShader.setTileParams(params.TextureStartPx, params.TextureStartPy, params.TextureEndPx, params.TextureEndPy,
				params.SquareTextureWidthPx, params.TextureWidthCm, params.TextureHeightCm);
		final org.c.f.b_2 newTexture = new MaterialHolder(vertexShader, fragmentShader);
		try {
			newTexture.a(MaterialAssetLoader.createTexture(file.getAbsolutePath(), TileFragmentMaterial.TILE_TEXTURE, file.getName()));
		} catch (org.c.f.d.d_2.b_2 e) {
			e.printStackTrace();
			return null;
		}
		return newTexture;
	}

	/**
	 * Detaching or updating a point rebuilds the mesh; attaching one does not.
	 */
	@Override
	public void onDetached(Point3dShape child) {
		rebuildTiles();
	}

	@Override
	public void onUpdate(Point3dShape child) {
		rebuildTiles();
	}

	@Override
	public void onAttached(Point3dShape child) {
	}

	/**
	 * The old mesh is removed before sceneItem is reassigned, since after that assignment it can
	 * no longer be reached.
	 */
	private void rebuildTiles() {
		getScene().run(new org.c.j.a_2() {
			@Override
			protected void a() {
				// new mesh keeps the current material
				OutlineShape replacement = MeshFactory.collectVertices(floorItem.getTileGroup(), 0);
				replacement.a(sceneItem.af());
				getModel().addChild(replacement);
				getModel().onChildAdded(replacement, floorItem.getProdType());
				// remove old shapes
				scene.removeObject(sceneItem);
				sceneItem = replacement;
				scene.addPendingObject(sceneItem);
			}
		});
	}

	@Override
	public void setSpace(Space space) {
		super.setSpace(space);
		// Reloads the texture only when a mesh already exists; before that, createSceneObject
		// loads it itself.
		if (sceneItem != null) {
			loadTextures(floorItem.getTileParams(), new TextureLoadListener() {
				@Override
				public void onTextureLoaded(org.c.f.b_2 newTexture) {
					sceneItem.a(newTexture);
				}
			});
		}
	}

	@Override
	protected ArrayStateHandler createTapHandler() {
		return new GestureState(this);
	}

	@Override
	protected TargetedHandler createSnapHandler() {
		return new RotationGesture(this);
	}

	@Override
	protected PointerHandler createRotateHandler() {
		return new ScrollGesture();
	}

	@Override
	protected PlacementHandler createDragHandler() {
		return null;
	}

	/**
	 * Gives the tile material only when the mesh's af() result is a MaterialHolder holding a
	 * TileVertexMaterial; otherwise null, and both gestures then do nothing.
	 */
	private TileVertexMaterial getTileSurface() {
		OutlineShape current = sceneItem;
		if (current != null && current.af() instanceof MaterialHolder) {
			org.c.f.c.e_2 shader = ((MaterialHolder) sceneItem.af()).getMaterial();
			if (shader instanceof TileVertexMaterial) {
				return (TileVertexMaterial) shader;
			}
		}
		return null;
	}

	/**
	 * Called with a built texture only after a successful load, from within the scene's run queue.
	 */
	public interface TextureLoadListener {
		public void onTextureLoaded(org.c.f.b_2 texture);
	}

	/**
	 * Tap handler whose a() stores in hit whether the pointer lands on the plane given by
	 * scene.getOrigin().b, with transform receiving the point found there.
	 */
	private class GestureState extends ArrayStateHandler {
		private final org.c.g.a.b_2 transform = new org.c.g.a.b_2();

		public org.c.g.a.b_2 getTransform() {
			return transform;
		}

		public boolean isHit() {
			return hit;
		}

		private boolean hit = false;

		public GestureState(PlacementTool tool) {
			super(tool);
		}

		@Override
		protected void a() {
			hit = scene.isPointOnPlane(pointer.x, pointer.y, scene.getOrigin().b, transform);
		}
	}

	private class RotationGesture extends TargetedHandler<GestureState> {
		private final org.c.g.a.b_2 startTransform = new org.c.g.a.b_2();
		private final org.c.g.a.b_2 endTransform = new org.c.g.a.b_2();

		protected RotationGesture(PlacementTool tool) {
			super(tool);
		}

		/**
		 * Acts only after a tap hit and when the current pointer also lies on the plane. The a and
		 * c fields of startTransform, after it is combined with endTransform and the tap's
		 * transform, are negated into the X and Z tile offsets, and endTransform is then passed to
		 * the tap's transform through a().
		 */
		@Override
		protected void a() {
			TileVertexMaterial surface = getTileSurface();
			if (surface != null && getTarget().isHit()
					&& scene.isPointOnPlane(pointer.x, pointer.y, scene.getOrigin().b, endTransform)) {
				startTransform.a(endTransform).c(getTarget().getTransform());
				surface.addXOffset((float) -startTransform.a);
				surface.addZOffset((float) -startTransform.c);
				getTarget().getTransform().a(endTransform);
			}
		}
	}

	/**
	 * Each scroll first sets the tile center from the mesh origin, then adds pointer.x / 250 to
	 * the angle: a pointer.x of 125 adds 0.5.
	 */
	private class ScrollGesture extends PointerHandler {
		@Override
		protected void a() {
			TileVertexMaterial surface = getTileSurface();
			if (surface != null) {
				sceneItem.applyOrigin(scratchTransform);
				surface.setTileCenter(scratchTransform);
				surface.setAngle(surface.getAngle() + getPointer().x * 1 / 250.0f);
			}
		}
	}
}
