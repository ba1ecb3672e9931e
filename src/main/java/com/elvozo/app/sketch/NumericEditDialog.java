/*
 * Builds and shows an alert dialog with one numeric text field, prefilled with the given text, and
 * hands the entered string to a TextInputListener. The text is submitted either by the Done button
 * or by the keyboard's done action. A text watcher keeps the Done button disabled while the field
 * is empty.
 */
package com.elvozo.app.sketch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.utils.DialogUtils;
import com.elvozo.utils.StringUtils;

public class NumericEditDialog {
    public static void showNumericEditDialog(Context context, String title, String text, final TextInputListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.numeric_text_edit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ElvozoAlertDialogStyle);
        final EditText editText = view.findViewById(R.id.editorText);
        // Tints the field's background with the app's dark green.
        editText.getBackground().setColorFilter(context.getResources().getColor(R.color.dark_green), PorterDuff.Mode.SRC_ATOP);
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(context.getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The button's default handling closes the dialog after the listener runs, so no
                // explicit dismiss is needed here.
                listener.onTextSubmitted(editText.getText().toString());
            }
        });


        editText.setText(text);
        // Puts the cursor after the prefilled text so that typing appends to it.
        if (editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }

        builder.setView(view);
        builder.setTitle(title);
        final AlertDialog finalDialog = builder.create();
        // The context must be a BaseActivity, or this cast throws.
        DialogUtils.setWindowFlagsOnDismissSimple((BaseActivity) context, finalDialog);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only after show, when getButton returns the button; an empty field disables
                // Done and any character enables it.
                finalDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(StringUtils.isNotEmpty(s.toString().toString()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // The keyboard path submits and dismisses on its own, since it does not go
                    // through the dialog buttons.
                    listener.onTextSubmitted(editText.getText().toString());
                    finalDialog.dismiss();
                    return true;
                } else {
                    return false;
                }

            }
        });
        // getButton returns the positive button only once the dialog has been shown, so the first
        // enable check must come after show.
        finalDialog.show();
        Editable query = editText.getText();
        // With blank prefilled text the button keeps its default enabled state until the user
        // edits the field.
        if (query != null && StringUtils.isNotBlank(query.toString())) {
            finalDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(StringUtils.isNotEmpty(query.toString()));
        }
    }

    public interface TextInputListener {
        void onTextSubmitted(String text);
    }
}
