/*
 * A text box sized by measuring its text with drawLabel, which fills a SizeAndIndices with width,
 * height and wrap indices. Those indices become newlines in currentText, the displayed string,
 * while textModel keeps the raw text. The main handle's point is the box's top-center and its
 * scale is the font size. setBounds stores both, and updateHandles derives the bounds rect and two
 * side hit strips from them. Side handles change the width by dragging and rewrap the text; a long
 * press snaps the box back to its natural width. The wrapping flag decides whether later text
 * edits keep the current width.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.style.EditableText;
import com.elvozo.sketch.style.FontSizeItem;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.sketch.style.SketchJson;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;
import com.elvozo.utils.geom.SizeAndIndices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextBoxItem extends SketchShape implements SketchShape.HandleProvider {

	/**
	 * Raw text as typed, with no inserted line breaks; currentText holds the wrapped form.
	 */
	private EditableText textModel = new EditableText();

	private IndexedItem fillColor = new IndexedItem();
	private Rect2 bounds = new Rect2();
	private Rect2 leftHitArea = new Rect2();
	private Rect2 rightHitArea = new Rect2();
	/**
	 * True once the width has been limited below the text's natural width; setText keeps the box
	 * width only while this is set.
	 */
	private boolean wrapping = false;
	/**
	 * The break indices last applied, written to JSON so a load can rebuild currentText.
	 */
	private List<Integer> lineBreaks = new ArrayList<>();
	private SizeAndIndices layout = new SizeAndIndices();
	private String currentText;
	private StringBuilder wrapBuffer = new StringBuilder();
	/**
	 * Width of "WW" at the current scale, measured on each side-handle tap and used as the lower
	 * width limit.
	 */
	private SizeAndIndices minLayout = new SizeAndIndices();

	private ShapeHandle rightSideHandle;
	private ShapeHandle leftSideHandle;

	/**
	 * Dragging moves the top-center point, so the bounds and hit strips are rebuilt; scaling
	 * remeasures the wrapped text at the new size.
	 */
	private ShapeHandle mainHandle = new ShapeHandle(this) {

		@Override
		public void onDragged(PointF2 movement, PointF2 snap) {
			super.onDragged(movement, snap);
			updateHandles();
		}

		@Override
		public boolean isNearPoint(PointF2 p) {
			return hitTestPoint(p);
		}

		@Override
		public void onScaled() {
			super.onScaled();
			remeasure();
		}

	};

	public TextBoxItem() {
		mainHandle.setEnabled(true);
		mainHandle.setVisible(false);

		leftSideHandle = new SideHandle(true);
		rightSideHandle = new SideHandle(false);

		handles.add(leftSideHandle);
		handles.add(rightSideHandle);
		handles.add(mainHandle);
		textModel = new EditableText();
	}

	/**
	 * A null list means no wrapping: currentText is the raw text and lineBreaks is left empty.
	 */
	private void applyLineBreaks(List<Integer> breaks) {
		lineBreaks.clear();
		if (breaks == null) {
			currentText = textModel.getText();
		} else {
			currentText = insertLineBreaks(textModel.getText(), breaks);
			lineBreaks.addAll(breaks);
		}
	}

	/**
	 * The bounds parameter shadows the field. The natural width is clamped to the document width
	 * and to the given bounds width, each less two scale units. Example: natural 300, document
	 * 400, bounds 250, scale 10 gives margin 20 and width min(300, 380, 230) = 230, so wrapping
	 * starts. The text is measured again at that width and the box is centered vertically on the
	 * given bounds. The flag is never cleared here.
	 */
	public void setTextWrapped(String text, float scale, Rect2 bounds, Size2 document) {
		textModel.setText(text);
		setScale(scale);

		BaseElvozoApplication.getInstance2().getScreenSize().drawLabel(textModel.getText(), getScale(), 0.0f, layout);
		float margin = SketchDocuments.scale * 2;
		float width = Math.min(Math.min(layout.size.width, document.width - margin), bounds.size.width - margin);
		if (width != layout.size.width) {
			wrapping = true;
		}

		BaseElvozoApplication.getInstance2().getScreenSize().drawLabel(textModel.getText(), getScale(), width, layout);
		if (wrapping) {
			applyLineBreaks(layout.indices);
		} else {
			applyLineBreaks(null);
		}

		PointF2 c = bounds.getCenter();
		setBounds(c.x, c.y - layout.size.height / 2, layout.size.width, layout.size.height);
	}

	/**
	 * With wrapping on, the text is measured both unlimited (oldWidth) and at the current box
	 * width. If the unlimited width is the smaller, the box shrinks to it and the breaks are
	 * dropped. Otherwise the wrapped layout is kept. With wrapping off, the box always takes the
	 * natural size.
	 */
	public void setText(String text, float scale) {
		textModel.setText(text);
		setScale(scale);

		if (wrapping) {
			BaseElvozoApplication.getInstance2().getScreenSize().drawLabel(textModel.getText(), getScale(), 0.0f, layout);
			float oldWidth = layout.size.width;
			BaseElvozoApplication.getInstance2().getScreenSize().drawLabel(textModel.getText(), getScale(), bounds.size.width, layout);

			if (oldWidth < layout.size.width) {
				setBoxSize(oldWidth, layout.size.height);
				applyLineBreaks(null);
			} else {
				setBoxSize(layout.size.width, layout.size.height);
				applyLineBreaks(layout.indices);
			}
		} else {
			BaseElvozoApplication.getInstance2().getScreenSize().drawLabel(textModel.getText(), getScale(), 0.0f, layout);
			setBoxSize(layout.size.width, layout.size.height);
			applyLineBreaks(null);
		}
	}

	/**
	 * Measures currentText, which already holds the inserted newlines, with no width limit, and
	 * keeps the top-center point.
	 */
	private void remeasure() {
		BaseElvozoApplication.getInstance2().getScreenSize().drawLabel(currentText, getScale(), 0.0f, layout);
		setBoxSize(layout.size.width, layout.size.height);
	}

	// inserts a newline at every break index that is not already preceded by one
	private String insertLineBreaks(String s, List<Integer> breaks) {
		// The loop walks backwards so that an insertion at i does not shift the lower indices it
		// has yet to check. Indices refer to the original string, and index 0 is never tested.
		// Example: "abcdef" with breaks [3] gives "abc\ndef".
		wrapBuffer.setLength(0);
		wrapBuffer.append(s);

		for (int i = wrapBuffer.length() - 1; i > 0; --i) {
			boolean isBreak = breaks.contains(i);
			char prev = wrapBuffer.charAt(i - 1);
			if (isBreak && prev != '\n') {
				wrapBuffer.insert(i, '\n');
			}
		}
		return wrapBuffer.toString();
	}

	/**
	 * Keeps the current top-center anchor and changes only the size.
	 */
	private void setBoxSize(float width, float height) {
		PointF2 position = mainHandle.getPoint();
		setBounds(position.x, position.y, width, height);
	}

	/**
	 * Wraps to the given width and places the top-center at pos. The wrapping flag is not changed.
	 */
	public void layoutAt(PointF2 pos, Size2 size) {
		BaseElvozoApplication.getInstance2().getScreenSize().drawLabel(textModel.getText(), getScale(), size.width, layout);
		applyLineBreaks(layout.indices);
		setBounds(pos.x, pos.y, layout.size.width, layout.size.height);
	}

	/**
	 * Runs after loading: any saved breaks mean the box was wrapped, and the size comes from the
	 * already-broken currentText.
	 */
	private void measureLoaded() {
		if (lineBreaks.size() > 0) {
			wrapping = true;
		}
		BaseElvozoApplication.getInstance2().getScreenSize().drawLabel(currentText, getScale(), 0.0f, layout);
		setBoxSize(layout.size.width, layout.size.height);
	}

	/**
	 * x is the horizontal center and y is the top edge, as updateHandles reads them.
	 */
	public void setBounds(float x, float y, float width, float height) {
		PointF2 point = mainHandle.getPoint();
		point.x = x;
		point.y = y;

		bounds.size.width = width;
		bounds.size.height = height;
		updateHandles();
	}

	private void updateHandles() {
		PointF2 center = mainHandle.getPoint();
		// The left edge is half the width left of the center point; the top is the point's y.
		bounds.setBounds(center.x - bounds.size.width / 2, center.y, bounds.size.width, bounds.size.height);
		updateRightHandle();
		updateLeftHandle();
	}

	private void updateRightHandle() {
		// A strip one scale unit wide centered on the right edge, reaching half a unit above and
		// below. Example: scale 10, right edge 100, top 50, height 40 gives x 95..105 and y
		// 45..95.
		rightHitArea.setBounds(bounds.getRight() - 0.5f * SketchDocuments.scale, bounds.position.y - 0.5f * SketchDocuments.scale, SketchDocuments.scale,
				bounds.size.height + 1 * SketchDocuments.scale);
	}

	private void updateLeftHandle() {
		leftHitArea.setBounds(bounds.position.x - 0.5f * SketchDocuments.scale, bounds.position.y - 0.5f * SketchDocuments.scale, SketchDocuments.scale, bounds.size.height + 1 * SketchDocuments.scale);
	}

	private boolean hitLeftSide(PointF2 point) {
		// The main point and rotation are passed so the test follows the rotated box.
		return BaseElvozoApplication.getInstance2().getScreenSize().isInside(leftHitArea, mainHandle.getPoint(), mainHandle.getRotation(), point);
	}

	private boolean hitRightSide(PointF2 point) {
		return BaseElvozoApplication.getInstance2().getScreenSize().isInside(rightHitArea, mainHandle.getPoint(), mainHandle.getRotation(), point);
	}

	@Override
	public boolean hitTestPoint(PointF2 point) {
		return BaseElvozoApplication.getInstance2().getScreenSize().isInside(bounds, mainHandle.getPoint(), mainHandle.getRotation(), point);
	}

	public Rect2 getBounds3() {
		return bounds;
	}

	public EditableText getTextModel() {
		return textModel;
	}

	public void setTextStyle(FontSizeItem style) {
		mainHandle.setScale(style.getSize());
	}

	/**
	 * Changes only the handle scale; callers must remeasure to resize the box.
	 */
	public void setScale(float scale) {
		mainHandle.setScale(scale);
	}

	@Override
	public void onMoved() {
		super.onMoved();
		getDocument().getHost().applyTextBox(this);
	}

	public float getScale() {
		return mainHandle.getScale();
	}

	@Override
	public ShapeHandle getMainHandle() {
		return mainHandle;
	}

	@Override
	public IndexedItem getController() {
		return fillColor;
	}

	public void setFill(IndexedItem fill) {
		this.fillColor = fill;
	}

	/**
	 * Returns the displayed text with the inserted newlines, not the raw textModel text. It is
	 * null until text is set or loaded.
	 */
	public String getText() {
		return currentText;
	}

	@Override
	public void loadFromJson(JSONObject j) throws JSONException {
		super.loadFromJson(j);
		setFill(SketchJson.readColor(j));
		textModel.setText(SketchJson.readText(j));
		mainHandle.moveToPoint(SketchJson.readCenter(j));
		mainHandle.setRotation(SketchJson.readAngle(j));
		mainHandle.setScale(SketchJson.readFontSize(j));
		applyLineBreaks(SketchJson.readLineBreaks(j));

		measureLoaded();
	}

	@Override
	public void writeJson(JSONObject j) throws JSONException {
		super.writeJson(j);
		SketchJson.writeText(j, textModel.getText());
		SketchJson.writeAngle(j, mainHandle.getRotation());
		SketchJson.writeCenter(j, mainHandle.getPoint());
		SketchJson.writeLineBreaks(j, lineBreaks);
	}

	@Override
	protected void writeStyle(JSONObject style) {
		SketchJson.writeColor(style, getController());
		SketchJson.writeFontSize(style, getMainHandle().getScale());
	}

	@Override
	public void afterCopy() {
		mainHandle.nudge();
	}

	@Override
	public Rect2 getBounds() {
		return bounds;
	}

	@Override
	public void addDefaultTools(List<SketchElement> targetList) {
		targetList.add(StickerManager.getInstance().colorAction);
		targetList.add(StickerManager.getInstance().editTextAction);
		super.addDefaultTools(targetList);
	}

	@Override
	public String getType() {
		return "textbox";
	}

	@Override
	public boolean isGroup() {
		return true;
	}

	@Override
	public void onOptionsChanged(ToolOption option, Entry source) {
		super.onOptionsChanged(option, source);
		if (option.getLabel().equals("Color")) {
			setFill((IndexedItem) source);
		} else if (option.getLabel().equals("Text")) {
			setTextStyle((FontSizeItem) source);
		} else {
			throw new IllegalStateException();
		}
	}

	/**
	 * Resizes the box from its left or right edge. A tap snapshots the box, and each transform
	 * step works from that snapshot rather than adding to the last step.
	 */
	private class SideHandle extends ShapeHandle {
		protected Rect2 savedBounds = new Rect2();
		protected PointF2 savedPoint = new PointF2();
		private PointF2 scratchPoint = new PointF2();
		private boolean isLeft;

		public SideHandle(boolean isLeft) {
			super(TextBoxItem.this);
			this.isLeft = isLeft;
			setVisible(false);
		}

		@Override
		public boolean onTap(PointF2 touch) {
			// the box may not get narrower than two wide characters
			BaseElvozoApplication.getInstance2().getScreenSize().drawLabel("WW", TextBoxItem.this.getScale(), 0.0f, minLayout);
			// Snapshot for the gesture; onTransform and onLongPress both read it.
			Rect2 bounds = getBounds3();
			savedPoint.set(mainHandle.getPoint());
			savedBounds.set(bounds);
			return super.onTap(touch);
		}

		@Override
		public boolean onTransform(PointF2 touch, PointF2 release, PointF2 total) {
			float rotation = mainHandle.getRotation();
			float delta = 0;
			if (isLeft) {
				delta = BaseElvozoApplication.getInstance2().getScreenSize().interpolate(savedBounds.position, release, rotation);
			} else {
				scratchPoint.set(savedBounds.getRight(), savedBounds.position.y);
				delta = BaseElvozoApplication.getInstance2().getScreenSize().interpolate(scratchPoint, release, rotation);
			}

			float angle = (float) Math.toRadians(rotation);
			float shiftX = (float) (Math.cos(angle) * delta) / 2;
			float shiftY = (float) (Math.sin(angle) * delta) / 2;

			float newX = savedPoint.x + shiftX;
			float newY = savedPoint.y + shiftY;
			float newWidth = savedBounds.size.width + (isLeft ? -1 : 1) * delta;

			BaseElvozoApplication.getInstance2().getScreenSize().drawLabel(textModel.getText(), TextBoxItem.this.getScale(), newWidth, layout);
			// At or below the "WW" width the event is consumed and the box is left unchanged.
			if (newWidth <= minLayout.size.width) {
				return true;
			}

			applyLineBreaks(layout.indices);
			TextBoxItem.this.setBounds(newX, newY, newWidth, layout.size.height);
			return super.onTransform(touch, release, total);
		}

		@Override
		public boolean onLongPress(PointF2 p) {
			BaseElvozoApplication.getInstance2().getScreenSize().drawLabel(textModel.getText(), TextBoxItem.this.getScale(), 0.0f, layout);
			if (bounds.size.width > layout.size.width) {
				bounds.size.width = layout.size.width;
				setBoxSize(layout.size.width, bounds.size.height);
				applyLineBreaks(null);
				wrapping = false;
			} else {
				wrapping = true;
			}

			TextBoxItem.this.getDocument().getHost().changeFrame(TextBoxItem.this, savedPoint, savedBounds.size, mainHandle.getPoint(), bounds.size);
			return super.onLongPress(p);
		}

		@Override
		public boolean isNearPoint(PointF2 p) {
			if (isLeft) {
				return hitLeftSide(p);
			}
			return hitRightSide(p);
		}

		@Override
		public boolean isDraggable() {
			return false;
		}
	}

}
