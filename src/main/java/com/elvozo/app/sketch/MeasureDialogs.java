/*
 * Builds and shows the dialog that edits a measure shape's value and unit. The editor view is
 * filled from the shape's current unit. One shared save step writes the entered measurement back
 * to the shape, updates its label and stores the chosen unit in settings; it runs from the
 * positive button and from the done action of the measure and inch fields. Cancelling, by back or
 * by the negative button, removes a shape that never got a value. A text watcher on all three
 * fields keeps the positive button enabled only while the input is valid.
 */
package com.elvozo.app.sketch;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.sketch.layouts.MeasureEditorView;
import com.elvozo.app.utils.DialogUtils;
import com.elvozo.app.utils.SimpleTextWatcher;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.item.MeasureShape;
import com.elvozo.sketch.model.Measurement;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Callback;

public class MeasureDialogs {
    private static final String TAG = "k";

    public static void showMeasureEditor(Activity activity, final SketchManager sketchManager, final MeasureShape measureShape) {
        Measurement unit = measureShape.getUnit();
        final MeasureEditorView measureEditorView = (MeasureEditorView) LayoutInflater.from(activity).inflate(R.layout.sketch_measure_editor, null);
        // This must come first: isNewMeasure below is read from the editor after it holds the
        // shape's unit.
        measureEditorView.setMetaData(unit);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ElvozoAlertDialogStyle);
        // a shape without a value yet is removed again if the dialog ends without one
        final boolean isNewMeasure = !measureEditorView.hasMeasureValue();
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
                if (isNewMeasure && !measureEditorView.hasMeasureValue()) {
                    sketchManager.removeShape(measureShape);
                }
            }
        });
        builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // cancel rather than dismiss, so the cancel listener runs and can remove an empty
                // new shape.
                dialogInterface.cancel();
            }
        });
        final Runnable saveRunnable = new Callback() {
            @Override
            public void doRun() {
                // Same rule as on cancel: confirming a new shape that is still empty deletes it.
                if (isNewMeasure && !measureEditorView.hasMeasureValue()) {
                    sketchManager.removeShape(measureShape);
                    return;
                }
                Measurement measureData = measureEditorView.getMeasureData();
                measureShape.setUnit(measureData);
                // A new shape gets its text set directly and the view refreshed; an existing one
                // is relabelled through sketchManager.changeLabel.
                if (isNewMeasure) {
                    measureShape.getMeasure().setText(measureData.toDisplayString());
                    sketchManager.refreshView();
                } else {
                    sketchManager.changeLabel(measureShape, measureShape.getMeasure(), measureData.toDisplayString());
                }
                String unit = measureData.getUnit();
                // Only a non-null unit is stored; otherwise the previously saved choice stays.
                if (unit != null) {
                    BaseElvozoApplication.getInstance2().getSettings().putString("sketch_measure_unit", unit);
                    AppLog.getLogger().d(TAG, "saved unit choice to " + unit);
                }
            }
        };
        builder.setPositiveButton(activity.getString(R.string.done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                saveRunnable.run();
                dialogInterface.dismiss();
            }
        });
        builder.setView(measureEditorView);
        builder.setTitle(BaseElvozoApplication.getResString(R.string.measure));
        final AlertDialog dialog = builder.create();
        // The helper takes the activity as a BaseActivity, so this cast fails for any other kind
        // of activity.
        DialogUtils.setWindowFlagsOnDismissSimple((BaseActivity) activity, dialog);
        measureEditorView.getMeasure().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only one editor action id triggers the save; any other returns false so default
                // handling continues.
                if (i != 6) {
                    return false;
                }
                saveRunnable.run();
                dialog.dismiss();
                return true;
            }
        });
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Checked again after every edit in any of the three fields.
                dialog.getButton(-1).setEnabled(measureEditorView.hasValidMeasure());
            }
        };
        measureEditorView.getInch().addTextChangedListener(simpleTextWatcher);
        measureEditorView.getFeet().addTextChangedListener(simpleTextWatcher);
        measureEditorView.getMeasure().addTextChangedListener(simpleTextWatcher);
        measureEditorView.getInch().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i != 6) {
                    return false;
                }
                saveRunnable.run();
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
        // The buttons exist only once the dialog is shown, so the initial state is set after show.
        dialog.getButton(-1).setEnabled(measureEditorView.hasValidMeasure());
    }
}
