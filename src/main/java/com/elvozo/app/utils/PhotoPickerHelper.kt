/*
 * Launches photo capture or picking from a host fragment and hands the chosen images back to a
 * listener. Permission-granted callbacks start work only when the payload message equals this
 * helper's token. They open the system camera, an app camera through the service factory, or
 * ImagePickerActivity configured from the public fields. onActivityResult then turns the returned
 * data into an Entries collection for OnEntriesChanged. Call setup before any granted callback
 * arrives, because the startActivityForResult launches dereference the fragment with !!.
 */
package com.elvozo.app.utils

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.support.v4.app.Fragment
import com.elvozo.app.AppSettings
import com.elvozo.app.ElvozoApplication
import com.elvozo.app.ScreenArguments
import com.elvozo.app.camera.CameraMode
import com.elvozo.app.imageacquisitionhelper.ImagePickerActivity
import com.elvozo.app.utils.permissions.PermissionOptions
import com.elvozo.domain.LocalImageEntry
import com.elvozo.lists.Entries
import com.elvozo.lists.Entry
import com.elvozo.lists.EntryList

class PhotoPickerHelper {

    /**
     * Matched against permission payload messages and the picker's returned "token" extra, so
     * helpers with different tokens ignore each other's callbacks.
     */
    var token: String? = null

    /**
     * Sent to the picker as "count".
     */
    var maxPhotos = 4

    var showCamera = false

    var showIdeabooksInsideImagePicker = false

    var cameraMode = CameraMode.deviceCamera

    private var fragment: Fragment? = null

    /**
     * Sent to the picker only when non-null. cameraMode instead chooses the camera opened after
     * the camera permission is granted.
     */
    var cameraModeInsideScreen: CameraMode? = null

    var onEntriesChangedListener: OnEntriesChanged? = null

    fun setup(fragment: Fragment) {
        this.fragment = fragment
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 9002 is the code used below to launch the picker, and 9001 the code for the system
        // camera.
        if (requestCode == 9002 || requestCode == 9001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val responseToken = if (data.extras != null) {
                    data.extras.getString("token")
                } else {
                    null
                }
                // Picker results are accepted only when the returned token equals this helper's
                // token, so a result requested by another helper with a different token is dropped.
                // Two null tokens count as equal. The system camera returns no token.
                if (requestCode == 9001 || responseToken == this.token) {
                    val res: Entries<out Entry>?
                    if (requestCode == 9002) {
                        // The picker returns only a key, and the entries object is looked up in
                        // the application's pageStack under that key.
                        val objectAsString2 = data.extras!!.getString("entries")
                        val application = ElvozoApplication.getElvozoApplication()
                        val screenArguments = application.pageStack.get<Any>(objectAsString2)
                        res = screenArguments as Entries<Entry>
                    } else if (requestCode == 9001) {
                        val list = EntryList<Entry>()
                        // If the result has no Uri or no path, the list stays empty and the
                        // listener still receives it.
                        data.data?.path?.let { list.add(LocalImageEntry(it)) }
                        res = list
                    } else res = null
                    // With no listener set, the result is dropped.
                    onEntriesChangedListener?.onEntriesChanged(res)
                }
            }
        }
    }

    fun onExternalStoragePermissionDenied(permanently: Boolean) {

    }

    fun onCameraAndWritePermissionDenied(permanently: Boolean, permissionPayload: PermissionOptions) {
    }

    fun onCameraAndWritePermissionGranted(justApproved: Boolean, permissionPayload: PermissionOptions) {
        if (permissionPayload.message == token) {
            // The system camera wins whenever caching is off, whatever the mode. For example,
            // cameraMode elvozoCamera with enableCache false still sends ACTION_IMAGE_CAPTURE with
            // code 9001.
            if (cameraMode == CameraMode.deviceCamera || !AppSettings.enableCache) {
                val android_intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                fragment!!.startActivityForResult(android_intent, 9001)
            } else {
                if (cameraMode == CameraMode.elvozoCamera || cameraMode == CameraMode.elvozoCameraWithoutGoToGallery) {
                    ElvozoApplication.getElvozoApplication().serviceFactory.openCamera(
                            fragment?.activity,
                            cameraMode,
                            null,
                            null
                    )
                } else {
                    // Every mode other than deviceCamera, elvozoCamera and
                    // elvozoCameraWithoutGoToGallery opens CameraMode.cameraWithProducts.
                    ElvozoApplication.getElvozoApplication().serviceFactory.openCamera(
                            fragment?.activity,
                            CameraMode.cameraWithProducts,
                            null, null
                    )
                }
            }
        }
    }

    /**
     * Receives the collection built in onActivityResult for either request code.
     */
    interface OnEntriesChanged {
        fun onEntriesChanged(entries: Entries<*>?)
    }

    /**
     * The entries argument is passed on unchanged under the "entries" key.
     */
    fun onExternalStoragePermissionGranted(justApproved: Boolean, permissionPayload: PermissionOptions, entries: Entries<out Entry>?) {
        if (permissionPayload.message == token) {
            val args = ScreenArguments()
            if (cameraModeInsideScreen != null) {
                args.put("cameraMode", cameraModeInsideScreen)
            }
            args.put("count", maxPhotos)
            args.put("entries", entries)
            args.put("showCamera", showCamera)
            args.put("token", token)
            args.put("showMoreTabs", showIdeabooksInsideImagePicker)
            val intent = Intent(
                    fragment!!.activity,
                    ImagePickerActivity::class.java
            )
            // Arguments are copied into the intent before launch, and code 9002 routes the
            // picker's result to the pageStack branch of onActivityResult.
            BundleUtils.putArguments(args, intent)
            fragment!!.startActivityForResult(intent,
                    9002)
        }
    }
}
