/*
 * Hosts a PhotoPickerScreen as its main screen, giving it the parameters loaded from the launching
 * intent.
 */
package com.elvozo.app.imageacquisitionhelper;

import com.elvozo.app.BaseLinkHandler;
import com.elvozo.app.navigation.basescreens.ScreenDef;

public class ImagePickerActivity extends BaseLinkHandler {
    @Override
    public ScreenDef getMainScreenDef() {
        return new ScreenDef(PhotoPickerScreen.class, loadParams(getIntent()));
    }
}
