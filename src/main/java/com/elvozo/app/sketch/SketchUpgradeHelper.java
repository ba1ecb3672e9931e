/*
 * Shows an upgrade prompt over a container on the UI thread. A cover layout is added on top, and a
 * screen definition supplies the prompt's texts and its click action. Analytics logs both the
 * showing and the click with the given source.
 */
package com.elvozo.app.sketch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.android.R;
import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.layouts.CoverLayout;
import com.elvozo.app.navigation.basescreens.ToolbarButtonDef;
import com.elvozo.app.utils.AndroidUtils;
import com.elvozo.utils.Callback;

public class SketchUpgradeHelper {
	
	public static void showUpgradePrompt(final Activity activity, final ViewGroup container, final String source){

		activity.runOnUiThread(new Callback() {
			
			@Override
			public void call(){
				
				final CoverLayout coverLayout = new CoverLayout(activity);
				// The cover consumes every touch, so the views beneath cannot be used while the
				// prompt shows.
				coverLayout.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				container.addView(coverLayout);
				ToolbarButtonDef def = new ToolbarButtonDef();
				def.setId(R.layout.upgrade_sketch);
				def.setClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// A click logs the source, opens the app's store page and finishes the
						// activity.
						AnalyticsTracker.logSketchUpgradeDialogClicked(source);
						AndroidUtils.openAppInStore(activity);
						activity.finish();
					}
				});
				def.setHint(BaseElvozoApplication.getString2(R.string.upgrade));
				def.setTitle(BaseElvozoApplication.getString2(R.string.sketch_upgrade_app_title));
				def.setSubtitle(BaseElvozoApplication.getString2(R.string.sketch_upgrade_app_message));
				coverLayout.showScreen(def);
				AnalyticsTracker.logSketchUpgradeDialogShown(source);
			}
		});
	}

}
