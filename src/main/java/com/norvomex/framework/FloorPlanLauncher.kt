package com.norvomex.framework

import android.Manifest
import android.app.Activity
import android.support.v4.app.ActivityCompat
import com.elvozo.utils.MeasurementsUtils

/**
 * Starts room measuring. Its permissions are asked with request code 1002, whose answer
 * BaseIvyActivity hands back to openFloorPlan.
 */
object FloorPlanLauncher {
    fun requestFloorPlanPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            1002
        )
    }

    /** The floor-plan (room measurement) screen belongs to the consumer app's 3D camera, which the pro app does not hold. */
    fun openFloorPlan(activity: Activity, units: MeasurementsUtils.Units) {
        observers.Logger2.log("floor plan requested in $units")
    }
}
