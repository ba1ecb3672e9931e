/*
 * Abstraction for launching an activity and receiving its result by request code.
 */
package com.elvozo.app.events;

import android.content.Intent;

public interface ActivityResultStarter {
    public void startActivityForResult(Intent intent, int requestCode);
}
