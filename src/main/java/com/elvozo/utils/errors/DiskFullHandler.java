/*
 * Treats a throwable as disk-full when it is an IOException whose non-null message contains "no
 * space" in any letter case, and describes it with a localized string fetched by key.
 */
package com.elvozo.utils.errors;

import com.elvozo.utils.BaseApplication;

import java.io.IOException;

public class DiskFullHandler extends ErrorHandler {

    @Override
    public boolean matches(Throwable e) {
        return e instanceof IOException
                && ((IOException) e).getMessage() != null
                && ((IOException) e).getMessage().toLowerCase().contains("no space");
    }

    @Override
    public String getDescription() {
        return BaseApplication.getStringByKey("no_disk_space_available");
    }

}
