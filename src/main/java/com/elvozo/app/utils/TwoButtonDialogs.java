/*
 * Shows a dialog with a header and two buttons labelled from two entries, and reports the chosen
 * entry through an ItemClickListener.
 */
package com.elvozo.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.layouts.TwoButtonsLayout;
import com.elvozo.app.viewfactory.ItemClickListener;
import com.elvozo.lists.Entry;

public class TwoButtonDialogs {

   public static <T extends Entry> void showTwoButtonDialog(final Activity activity, String title, final T entry1, final T entry2, final ItemClickListener<T> buttonIds,
         DialogInterface.OnCancelListener cancelListener) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      TwoButtonsLayout layout = (TwoButtonsLayout) activity.getLayoutInflater().inflate(R.layout.two_buttons_layout, null);
      layout.getButton1().setText(entry1.getTitle());
      layout.getButton2().setText(entry2.getTitle());
      layout.getHeader().setText(title);
      builder.setView(layout);
      // The cancel listener fires only on cancellation such as back, not when a button dismisses
      // the dialog.
      builder.setOnCancelListener(cancelListener);
      // The dialog is created before the click handlers are attached so that each handler can
      // dismiss it.
      final AlertDialog dialog = builder.create();

      layout.getButton1().setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            // Each handler dismisses before reporting. Button 1 reports position 0 with entry1,
            // and button 2 reports position 1 with entry2. With a null listener the buttons only
            // close the dialog.
            dialog.dismiss();
            if (buttonIds != null) {
               buttonIds.onItemClick(0, entry1, v);
            }
         }
      });

      layout.getButton2().setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            dialog.dismiss();
            if (buttonIds != null) {
               buttonIds.onItemClick(1, entry2, v);
            }
         }
      });
      dialog.setInverseBackgroundForced(true);
      if (!activity.isFinishing()) {
         dialog.show();
         // Centering runs after show(), once the decor view holds the content.
         DialogUtils.centerDialog(dialog);
      }
   }
}
