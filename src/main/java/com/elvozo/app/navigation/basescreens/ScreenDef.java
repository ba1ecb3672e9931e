/*
 * Pairs a screen class with its arguments so a screen can be described, passed around and built
 * later. ToolbarScreen and WorkspaceScreenHelper hand it to DialogHelper.createScreen.
 */
package com.elvozo.app.navigation.basescreens;

import com.elvozo.app.ScreenArguments;

import java.io.Serializable;

public class ScreenDef implements Serializable {

	private Class<? extends Screen>	screenClass;
	private ScreenArguments			params;

	/**
	 * Leaves both fields null until the setters run.
	 */
	public ScreenDef() {

	}

	public ScreenDef(Class<? extends Screen> screenClass, ScreenArguments params) {
		super();
		this.screenClass = screenClass;
		this.params = params;
	}

	public Class<? extends Screen> getScreenClass() {
		return screenClass;
	}

	public void setScreenClass(Class<? extends Screen> screenClass) {
		this.screenClass = screenClass;
	}

	public ScreenArguments getParams() {
		return params;
	}

	public void setParams(ScreenArguments params) {
		this.params = params;
	}
	
	
	
}
