/*
 * A line shape that carries a length measurement, held as a Measurement (feet, inches and unit)
 * and shown through an EditableText label. Loading reads the unit from the "style" object. When a
 * unit is present, the "measure" string is split on "|" into feet and inches and the label is
 * rebuilt from the Measurement; otherwise the raw "measure" text becomes the label. Each move
 * passes the shape to the host's applyMeasure. Tool option changes update either the color or the
 * arrow style.
 */
package com.elvozo.sketch.item;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.elvozo.lists.Entry;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.Measurement;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.ArrowStyle;
import com.elvozo.sketch.style.EditableText;
import com.elvozo.sketch.style.SketchJson;
import com.elvozo.utils.StringUtils;

public class MeasureShape extends LineShape {
    private EditableText measure;
    private Measurement unit = new Measurement();
    private ArrowStyle style;
    public MeasureShape() {
        measure = new EditableText();
        // The label starts out empty.
        measure.setText("");
    }
    public EditableText getMeasure() {
        return measure;
    }
    @Override
    public void onMoved() {
        super.onMoved();
        getDocument().getHost().applyMeasure(this);
    }
    @Override
    public void loadFromJson(JSONObject json) throws JSONException {
        super.loadFromJson(json);
        // getJSONObject throws JSONException when "style" is missing, so a measure without a style
        // object fails to load.
        JSONObject style = json.getJSONObject("style");
        // A null default makes a missing "unit" select the else branch, which uses the raw
        // "measure" text.
        String unit = style.optString("unit", null);
        if (unit != null) {
            this.unit.setUnit(unit);
            parseMeasure(json);
            measure.setText(this.unit.toDisplayString());
        } else {
            measure.setText(json.getString("measure"));
        }
        // These one-argument readers take no fallback, unlike the one LineShape.loadFromJson just
        // used, so they overwrite its color.
        setStyle(SketchJson.readArrowStyle(json));
        setColor(SketchJson.readColor(json));
    }
    /**
     * For example, "5|7" sets feet "5" and inches "7", and "5" sets only feet. With any other
     * number of parts only feet is set, and an empty string changes nothing. Any exception,
     * including a missing "measure" key, is rethrown unchecked.
     */
    private void parseMeasure(JSONObject json) {
        try {
            String m = json.getString("measure");
            if (!StringUtils.isEmpty(m)) {
                String[] split = m.split("\\|");
                if (split != null) {
                    unit.setFeet(split[0]);
                    if (split.length == 2) {
                        unit.setInches(split[1]);
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    @Override
    public void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        // The measure is written in edit form; the unit stored by writeStyle is what sends
        // loadFromJson down the parsing branch.
        json.put("measure", unit.toEditString());
    }
    public Measurement getUnit() {
        // Rebuilds an empty Measurement when setUnit(null) has cleared the field.
        if (unit == null) {
            unit = new Measurement();
            unit.setFeet("");
            unit.setInches("");
        }
        return unit;
    }
    @Override
    public void onOptionsChanged(ToolOption option, Entry selectedEntry) {
        super.onOptionsChanged(option, selectedEntry);
        // Only the "Color" and "Style" options are handled; any other label throws
        // IllegalStateException after the superclass has already run.
        if (option.getLabel().equals("Color")) {
            setColor((IndexedItem) selectedEntry);
        } else if (option.getLabel().equals("Style")) {
            setStyle((ArrowStyle) selectedEntry);
        } else throw new IllegalStateException();
    }
    @Override
    protected void writeStyle(JSONObject style) {
        try {
            SketchJson.writeColor(style, getController());
            SketchJson.writeArrowStyle(style, getStyle());
            // Writing the unit into the style object makes a reload take the feet/inches parsing
            // path.
            style.put("unit", unit.getUnit());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    public ArrowStyle getStyle() {
        return style;
    }
    public void setStyle(ArrowStyle style) {
        // This mutates the passed style: each sticker whose from, to and line styles are all
        // identical (==) copies its index into it, and when several match, the last one wins. A
        // null style throws once the sticker list is non-empty.
        this.style = style;
        for (ArrowStyle current : StickerManager.getInstance().getStyleStickers()) {
            if (this.style.getFromStyle() == current.getFromStyle())
                if (this.style.getToStyle() == current.getToStyle())
                    if (this.style.getLineStyle() == current.getLineStyle()) {
                        this.style.setIndex(current.getIndex());
                    }
        }
    }
    @Override
    public void addDefaultTools(List<SketchElement> actions) {
        // The measure tools are added ahead of the superclass tools, so they come first.
        actions.add(StickerManager.getInstance().styleAction);
        actions.add(StickerManager.getInstance().colorAction);
        actions.add(StickerManager.getInstance().editMeasureAction);

        super.addDefaultTools(actions);
    }
    public void setUnit(Measurement unit) {
        this.unit = unit;
    }
    @Override
    public String getType() {
        return "measure";
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates unchanged;
        // callers write "throw sneakyThrow(e)" only to satisfy the compiler.
        throw (T) thrown;
    }

}
