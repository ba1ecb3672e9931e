/*
 * Lets the user enter a measurement in one of two ways: as a single value in a chosen unit (mm,
 * cm, m, or free text under "none"), or as separate feet and inch fields on the other page of a
 * ViewSwitcher. onInflated builds the id/unit maps, and setMetaData relies on them. setMetaData
 * copies the given Measurement, attaches the radio-button listeners and text watchers, then checks
 * the button for the resolved unit, which runs those listeners. The watchers write each edit into
 * the copy, which callers read back with getMeasureData or test with hasValidMeasure and
 * hasMeasureValue.
 */
package com.elvozo.app.sketch.layouts;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.utils.SimpleTextWatcher;
import com.elvozo.sketch.model.Measurement;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MeasureEditorView extends MyLinearLayout {

    private static final String TAG = MeasureEditorView.class.getSimpleName();
    /**
     * Radio-button id to the unit string stored in the Measurement, used when a button is checked.
     */
    private final Map btnToUnitMap = new HashMap<Integer, String>();
    /**
     * Unit string to its radio button; only the five strings put in onInflated have an entry, so
     * the resolved unit must be one of them.
     */
    private final Map unitToViewMap = new HashMap<String, RadioButton>();
    /**
     * Working copy that the listeners edit; the Measurement passed to setMetaData is not the
     * object changed by the setters.
     */
    private Measurement measureData;
    private EditText measureEditText;
    private EditText inchView;
    private EditText feetView;
    private RadioButton milimeter;
    private RadioButton centimeter;
    private RadioButton meter;
    private RadioButton none;
    private RadioButton feetInch;
    /**
     * Flips between the single-value field and the feet/inch pair; each showNext moves to the
     * other child.
     */
    private ViewSwitcher switcher;

    public MeasureEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInflated() {
        super.onInflated();
        btnToUnitMap.put(R.id.milimeter, "mm");
        btnToUnitMap.put(R.id.centimeter, "cm");
        btnToUnitMap.put(R.id.meter, "m");
        btnToUnitMap.put(R.id.feetInch, "ft-in");
        btnToUnitMap.put(R.id.none, "none");
        unitToViewMap.put("mm", milimeter);
        unitToViewMap.put("cm", centimeter);
        unitToViewMap.put("m", meter);
        unitToViewMap.put("ft-in", feetInch);
        unitToViewMap.put("none", none);
        // SRC_ATOP tints only the drawn pixels of the background, so its shape is kept.
        measureEditText.getBackground().setColorFilter(getResources().getColor(R.color.dark_green), PorterDuff.Mode.SRC_ATOP);
        // Feet passes focus on to inches with Next; inches and the single field end input with
        // Done.
        feetView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        inchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        measureEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    public void setMetaData(Measurement meta) {
        // meta must not be null here, because its getters are called directly.
        measureData = new Measurement(meta.getUnit(), meta.getFeet(), meta.getInches());
        // Both the single field and the feet field start from the feet value, and the cursor is
        // placed after the loaded text.
        this.measureEditText.setText(meta.getFeet());
        feetView.setText(meta.getFeet());
        inchView.setText(meta.getInches());
        measureEditText.setSelection(measureEditText.getText().length());

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Read before anything else changes, so the check below sees the text typed under
                // the unit being left.
                String currentValue = measureEditText.getText().toString();
                // Leaving free-text mode: a value that is not a plain number is dropped
                if (!isChecked && buttonView.getId() == none.getId() && !currentValue.matches("^[0-9]*\\.?[0-9]*$")) {
                    // Example: leaving "none" with "12.5" or an empty field keeps the text, while
                    // "3 ft" is cleared and focus moves to feet.
                    measureEditText.setText(null);
                    com.elvozo.app.utils.AndroidUtils.requestFocusAndShowKeyboard(feetView);
                }
                // Only the newly checked button acts here; the button being unchecked gets its own
                // call with isChecked false.
                if (isChecked) {
                    // When feetInch still reports checked at this point, the view flips back from
                    // the feet/inch page and the inch text is cleared, since the unit is leaving
                    // ft-in.
                    if (feetInch.isChecked()) {
                        switcher.showNext();
                        inchView.setText(null);
                    }
                    // "none" takes any text; the other units take decimal numbers.
                    if (buttonView.getId() == R.id.none) {
                        measureEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else {
                        measureEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                    com.elvozo.app.utils.AndroidUtils.requestFocusAndShowKeyboard(measureEditText);
                    // Unit comes from the button id, e.g. checking centimeter stores "cm".
                    measureData.setUnit((String) btnToUnitMap.get(buttonView.getId()));
                }
            }
        };
        centimeter.setOnCheckedChangeListener(listener);
        meter.setOnCheckedChangeListener(listener);
        none.setOnCheckedChangeListener(listener);
        milimeter.setOnCheckedChangeListener(listener);
        // Feet/inch has its own listener and does nothing on uncheck; leaving ft-in is handled by
        // the shared listener through feetInch.isChecked().
        feetInch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switcher.showNext();
                    // Carries the single value over as feet; the measureEditText watcher then
                    // copies it to feetView and measureData.
                    measureEditText.setText(feetView.getText().toString());
                    measureData.setUnit("ft-in");
                    com.elvozo.app.utils.AndroidUtils.requestFocusAndShowKeyboard(feetView);
                }
            }
        });
        // The resolved unit picks the first input type: text for "none", otherwise numbers,
        // including when no unit is found.
        String unit = resolveUnit(meta);
        AppLog.getLogger().d(TAG, "loaded unit is " + unit);
        if (unit != null) {
            if (unit.equals("none")) {
                measureEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                measureEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        } else {
            measureEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        inchView.setInputType(InputType.TYPE_CLASS_NUMBER);
        feetView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Every edit of the single field is mirrored into feetView, so feetView's watcher also
        // stores the same text as feet; inches are not touched.
        measureEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                measureData.setFeet(measureEditText.getText().toString());
                feetView.setText(measureEditText.getText().toString());
            }
        });
        feetView.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                measureData.setFeet(feetView.getText().toString());
            }
        });
        inchView.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                measureData.setInches(inchView.getText().toString());
            }
        });
        ((RadioButton) unitToViewMap.get(unit)).setChecked(true);
    }

    // Unit of the given measurement, else the saved preference, else the configured default
    private String resolveUnit(Measurement meta) {
        // Order of lookup: the measurement's own unit, then the saved "sketch_measure_unit"
        // setting, then the app config default. For example, a null unit with a saved "cm" gives
        // "cm".
        if (meta != null && meta.getUnit() != null) {
            return meta.getUnit();
        }
        String value = BaseElvozoApplication.getInstance2().getSettings().getStringOrDefault("sketch_measure_unit", null);
        if (value == null) {
            return BaseElvozoApplication.getInstance2().getAppConfig().getMetadata().SketchSettings.DefaultSketchUnit;
        }
        return value;
    }

    public EditText getMeasure() {
        return measureEditText;
    }

    public EditText getInch() {
        return inchView;
    }

    public EditText getFeet() {
        return feetView;
    }

    public Measurement getMeasureData() {
        return measureData;
    }

    public boolean hasValidMeasure() {
        // Reads the checked id from the RadioGroup that holds milimeter.
        RadioGroup rg = (RadioGroup) milimeter.getParent();
        // In ft-in mode either field is enough, e.g. empty feet with inches "5" counts as valid;
        // every other unit needs a non-empty single field.
        if (rg.getCheckedRadioButtonId() == feetInch.getId()) {
            return !(feetView.length() == 0 && inchView.length() == 0);
        } else {
            return !(measureEditText.length() == 0);
        }
    }

    public boolean hasMeasureValue() {
        // Tests the stored Measurement through its edit-string form, not the visible fields.
        return StringUtils.isNotEmpty(getMeasureData().toEditString());
    }
}
