package com.elvozo.app.activity;

import com.elvozo.app.navigation.basescreens.ScreenDef;
import com.elvozo.app.screens.MainScreen;

/**
 * The consumer app's launcher: its workspace shows the main screen.
 */
public class MainActivity extends BaseActivity {

	@Override
	public ScreenDef getMainScreenDef() {
		return new ScreenDef(MainScreen.class, loadParams(getIntent()));
	}
}
