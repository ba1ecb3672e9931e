/*
 * Runs a camera screen with a 3D sketch layer on top, where products are placed, measured and
 * added to the cart. Subclasses supply the layout handler, renderer, focus and rotation behaviour.
 * onCreate reads the camera mode and UI config from the activity's intent extras and starts
 * orientation tracking. onViewCreated then builds the presenter and action handler and wires the
 * control-view buttons, sketch callbacks and back key, which route user actions to the sketch
 * manager, cart requests, analytics and navigation. The nested handlers share the fragment's
 * fields: cameraLayout, sketchLayout, sketchActionHandler, contextmenuIsShowing, tmpPose and the
 * measurement start time.
 */
package com.elvozo.app.camera;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.RippleDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.commonsware.cwac.cam2.CameraFragment;
import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ScreenArguments;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.events.ActivityResultStarter;
import com.elvozo.app.imageacquisitionhelper.ImageAcquisitionHelper;
import com.elvozo.app.layouts.base.MyViewFlipper;
import com.elvozo.app.screens.ProductBinariesLoader;
import com.elvozo.app.sketch.FloorPlanEducation;
import com.elvozo.app.sketch.NumericEditDialog;
import com.elvozo.app.sketch.SketchActionHandler;
import com.elvozo.app.sketch.SketchActionListener;
import com.elvozo.app.sketch.SketchLayout;
import com.elvozo.app.sketch.SketchPresenter2;
import com.elvozo.app.sketch.ToolOptionView;
import com.elvozo.app.sketch.ToolOptionsListener;
import com.elvozo.app.utils.BundleStore;
import com.elvozo.app.utils.BundleUtils;
import com.elvozo.app.utils.DialogUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;
import com.elvozo.app.views.cam.CameraControlView;
import com.elvozo.app.views.cam.CameraLayout.CameraLayout;
import com.elvozo.app.views.cam.RotationListener;
import com.elvozo.domain.EnrichCompletedListener;
import com.elvozo.domain.Space;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.rajawalihelper.ElvozoRajawaliSurface;
import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.tracking.ar.ArCoreRenderer;
import com.elvozo.rajawalihelper.tracking.ar.ArSessionManager;
import com.elvozo.requests.UpdateCartRequest;
import com.elvozo.requests.UpdateCartResponse;
import com.elvozo.sketch.SketchEvents;
import com.elvozo.sketch.SketchMode;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.item.ImageItem;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.ProductItem;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.item.SpaceItem;
import com.elvozo.sketch.item.SpaceHolder;
import com.elvozo.sketch.item.Tile3dItem;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchDocument;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.sketch.tools.PairedItemTool;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.tasks.Task;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Callback;
import com.elvozo.utils.ImageFitMode;
import com.elvozo.utils.LengthFormatter;
import com.elvozo.utils.geom.IntRatio;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class SketchCameraFragment extends CameraFragment implements ImageAcquisitionHelper.FileResultCallback, ActivityResultStarter {

	/**
	 * Consumes a back press only when it can act on it, and returns false otherwise so the default
	 * back handling still runs.
	 */
	private class BackKeyListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the key-up of back is handled, with priority in this order: close an open
			// context menu, cancel a tool that has unsaved sketch changes, then ask to leave the
			// screen.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				if (contextmenuIsShowing) {
					sketchCameraContextMenuHandler.onReset();
					return true;
				}
				if (getSketchManager().hasChanges()) {
					userCanceledPlacingTool(getSketchManager().getCurrentLayer());
					return true;
				}
				if (hasBack()) {
					goBack();
					return true;
				}
			}
			return false;
		}

	}

	/**
	 * Sensor rotation is made relative to the display: with the display at 90 degrees and the
	 * sensor reporting 90, the layout receives 0.
	 */
	private class CameraRotationListener implements RotationListener {
		@Override
		public void onRotationChanged(float r, boolean animate) {
			if (cameraLayout != null) {
				cameraLayout.onRotationChanged(r - displayRotation, animate);
				setCameraRotation();
			}
		}

	}

	/**
	 * Subclasses complete this interface, and createHandler returns the instance that
	 * onViewCreated installs on the camera layout.
	 */
	protected abstract class CameraLayoutHandler implements CameraLayout.CameraLayoutInterface {

		@Override
		public void openGallery() {
			sketchActionHandler.launchSketchActivity();
		}

		@Override
		public void changeProduct() {
			// A settings flag chooses between typing a model id by hand and scheduling a sketch
			// check whose result is returned through the action handler.
			if (BaseElvozoApplication.getInstance2().getSettings().getBoolean("KEY_CONFIG_AR_CHOOSE_MODEL_ID_DIALOG", false)) {
				String lastUsedModelId = BaseElvozoApplication.getInstance2().getSettings().getStringOrDefault("KEY_CONFIG_AR_LAST_USED_MODEL_ID", "");
				NumericEditDialog.showNumericEditDialog(getActivity(), "Model Id", lastUsedModelId, new NumericEditDialog.TextInputListener() {

					@Override
					public void onTextSubmitted(String text) {
						// Storing the entered text means the next dialog opens pre-filled with it,
						// since the default above is read from the same key.
						BaseElvozoApplication.getInstance2().getSettings().putString("KEY_CONFIG_AR_LAST_USED_MODEL_ID", text);
						ElvozoApplication.getElvozoApplication().getServiceFactory().showUrlEnriched(getBaseBaseActivity(), text, new EnrichCompletedListener() {

						});
					}
				});
			} else {
				GeometryUtils.scheduleSketchCheck(new SketchStateListener() {

					@Override
					public void onStateChanged(boolean b) {
						sketchActionHandler.returnWithResult(b);

					}
				});
			}
		}

		@Override
		public void close() {
			goBack();
		}

		/**
		 * Before a capture, 3D models that have not finished loading are removed from the current
		 * sketch and the selection is cleared, so neither shows in the photo.
		 */
		public void onPhotoCaptureStarted() {
			for (Model3dShape model : sketchLayout.getSketchManager().getCurrentSketch().getShapesOfType(Model3dShape.class, true)) {
				if (!model.isLoaded())
					sketchLayout.getSketchManager().removeShape(model);
			}
			sketchLayout.getSketchManager().setCurrentSelection(null);
			// to avoid capturing of placehoder in screenshot
			sketchActionHandler.getPresenter().getRenderer().setVisible(true);
		}

		/**
		 * Saves the captured frame with the sketch composited on top. Once saved, it opens a
		 * document built from a masked copy of the sketch plus its extracted spaces, and notifies
		 * the media scanner of the new file.
		 */
		public void exportSketch(final String path, final boolean openSketch) {

			ImageSaver.saveBitmap(path, new ImageSaver.SaveCallback() {

				@Override
				public Bitmap process(Bitmap image) {
					return sketchActionHandler.getPresenter().getSurface().captureScreenshot(image, true, ArSceneRenderer.CaptureMode.WithShapes).original;
				}

				@Override
				public void onSaved(boolean success) {
					Sketch modelSketch = SketchDocuments.copyWithMasks(sketchLayout.getSketchManager().getCurrentSketch());
					SketchDocument sketchAndSpaces = new SketchDocument(modelSketch, SketchDocuments.extractSpaces(sketchLayout.getSketchManager().getCurrentSketch()));
					sketchActionHandler.openSketchUrl(path, openSketch, sketchAndSpaces);
					CameraUtils.notifyMediaScanner(path);
					// to avoid capturing of placehoder in screenshot
					sketchActionHandler.getPresenter().getRenderer().setVisible(false);
				}
			});

		}

		public void resumePreview() {
			cameraLayout.onCameraOpened();
		}

		/**
		 * Acts only when the selection is a ceiling 3D item. Its current pose is read into
		 * tmpPose, only the vertical translation is replaced (e.g. 250 cm), and the result is fed
		 * back as a gesture update.
		 */
		@Override
		public void setCeilingHeight(int heightCm) {
			SketchShape selected = getSketchManager().getCurrentSelection();
			if (selected instanceof Shape3dItem) {
				Shape3dItem shape3d = (Shape3dItem) selected;
				if (shape3d.getProdType() == Space.ProdType.CEILING) {
					shape3d.onDrop(tmpPose);
					tmpPose.getTranslation().y = heightCm;
					shape3d.getModel().onGestureUpdate(tmpPose);
				}
			}
		}
	}

	/**
	 * Keeps contextmenuIsShowing in step with the control view, because the back-key listener
	 * reads that flag to decide whether a back press only closes the menu.
	 */
	private class SketchContextMenuHandler implements ToolOptionsListener {

		@Override
		public void onToolsChanged(List<ToolOptionView> list) {
			cameraLayout.getCameraControlView().showContextMenu(list);
			contextmenuIsShowing = true;
		}

		@Override
		public void onReset() {
			cameraLayout.getCameraControlView().hideContextMenu();
			contextmenuIsShowing = false;
		}
	}

	/**
	 * Turns sketch events into control-view mode changes, measurement-education steps, cart
	 * requests and analytics.
	 */
	private class SketchEventHandler implements SketchActionListener {

		@Override
		public void onSpaceSelected(Space space) {
			if (space != null) {
				ElvozoApplication.getElvozoApplication().getServiceFactory().showSpace(getBaseBaseActivity(), space);
			}
		}

		@Override
		public void onShapeSelected(SketchShape shape) {

		}

		@Override
		public void onShapeTypeSelected(SpaceItem item) {

		}

		@Override
		public void onShapeAdded(SketchShape shape) {
			// Every shape reported here is treated as a SpaceHolder, and any other shape makes
			// this cast throw.
			SpaceHolder spaceHolder = (SpaceHolder) shape;
			final Space space = spaceHolder.getSpace();
			// A space with no preferred listing cannot be added to the cart, so the user gets a
			// generic error alert and nothing is requested.
			if (space.PreferredListing == null) {
				DialogUtils.showAlert(getBaseBaseActivity(), BaseElvozoApplication.getString2(R.string.sketch), BaseElvozoApplication.getString2(R.string.an_error_has_happend), BaseElvozoApplication.getString2(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
				return;
			}
			// The holder's index is passed as the second argument of addToCart, next to the
			// preferred listing's id.
			int listingId = spaceHolder.getIndex();

			if (space.isOutOfStock()) {
				DialogUtils.showAlert(getBaseBaseActivity(), BaseElvozoApplication.getString2(R.string.add_to_cart_out_of_stock_title), BaseElvozoApplication.getString2(R.string.add_to_cart_out_of_stock_messege), BaseElvozoApplication.getString2(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				return;
			}

			new MyImageView(getContext()).setImageScaleMethod(ImageFitMode.CenterCrop);

			// Both branches send the same add-to-cart request. A shape that is neither a
			// Shape3dItem nor a ProductItem triggers no request.
			if (shape instanceof Shape3dItem) {
				BaseElvozoApplication.getInstance2().getRequestHandlers().addToCart(space.PreferredListing.ListingId, listingId, new TaskListenerAdapter<UpdateCartRequest, UpdateCartResponse>() {

					@Override
					public void onDone(final Task<UpdateCartRequest, UpdateCartResponse> task) {
						super.onDone(task);
						// The badge refresh and the cart screen touch views, so they are handed to
						// runOnUiThread instead of running inside the task callback.
						runOnUiThread(new Callback() {

							@Override
							public void onComplete() {
								updateToolbarsInUI();
								ElvozoApplication.getElvozoApplication().getServiceFactory().openCart(getBaseBaseActivity(), space);
							}
						});
					}
				});
			} else if (shape instanceof ProductItem) {
				BaseElvozoApplication.getInstance2().getRequestHandlers().addToCart(space.PreferredListing.ListingId, listingId, new TaskListenerAdapter<UpdateCartRequest, UpdateCartResponse>() {

					@Override
					public void onDone(final Task<UpdateCartRequest, UpdateCartResponse> task) {
						super.onDone(task);
						runOnUiThread(new Callback() {

							@Override
							public void onComplete() {
								updateToolbarsInUI();
								ElvozoApplication.getElvozoApplication().getServiceFactory().openCart(getBaseBaseActivity(), space);
							}
						});
					}
				});
			}

		}

		@Override
		public void setEnabled(boolean enabled) {
			cameraLayout.setCameraControlsEnabled(enabled);

		}

		/**
		 * While spaces remain, the gallery entry stays hidden. The add-all button is then
		 * re-evaluated with a null space, which passes the listing check, so only the viewer mode
		 * and the shopping setting decide.
		 */
		@Override
		public void onUndo() {
			int spaceCount = sketchLayout.getSketchManager().getSpaces().size();
			if (spaceCount > 0) {
				cameraLayout.getCameraControlView().getGoToGalleryContainer().setVisibility(View.GONE);
				showOrHideAddAllToCart(null);
			} else {
				// With no spaces left, gallery visibility follows the same rule as in
				// onViewCreated.
				cameraLayout.getCameraControlView().getGoToGalleryContainer()
						.setVisibility((cameraMode == CameraMode.elvozoCameraWithoutGoToGallery || !allowToChangeBackgroundImage()) ? View.GONE : View.VISIBLE);
				cameraLayout.getCameraControlView().getAddAllToCartContainer().setVisibility(View.GONE);
			}
		}

		@Override
		public void onRedo() {
			// Records when measuring started. onColorChanged and onItemAddedToSpace report the
			// elapsed time, so a start at 10,000 ms and a step at 13,500 ms logs 3,500 ms.
			measurementEducationMachine.setActive(true);
			cameraLayout.getCameraControlView().setMode(CameraControlView.CameraMode.ADD_POINT_WITH_3D_TOOL, isVisible());
			tilingStartTimeMillis = System.currentTimeMillis();
			BaseElvozoApplication.getInstance2().getImageLoader().trackMeasureStart();
		}

		@Override
		public void onColorChanged(int step) {
			measurementEducationMachine.setPlacementStep(step);
			BaseElvozoApplication.getInstance2().getImageLoader().trackMeasureDone(step, (int) (System.currentTimeMillis() - tilingStartTimeMillis));
		}

		@Override
		public void onWidthChanged(int step) {
			measurementEducationMachine.setPlacementStep(step);
		}

		@Override
		public void onStyleChanged(int step) {
			measurementEducationMachine.setPlacementStep(step);
			// Next becomes usable from placement step 2: step 1 leaves it disabled, and steps 2
			// and up enable it.
			setNextButtonEnabled(step >= 2);
		}

		@Override
		public void onPointStart(Vector3 point) {
			measurementEducationMachine.setActive(false);
			cameraLayout.getCameraControlView().setMode(CameraControlView.CameraMode.ADD_POINT_WITH_3D_TOOL, isVisible());

		}

		@Override
		public void onItemAdded(Point3dShape shape) {
			measurementEducationMachine.dismissEducation();
			cameraLayout.getCameraControlView().setMode(CameraControlView.CameraMode.ADD_DOOR_AND_WINDOW, isVisible());
		}

		@Override
		public void onDelete() {
			cameraLayout.getCameraControlView().setMode(CameraControlView.CameraMode.ADD_POINT_WITH_3D_TOOL, isVisible());
		}

		@Override
		public void onDuplicate() {
			measurementEducationMachine.setActive(false);
			cameraLayout.getCameraControlView().setMode(CameraControlView.CameraMode.ADD_FLOOR_PLAN_POINT_WITH_3D_TOOL, isVisible());
		}

		@Override
		public void onFlip() {
			cameraLayout.getCameraControlView().setMode(CameraControlView.CameraMode.ADD_FLOOR_PLAN_POINT_WITH_3D_TOOL, isVisible());
		}

		@Override
		public void onVertexMove(Vector3 vector) {
			cameraLayout.getCameraLayoutInterface().addDoor(vector);
		}

		@Override
		public void onEdit() {
			// onEdit and onCrop both switch to door-and-window mode. The difference is that onEdit
			// starts the layout preview and onCrop stops it, and each logs its own analytics
			// event.
			cameraLayout.getCameraControlView().setMode(CameraControlView.CameraMode.ADD_DOOR_AND_WINDOW, isVisible());
			cameraLayout.getCameraLayoutInterface().startPreview();
			ElvozoApplication.getElvozoApplication().trackEvent(SketchEvents.INSTANCE.doorModeStarted());

		}

		@Override
		public void onPointMove(Vector3 vector) {
			cameraLayout.getCameraLayoutInterface().addWindow(vector);
		}

		@Override
		public void onCrop() {
			cameraLayout.getCameraControlView().setMode(CameraControlView.CameraMode.ADD_DOOR_AND_WINDOW, isVisible());
			cameraLayout.getCameraLayoutInterface().stopPreview();
			ElvozoApplication.getElvozoApplication().trackEvent(SketchEvents.INSTANCE.windowModeStarted());

		}

		@Override
		public void onItemAddedToSpace(final Point3dShape shape, final Space space) {
			measurementEducationMachine.dismissEducation();
			// The tile item is built and selected on a background thread. The mode switch and the
			// placement tracking below run at once without waiting for it.
			BaseElvozoApplication.getInstance2().postToBackground(new Callback() {

				@Override
				public void onComplete() {
					Tile3dItem tileItem = new Tile3dItem();
					tileItem.setTileGroup(shape);
					tileItem.setSpace(space);
					tileItem.setOcclusion(tileItem.isOccluded());
					tileItem.setTransform(getSketchManager().getModeHandler());
					getSketchManager().selectShape(tileItem);
				}
			});
			cameraLayout.getCameraControlView().setMode(CameraControlView.CameraMode.CAMERA, isVisible());
			BaseElvozoApplication.getInstance2().getImageLoader().trackPlacement(shape.updateCenterAndSize(), (int) (System.currentTimeMillis() - tilingStartTimeMillis));
		}

		@Override
		public void onClearSelection() {
		}

		@Override
		public void onShapeRemoved(SketchShape shape) {
			// The ceiling-height seek bar is shown only when the removed shape is a ceiling item,
			// with its thumb set from that item's vertical translation. INVISIBLE keeps the bar's
			// layout space, whereas GONE would not.
			boolean needsSeekbar = false;
			if (shape instanceof Shape3dItem) {
				Shape3dItem shape3d = (Shape3dItem) shape;
				if (shape3d.getProdType() == Space.ProdType.CEILING) {
					needsSeekbar = true;
					shape3d.onDrop(tmpPose);
					cameraLayout.setCeilingBarThumbPosition((int) tmpPose.getTranslation().y);
				}
			}

			cameraLayout.getCameraControlView().getCeilingHeightSeekBar().setVisibility(needsSeekbar ? View.VISIBLE : View.INVISIBLE);
		}

		@Override
		public void setVisible(boolean b) {
			setVisualChatEntryPointEnabled(b);
		}
	}

	private CameraUiConfig cameraUiConfig;

	/**
	 * Durations in milliseconds for showIndicatorText. A negative value such as DURATION_FOREVER
	 * schedules no automatic hide.
	 */
	public static final int DURATION_SHORT = 3000;
	public static final int DURATION_FOREVER = -1;
	protected static int MESSAGE_RESUME_CONTIOUES_FOCUS_DELAY = 2000;

	protected CameraMode cameraMode;
	protected CameraOrientationHelper cameraOrientationHelper;
	/**
	 * Display rotation in degrees, taken once in onCreate and subtracted from sensor rotation in
	 * CameraRotationListener.
	 */
	protected int displayRotation;
	/**
	 * resultIntent and shouldGoToAddSpace are set together by onPhotoSelected in
	 * cameraWithOrWithoutProducts mode. They are consumed on the next onResume.
	 */
	protected Intent resultIntent;
	protected boolean shouldGoToAddSpace;
	protected CameraLayoutHandler cameraLayoutInterface;
	protected boolean contextmenuIsShowing;
	protected CameraLayout cameraLayout;
	protected final SketchContextMenuHandler sketchCameraContextMenuHandler = new SketchContextMenuHandler();

	protected Runnable onFocusDone = new Runnable() {
		@Override
		public void run() {
			resetToAutoFocus();
		}
	};

	/**
	 * Focus area size of 72 dp, converted to pixels for the current screen density.
	 */
	protected int focusArea = ViewUtils.dpToPx(72);
	protected SketchLayout sketchLayout;
	protected static final String PREF_KEY_CAMERA_INDEX = "cameraIndex";
	protected static final String PREF_KEY_FLASH_MODE = "cameraFlashMode";
	protected Matrix matrix;
	private static final String TAG = "g";
	private SketchEventHandler sketchLayoutCallbacks;
	protected List originalFocusAreas;
	private MyTextView indicatorText;
	private ObjectAnimator indicatorAnim;
	/**
	 * Wall-clock start of the current measurement, set in onRedo and read when steps complete.
	 */
	private long tilingStartTimeMillis;
	protected SketchActionHandler sketchActionHandler;
	protected final FloorPlanEducation measurementEducationMachine = new FloorPlanEducation();
	/**
	 * Scratch pose shared by setCeilingHeight and onShapeRemoved. Its contents are meaningful only
	 * right after onDrop fills it.
	 */
	private final Transform tmpPose = new Transform();

	/**
	 * Called once in onViewCreated, after the presenter exists and before the handler is set on
	 * the camera layout.
	 */
	public abstract CameraLayoutHandler createHandler();

	protected abstract ArSceneRenderer createRenderer();

	@Override
	public String getScreenNameForAnalytics() {
		return "ElvozoCameraFragment";
	}

	@Override
	public boolean hasBack() {
		return true;
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.camera_fragment_with_sketch;
	}

	public abstract void resetToAutoFocus();

	protected abstract void setCameraRotation();

	protected abstract void setVisualChatEntryPointEnabled(boolean enabled);

	protected abstract void startVisualChat(Space space);

	@Override
	public boolean supportsLandscape() {
		return false;
	}

	/**
	 * cameraMode stays null when the intent carries no such argument, and onPhotoSelected guards
	 * against that. FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is
	 * shown.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ScreenArguments sa = new ScreenArguments();
		BundleUtils.fromBundle(sa, getBaseBaseActivity().getIntent().getExtras());

		cameraMode = (CameraMode) sa.get("cameraMode");

		cameraUiConfig=(CameraUiConfig) sa.get("cameraUiConfig");


		cameraOrientationHelper = new CameraOrientationHelper(getActivity(), new CameraRotationListener());
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int rotation = display.getRotation();
		displayRotation = CameraUtils.toDegrees(rotation);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Decides whether onPictureTaken mirrors the saved photo.
	 */
	abstract boolean isCameraFacingFront();

	/**
	 * The first line already uses sketchLayout, so it must be set before this runs. Later it is
	 * re-read from the camera layout, and the context-menu and event handlers are attached to that
	 * instance.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.sketchLayout.getSketchManager().setMode(SketchMode.VIMR);
		initSketchWithProducts(savedInstanceState);
		sketchLayout.setSketchView3d(cameraLayout.get3dSurface());
		cameraLayout.setAllowCameraSwitch(false);
		sketchLayout.setCameraControlls(cameraLayout);

		configUi(cameraUiConfig);

		// Change-product is shown only when the mode is neither elvozo camera variant and
		// view-in-room is enabled; in every other case it is hidden.
		boolean hideChangeProduct = !(cameraMode != CameraMode.elvozoCamera && cameraMode != CameraMode.elvozoCameraWithoutGoToGallery && StickerManager.getInstance().isViewInRoomEnabled());

		if (hideChangeProduct) {
			cameraLayout.getCameraControlView().getChangeProductContainer().setVisibility(View.GONE);
		}
		// The gallery entry is hidden in the elvozo camera modes and whenever a subclass forbids
		// changing the background image.
		if (cameraMode == CameraMode.elvozoCamera || cameraMode == CameraMode.elvozoCameraWithoutGoToGallery || !allowToChangeBackgroundImage()) {
			cameraLayout.getCameraControlView().getGoToGalleryContainer().setVisibility(View.GONE);
		}
		// Marks every space as selected in its own list before handing that list to the next
		// screen, so the screen opens with all of them chosen.
		cameraLayout.getCameraControlView().getAddAllToCartContainer().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScreenArguments sa = new ScreenArguments();
				EntryList<Space> spaces = sketchLayout.getSketchManager().getSpaces();
				sa.put("entries", spaces);
				for (Space space : spaces) {
					spaces.getSelectionManager().selectItem(space);
				}
				ElvozoApplication.getElvozoApplication().getServiceFactory().openScreen(getBaseBaseActivity(), sa);
			}
		});

		if (BaseElvozoApplication.getInstance2().getDisplayConfig().isShoppingEnabled()) {
			cameraLayout.getCameraControlView().getCartButton().show();
			cameraLayout.getCameraControlView().getCartButton().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ElvozoApplication.getElvozoApplication().getServiceFactory().openCart(getActivity());

				}
			});
		} else {
			cameraLayout.getCameraControlView().getCartButton().hide();
		}

		// While the secondary item tool is active, Next deletes the space between the tool's
		// primary and secondary items. Otherwise it reopens the camera and logs the measurement as
		// done.
		cameraLayout.getCameraControlView().getNextButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
				ElvozoApplication.getElvozoApplication().trackEvent(SketchEvents.INSTANCE.nextButtonClicked());
				if (getSketchManager().getCurrentLayer() == getSketchManager().getToolRegistry().getSecondaryItemTool()) {
					PairedItemTool tool = getSketchManager().getToolRegistry().getSecondaryItemTool();
					getSketchManager().deleteSpace(tool.getPrimary(), tool.getSecondary(), false);
				} else {
					cameraLayout.onCameraOpened();
					ElvozoApplication.getElvozoApplication().trackEvent(SketchEvents.INSTANCE.measureDone());
				}

			}
		});
		// hide it when we start
		cameraLayout.getCameraControlView().getAddAllToCartContainer().setVisibility(View.GONE);

		// The handler must exist before it is set on the layout, and saved state is restored
		// before the sketch loads.
		ElvozoRajawaliSurface surface = (ElvozoRajawaliSurface) getContentView().findViewById(R.id.sketchView3d);
		SketchPresenter2 sketchPresenter = new SketchPresenter2(sketchLayout, surface);
		cameraLayoutInterface = createHandler();
		sketchActionHandler = new SketchActionHandler(sketchPresenter);

		cameraLayout.setCameraLayoutInterface(cameraLayoutInterface);
		sketchActionHandler.restoreState(savedInstanceState);

		sketchActionHandler.setRenderer();
		sketchActionHandler.loadSketch();
		// The flash indicator shows the last saved flash mode, but the flash and camera-switch
		// controls start disabled.
		String flashMode = BaseElvozoApplication.getInstance2().getSettings().getStringOrDefault(PREF_KEY_FLASH_MODE, null);
		MyViewFlipper flash = cameraLayout.getCameraControlView().getFlash();
		flash.addView(getLastFlashModeView(flashMode));
		flash.setEnabled(false);
		cameraLayout.getCameraControlView().getSwitchCamera().setEnabled(false);

		sketchLayout = (SketchLayout) cameraLayout.findViewById(R.id.sketchLayout);
		sketchLayout.setSketchContextMenuListener(sketchCameraContextMenuHandler);
		sketchLayoutCallbacks = new SketchEventHandler();
		sketchLayout.setSketchLayoutCallbacks(sketchLayoutCallbacks);
		// A view receives key events only while focused, so it is made focusable and given focus
		// for the back-key listener to work.
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		view.setOnKeyListener(new BackKeyListener());
		indicatorText = cameraLayout.getCameraControlView().getIndicatorText();
		cameraLayout.getCameraControlView().setAllowCameraZooming(allowCameraZooming());

		// Measure mode starts on the secondary item tool with Next disabled until onStyleChanged
		// reports step 2.
		if (cameraMode == CameraMode.arMeasureCamera) {
			ElvozoApplication.getElvozoApplication().trackEvent(SketchEvents.INSTANCE.measureStarted());
			getSketchManager().setCurrentLayer(getSketchManager().getToolRegistry().getSecondaryItemTool());
			cameraLayout.getCameraControlView().setMode(CameraControlView.CameraMode.ADD_FLOOR_PLAN_POINT_WITH_3D_TOOL, false);
			setNextButtonEnabled(false);
		} else {
			cameraLayout.getCameraControlView().setMode(CameraControlView.CameraMode.CAMERA, false);
			// Outside measure mode, an active brush tool is cleared so no drawing tool is armed at
			// start.
			if (getSketchManager().getCurrentLayer() == getSketchManager().getToolRegistry().getBrushTool()) {
				getSketchManager().setCurrentLayer(null);
			}
		}

	}

	/**
	 * A null config leaves the default colours and unit. The accent colour and length unit are set
	 * through static setters, so they are not tied to this fragment instance.
	 */
	protected void configUi(CameraUiConfig config) {
		if(config!=null){
			int enabledColor=config.getEnabledColor();
			int disabledColor=config.getDisabledColor();
			int rippleColor=config.getRippleColor();
			
			int[][] states = new int[][] {
				    new int[] { android.R.attr.state_enabled}, // enabled
				    new int[] {-android.R.attr.state_enabled}, // disabled
			};

			int[] colors = new int[] {
					enabledColor,
					disabledColor
			};

			// States are matched in order: an enabled button gets enabledColor, and anything else
			// falls through to the negated-enabled entry and gets disabledColor.
			ColorStateList myList = new ColorStateList(states, colors);
			View nextButton=cameraLayout.getCameraControlView().getNextButton();
			ViewCompat.setBackgroundTintList(nextButton, myList);
			if(nextButton.getBackground() instanceof RippleDrawable){
				((RippleDrawable)nextButton.getBackground()).setColor(ColorStateList.valueOf(rippleColor));
			}
			
			ArSceneRenderer.setAccentColor(config.getEnabledColor());
			LengthFormatter.setUnit(config.getUnit());
		}
	}

	/**
	 * Gathers spaces from image items and 3D models in the current sketch and shows them as a
	 * list. Models without a space are skipped, and other shape types are ignored.
	 */
	protected void doAddAllTocart() {
		List<SketchShape> shapes = sketchLayout.getSketchManager().getCurrentSketch().getShapes();
		EntryList<Space> spaces = new EntryList<Space>();
		for (SketchShape sketchShape : shapes) {
			if (sketchShape instanceof ImageItem) {
				ImageItem imageItem = (ImageItem) sketchShape;
				spaces.addEntry(imageItem.getSpace());
			} else if (sketchShape instanceof Model3dShape) {
				Model3dShape imageItem = (Model3dShape) sketchShape;
				Space space = imageItem.getSpace();
				if (space != null) {
					spaces.addEntry(space);
				}
			}
		}
		ElvozoApplication.getElvozoApplication().getServiceFactory().showSpaceList(getBaseBaseActivity(), spaces);
	}

	/**
	 * The saved camera index, 0 when none was stored, is applied to the controller before
	 * super.onStart runs.
	 */
	@Override
	public void onStart() {
		if (getController() != null) {
			
			int cameraIndex = BaseElvozoApplication.getInstance2().getSettings().getInt(PREF_KEY_CAMERA_INDEX, 0);
			getController().setCurrentCamera(cameraIndex);
		}
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		cameraOrientationHelper.start();
		// The 3D surface, and with it the AR session, runs while the screen is shown.
		cameraLayout.get3dSurface().onResume();
		ElvozoApplication.getElvozoApplication().getServiceFactory().setEnabled(true);
		// A pending gallery result is handled once, then the flag is cleared so it does not repeat
		// on the next resume.
		if (shouldGoToAddSpace) {
			goToAddSpaceFromGallery();
		}
		shouldGoToAddSpace = false;
		if (cameraLayoutInterface.isPreviewReady() && cameraLayout != null) {
			cameraLayoutInterface.resumePreview();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		cameraOrientationHelper.stop();
		cameraLayout.get3dSurface().onPause();

		if (getSketchManager() != null) {
			getSketchManager().refreshShapes();
			// Leaving the editor saves its unsaved edits.
			getSketchManager().commitIfIdle();
		}
	}

	protected SketchManager getSketchManager() {
		return sketchLayout.getSketchManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cameraOrientationHelper.release();
	}

	/**
	 * Front-camera shots are mirrored on disk before export. Orientation updates are let through
	 * only while exportSketch is being called.
	 */
	public void onPictureTaken(String path, boolean openSketch) {

		if (isCameraFacingFront()) {
			mirrorImage(path);
		}

		cameraOrientationHelper.setSuspended(false);
		cameraLayoutInterface.exportSketch(path, openSketch);
		cameraOrientationHelper.setSuspended(true);
	}

	/**
	 * Flips the saved photo horizontally with a negative x scale and overwrites the same file as
	 * JPEG. The source bitmap is recycled once the copy exists. I/O failures are only logged.
	 */
	private void mirrorImage(String path) {
		try {
			Bitmap loadedBitmap = (Bitmap) BaseElvozoApplication.getInstance2().getStorage().getLoader().decodeFile(new File(path), 0, path, false, true, false);

			Matrix matrix = new Matrix();
			matrix.postScale(-1, 1);
			Bitmap mirroredBitmap = Bitmap.createBitmap(loadedBitmap, 0, 0, loadedBitmap.getWidth(), loadedBitmap.getHeight(), matrix, true);

			loadedBitmap.recycle();

			ViewUtils.saveBitmapAsJpeg(mirroredBitmap, path);

			// The EXIF orientation is reset to normal, so readers of the file apply no extra
			// rotation to the rewritten pixels.
			ExifInterface ei = new ExifInterface(path);
			ei.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
			ei.saveAttributes();
		} catch (IOException e) {
			AppLog.getLogger().logError(e);
		}
	}

	public void initSketchWithProducts(Bundle savedInstanceState) {

		ScreenArguments sa = new ScreenArguments();
		BundleUtils.fromBundle(sa, getActivity().getIntent().getExtras());

		// Sketch state is restored only on recreation. A first launch starts from whatever the
		// sketch manager already holds.
		if (savedInstanceState != null) {
			sketchLayout.getSketchManager().restoreState(new BundleStore(savedInstanceState));
		}

	}

	public void setOutput(Uri value) {
		// Requires the fragment to have arguments, since getArguments is dereferenced directly.
		this.getArguments().putParcelable("output", value);
	}

	/**
	 * A true "finish" extra closes the activity. Request code 9000 is treated as a picked photo.
	 * Any other intent is read as a product space, whose binaries are loaded before addProduct
	 * runs, whatever the success flag reports.
	 */
	public void onNewIntent(Intent intent) {
		ScreenArguments sa = new ScreenArguments();
		BundleUtils.fromBundle(sa, intent.getExtras());
		if (sa.getOrDefault("finish", false)) {
			getActivity().finish();
		} else {

			if (sa.getOrDefault("requestCode", -1) == 9000) {
				onPhotoSelected(intent);
			} else {

				final Space space = getSpaceFromIntent(intent);

				ProductBinariesLoader.loadBinaries(getBaseBaseActivity(), space, new SketchStateListener() {

					@Override
					public void onStateChanged(boolean success) {
						addProduct(space);
					}
				});
			}
		}
	}

	private void addProduct(final Space space) {
		// When AR is available, the renderer is not the ARCore one and the space has a marketplace
		// listing, the enriched space screen opens from a background post. Otherwise the space
		// goes straight into the sketch. A null space does nothing.
		if (ArSessionManager.getInstance().getAvailability() == ArSessionManager.Availability.YES && !isUsingARCore() && space != null && space.hasMarketplaceListing()) {
			BaseElvozoApplication.getInstance2().postToBackground(new Runnable() {

				@Override
				public void run() {
					ElvozoApplication.getElvozoApplication().getServiceFactory().showSpaceEnriched(getBaseBaseActivity(), space, new EnrichCompletedListener() {

					});

				}
			});
		} else {
			if (space != null) {
				sketchActionHandler.addSpace(space, true, allow2dModel());
				cameraLayout.getCameraControlView().getGoToGalleryContainer().setVisibility(View.GONE);
				showOrHideAddAllToCart(space);
			}
		}

	}

	private Space getSpaceFromIntent(Intent intent) {
		ScreenArguments sa = new ScreenArguments();
		BundleUtils.fromBundle(sa, intent.getExtras());
		Space space = (Space) sa.get("space");
		return space;
	}

	private void onPhotoSelected(Intent intent) {
		if (cameraMode == null) {
			log("cameraMode = null");
			return;
		}
		// Sketch and search modes resolve the picked files into a new sketch. The plain camera
		// modes return the intent to the caller. cameraWithOrWithoutProducts defers the work to
		// the next onResume.
		switch (cameraMode) {
		case arMeasureCamera:
		case cameraWith3DProduct:
		case cameraWithProducts:
		case visualsearch:
			ImageAcquisitionHelper.resolveFiles(getBaseBaseActivity(), intent, this);
			break;
		case elvozoCamera:
		case elvozoCameraWithoutGoToGallery:
		case deviceCamera:
			setResultAndFinish(intent);
			break;
		case cameraWithOrWithoutProducts:
			resultIntent = intent;
			shouldGoToAddSpace = true;
			break;
		default:
			break;
		}
	}

	private void setResultAndFinish(Intent intent) {
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	/**
	 * Cancelling the secondary item tool leaves the screen. Any other tool falls back to the
	 * brush, and cancelling space placement also returns the controls to camera mode.
	 */
	protected void userCanceledPlacingTool(SketchTool sketchTool) {
		if (sketchTool == getSketchManager().getToolRegistry().getSecondaryItemTool()) {
			goBack();
		} else {
			getSketchManager().setCurrentLayer(getSketchManager().getToolRegistry().getBrushTool());
			if (sketchTool == getSketchManager().getToolRegistry().getSpacePlacementTool()) {
				cameraLayout.getCameraControlView().setMode(CameraControlView.CameraMode.CAMERA, false);
			}
		}
	}

	private void showOrHideAddAllToCart(Space space) {
		// All three must hold: default viewer mode, shopping enabled, and either no specific space
		// (null) or a space with a marketplace listing.
		if (getSketchManager().getViewerMode() == SketchManager.ViewerMode.DEFAULT && app().getDisplayConfig().isShoppingEnabled() && (space == null || space.hasMarketplaceListing())) {
			cameraLayout.getCameraControlView().getAddAllToCartContainer().setVisibility(View.VISIBLE);
		} else {
			cameraLayout.getCameraControlView().getAddAllToCartContainer().setVisibility(View.GONE);
		}
	}

	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	@Override
	public void onFileError() {

	}

	private View getLastFlashModeView(String flashMode) {
		View view = new ImageView(getActivity());
		// A null or "off" mode shows the off icon, "auto" shows the auto icon, and every other
		// value is shown as on.
		if (flashMode == null || flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
			((ImageView) view).setImageResource(R.drawable.flash_off);
			((ImageView) view).setTag("off");
		} else if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
			((ImageView) view).setImageResource(R.drawable.flash_auto);
			((ImageView) view).setTag("auto");
		} else {
			((ImageView) view).setImageResource(R.drawable.flash);
			((ImageView) view).setTag("on");
		}

		return view;
	}

	@Override
	public void onFilesReady(ArrayList<String> files) {
		// Only the first file is used, so an empty list throws. It is resized in place before the
		// sketch reloads and opens on it.
		IntRatio r = new IntRatio();
		BaseElvozoApplication.getInstance2().getStorage().getLoader().resizeTo(new File(files.get(0)), r, true);
		sketchActionHandler.loadSketch();
		sketchActionHandler.openSketchUrl(files.get(0), true, sketchLayout.getSketchManager().createSnapshot());
	}

	/**
	 * Posted to the activity handler, it runs after the current UI work. Once showItem succeeds, a
	 * sketch that already has shapes resolves the picked files. Otherwise a screen is opened for
	 * result 9001 with the image uri and, if present, the gallery.
	 */
	private void goToAddSpaceFromGallery() {
		getBaseBaseActivity().getHandler().post(new Runnable() {
			public void run() {
				Callback successCallback = new Callback() {
					public void onComplete() {
						if (isProductAdded()) {
							ImageAcquisitionHelper.resolveFiles(getBaseBaseActivity(), resultIntent, SketchCameraFragment.this);
						} else {
							ScreenArguments sa = new ScreenArguments();
							if (sketchActionHandler.getPresenter().getGallery() != null) {
								sa.put("gallery", sketchActionHandler.getPresenter().getGallery());
							}
							sa.put("uri", resultIntent.getData().toString());
							ElvozoApplication.getElvozoApplication().getServiceFactory().openScreenForResult(getActivity(), sa, 9001);
						}
					}
				};

				ElvozoApplication.getElvozoApplication().getServiceFactory().showItem(getBaseBaseActivity(), successCallback, "SaveToIdeabookCameraGallery");
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		sketchActionHandler.saveState(outState);
	}

	/**
	 * Any shape counts, so one placed item is enough to return true.
	 */
	public boolean isProductAdded() {
		return sketchActionHandler.getSketch().sketch.getShapes().size() > 0;
	}

	@Override
	public void updateToolbarsInUI() {
		super.updateToolbarsInUI();
		runOnUiThread(new Callback() {
			@Override
			public void onComplete() {
				cameraLayout.getCameraControlView().getCartButton().updateCartBadge();
			}
		});
	}

	/**
	 * super.goBack runs first, and then an exit confirmation is shown. Yes calls
	 * userChooseToCloseScreen, No only dismisses, and no cancel listener is given.
	 */
	@Override
	public void goBack() {
		super.goBack();
		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				userChooseToCloseScreen();
			}
		};
		DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		DialogUtils.showAlertWithNegativeAndCancel(getBaseBaseActivity(), BaseElvozoApplication.getString2(R.string.view_in_my_room_exit_dialog_title),
				BaseElvozoApplication.getString2(R.string.view_in_my_room_exit_dialog_msg), BaseElvozoApplication.getString2(R.string.yes),
				BaseElvozoApplication.getString2(R.string.no), positiveListener, negativeListener, null);

	}

	protected void userChooseToCloseScreen() {
		getActivity().finish();
	}

	private boolean isUsingARCore() {
		return sketchLayout.getSketchView3d().getRenderer() instanceof ArCoreRenderer;
	}

	/**
	 * Collects the non-null spaces of every SpaceHolder in the current sketch, in shape order.
	 */
	public EntryList2<Space> getAllShapesSpacesInCurrentScene() {
		List<SketchShape> shapes = getSketchManager().getCurrentSketch().getShapes();
		EntryList2<Space> spaces = new EntryList<Space>();
		for (SketchShape sketchShape : shapes) {
			if (sketchShape instanceof SpaceHolder) {
				SpaceHolder spaceHolder = (SpaceHolder) sketchShape;
				Space space = spaceHolder.getSpace();
				if (space != null) {
					spaces.add(space);
				}
			}
		}
		return spaces;
	}

	/**
	 * Runs on the indicator view's queue. Any running blink is cancelled first. A blinking text
	 * fades alpha 1 to 0 to 1 every 1000 ms and repeats forever, and that animator is created once
	 * and reused. A duration of 0 or more schedules a hide and then calls the listener with true.
	 */
	protected void showIndicatorText(final int textRes, final boolean blinking, final int duration, final SketchStateListener listener) {
		indicatorText.post(new Runnable() {
			@Override
			public void run() {
				indicatorText.setText(textRes);
				if (indicatorAnim != null) {
					indicatorAnim.cancel();
				}
				if (blinking) {
					if (indicatorAnim == null) {
						indicatorAnim = ObjectAnimator.ofFloat(indicatorText, View.ALPHA, 1.0f, 0.0f, 1.0f).setDuration(1000);
						indicatorAnim.setRepeatCount(Animation.INFINITE);

					}
					indicatorText.show();
					indicatorAnim.start();
				} else {
					indicatorText.show();
					indicatorText.setAlpha(1.0f);
				}
				if (duration >= 0) {
					indicatorText.postDelayed(new Runnable() {
						@Override
						public void run() {

							if (indicatorAnim != null) {
								indicatorAnim.cancel();
							}
							indicatorText.hide();
							if (listener != null) {
								listener.onStateChanged(true);
							}

						}
					}, duration);
				}
			}
		});
	}

	/**
	 * Hides the indicator only while it still shows the string for this resource, so a newer
	 * message is left alone.
	 */
	protected void dismissIndicatorText(final int step) {
		indicatorText.post(new Runnable() {
			@Override
			public void run() {
				if (indicatorText.getText().equals(BaseElvozoApplication.getString2(step))) {
					// the animator only exists once a blinking text was shown
					if (indicatorAnim != null) {
						indicatorAnim.cancel();
					}
					indicatorText.hide();
				}
			}
		});
	}

	protected String currentIndicatorText() {
		return indicatorText.getText().toString();
	}

	protected void setNextButtonEnabled(boolean enabled) {
		View view = cameraLayout.getCameraControlView().getNextButton();
		view.setEnabled(enabled);
		// Disabled is drawn at half opacity in addition to the enabled state.
		view.setAlpha(enabled ? 1.0f : 0.5f);
	}

	/**
	 * Hooks for subclasses: allow2dModel is passed to addSpace, allowCameraZooming to the control
	 * view, and allowToChangeBackgroundImage controls whether the gallery entry is shown.
	 */
	protected boolean allow2dModel() {
		return true;
	}

	protected boolean allowCameraZooming() {
		return true;
	}

	protected boolean allowToChangeBackgroundImage() {
		return true;
	}
}
