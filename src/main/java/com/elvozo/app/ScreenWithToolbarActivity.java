/*
 * Shows the screen class named by the launch intent's "cls" extra inside a ToolbarScreen. The
 * inner ScreenDef takes the loadParams arguments and is passed to the outer one under "screenDef";
 * a class that cannot be found is logged and yields null.
 */
package com.elvozo.app;

import com.elvozo.app.navigation.basescreens.ScreenDef;
import com.elvozo.app.navigation.basescreens.ToolbarScreen;
import com.elvozo.utils.AppLog;

public class ScreenWithToolbarActivity extends BaseLinkHandler{

    @Override
    public ScreenDef getMainScreenDef() {
        String className = (String) getIntent().getExtras().get("cls");
        Class screenClass = null;
        try {
            screenClass = Class.forName(className);
            ScreenArguments args = new ScreenArguments();
            args.put("screenDef", new ScreenDef(screenClass, loadParams(getIntent())));
            return new ScreenDef(ToolbarScreen.class, args);
        } catch (ClassNotFoundException e) {
            AppLog.getLogger().logException(e);
        }
        return null;
    }
}
