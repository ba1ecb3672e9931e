/*
 * Builds the dialog for adding or editing a sketch text and applies its result. show prefills the
 * text and preselects a size button, taken from the edited text box or, for a new text, from the
 * text tool's font panel. Done calls applyText, which reads the size through getSelectedFontSize.
 * It then either changes the existing box or adds a new text through the tool. The Done button is
 * enabled only while StringUtils.isValidText accepts the field's contents.
 */
package com.elvozo.app.sketch;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.utils.DialogUtils;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.item.TextBoxItem;
import com.elvozo.sketch.style.FontSizeItem;
import com.elvozo.sketch.style.SizePresets;
import com.elvozo.sketch.tools.TextTool;
import com.elvozo.utils.StringUtils;

public class TextEditorDialog {

	/**
	 * A null sketchShape means a new text; otherwise the given box's text and size are edited.
	 */
	public static void show(final Activity activity, final SketchManager sketchManager, final TextBoxItem sketchShape) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.sketch_text_editor, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity,
				R.style.ElvozoAlertDialogStyle);
		final EditText editorText = (EditText) view.findViewById(R.id.editorText);
		// Tint the text field's background
		editorText.getBackground().setColorFilter(activity.getResources().getColor(R.color.dark_green),
				PorterDuff.Mode.SRC_ATOP);
		final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.textSizesGroup);
		final TextTool textTool = sketchManager.getToolRegistry().getTextTool();
		String text;
		if (sketchShape != null) {
			// The box's main handle scale is matched to a size sticker, and that sticker's list
			// position is used as the radio button index.
			float fontSize = sketchShape.getMainHandle().getScale();
			FontSizeItem fontSizeitem = StickerManager.getInstance().getSizeSticker(fontSize);
			if (fontSizeitem != null) {
				// editing an existing text: select its font size on the panel
				int fontSizePosition = StickerManager.getInstance().getSizeStickers().indexOf(fontSizeitem);
				if (fontSizePosition <= radioGroup.getChildCount() - 1) { // check if within the range
					((RadioButton) radioGroup.getChildAt(fontSizePosition)).setChecked(true);
				} else { // deselect everything on range
					radioGroup.clearCheck();
				}
			} else { // deselect everything if not on list
				radioGroup.clearCheck();
			}
			text = sketchShape.getTextModel().getText();
		} else {
			// if coming from a tool context instead of a sketch context, then
			// make sure to check the current default text size
			FontSizeItem fontSizeItem = (FontSizeItem) textTool.getFontPanel().getListener();
			if (fontSizeItem != null) {
				int fontSizePosition = StickerManager.getInstance().getSizeStickers().indexOf(fontSizeItem);
				if (fontSizePosition <= radioGroup.getChildCount() - 1 && fontSizePosition >= 0) {
					((RadioButton) radioGroup.getChildAt(fontSizePosition)).setChecked(true);
				}
			}
			text = "";
		}
		builder.setNegativeButton(activity.getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(activity.getResources().getString(R.string.done),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						applyText(dialog, radioGroup, editorText, textTool, sketchShape, sketchManager);
					}
				});
		editorText.setText(text);
		if (editorText.getText() != null) {
			// Puts the cursor after the prefilled text.
			editorText.setSelection(editorText.getText().length());
		}
		builder.setView(view);
		builder.setTitle(BaseElvozoApplication.getString2(R.string.text_first_letter_capital));
		final AlertDialog dialog = builder.create();
		DialogUtils.setWindowFlagsOnDismissSimple((BaseActivity) activity, dialog);
		editorText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// getButton(-1) is the positive (Done) button, and it is rechecked on every edit.
				dialog.getButton(-1).setEnabled(StringUtils.isValidText(s.toString()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The buttons exist only once the dialog is shown, so the first enable check comes after
		// show. The watcher was added after setText, so the prefill never reached it.
		dialog.show();
		Editable txt = editorText.getText();
		// The prefilled text, empty or not, is checked here so Done starts in the matching
		// state.
		if (txt != null) {
			dialog.getButton(-1).setEnabled(StringUtils.isValidText(txt.toString()));
		}
		com.elvozo.app.utils.AndroidUtils.requestFocusAndShowKeyboard(editorText);
	}

	public static void applyText(DialogInterface dialog, RadioGroup radioGroup, EditText editorText,
			TextTool textTool, TextBoxItem sketchShape, SketchManager sketchManager) {
		// A checked size is first applied to the text tool's font panel option through
		// changeOption.
		FontSizeItem fontSize = getSelectedFontSize(radioGroup);
		String text = editorText.getText().toString().trim();
		if (fontSize != null) {
			textTool.changeOption(textTool.getFontPanel(), fontSize);
		}
		// Size precedence is the checked button first, then the edited box's own scale, then the
		// default preset.
		float sizeVal;
		if (fontSize != null) {
			sizeVal = fontSize.getSize(); // keep the new chosen size
		} else if (sketchShape != null) {
			sizeVal = sketchShape.getScale(); // keep the old one
		} else {
			sizeVal = SizePresets.defaultSize.getSize(); // set the default
		}
		if (sketchShape != null) {
			sketchManager.changeText(sketchShape, text, sizeVal);
		} else {
			sketchManager.getToolRegistry().getTextTool().addText(text, sizeVal);	
		}
		// Dismisses only after the change has been applied.
		dialog.dismiss();

	}

	public static FontSizeItem getSelectedFontSize(RadioGroup radioGroup) {
		// The five size buttons map in order to the first five size stickers. With nothing checked
		// the id is -1 and null is returned.
		int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
		if (checkedRadioButtonId == R.id.textSize1) {
			return StickerManager.getInstance().getSizeStickers().get(0);
		} else if (checkedRadioButtonId == R.id.textSize2) {
			return StickerManager.getInstance().getSizeStickers().get(1);
		} else if (checkedRadioButtonId == R.id.textSize3) {
			return StickerManager.getInstance().getSizeStickers().get(2);
		} else if (checkedRadioButtonId == R.id.textSize4) {
			return StickerManager.getInstance().getSizeStickers().get(3);
		} else if (checkedRadioButtonId == R.id.textSize5) {
			return StickerManager.getInstance().getSizeStickers().get(4);
		}
		return null;
	}

}
