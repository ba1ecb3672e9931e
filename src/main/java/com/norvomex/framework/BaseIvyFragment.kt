/*
 * Inflates the layout passed to the constructor, creates the view model in onCreate and lets
 * subclasses start it in onActivityCreated, once the views exist. Photo picking goes through
 * onActivityResult: after configPhotosPicker has been called, an image picked under request code
 * 7001 is copied into the cache directory and handed to onImagesChanged as a one-item list of
 * paths. Speech-to-text setup is passed on to the host activity.
 */
package com.norvomex.framework

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import loading.RightCompoundTouchableEditText
import observers.Logger2
import java.io.File

/**
 * A screen fragment of the pro app: inflates its layout, creates its view model and starts it once
 * the views exist; hosted by a BaseIvyActivity.
 */
abstract class BaseIvyFragment<T : BaseViewModel>(private val layoutResId: Int) : Fragment() {

    /**
     * Set in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var viewModel: T

    /**
     * The cast fails if the fragment is detached or its host is not a BaseIvyActivity.
     */
    val baseActivity: BaseIvyActivity<*>
        get() = activity as BaseIvyActivity<*>

    abstract val screenNameForAnalytics: String

    abstract fun createTheViewModel(): T

    open fun initializeViewModel() {}

    open fun onImagesChanged(images: List<String>?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createTheViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger2.logInfo("$screenNameForAnalytics onCreateView()")
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeViewModel()
    }

    /** The request code photos are picked under (see observers.pickImage). */
    val photoPickerHelper2: Int = REQUEST_PICK_PHOTO

    private var photosPickerConfigured = false

    /** Picked photos are copied into the app's cache and handed to onImagesChanged. */
    fun configPhotosPicker() {
        photosPickerConfigured = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // If configPhotosPicker was never called, or the pick was cancelled or carries no URI, the
        // result is ignored here.
        if (photosPickerConfigured && requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK && uri != null) {
            // The file name carries the current time in milliseconds, so each pick gets its own
            // file unless two picks land in the same millisecond.
            val file = File(requireContext().cacheDir, "picked_${System.currentTimeMillis()}.jpg")
            requireContext().contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            onImagesChanged(listOf(file.absolutePath))
        }
    }

    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView()")

    fun setupSTTForField(view: RightCompoundTouchableEditText, requestCode: Int) {
        baseActivity.setupSTTForField(view, requestCode)
    }

    companion object {
        const val REQUEST_PICK_PHOTO = 7001
    }
}
