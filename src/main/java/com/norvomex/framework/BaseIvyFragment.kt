package com.norvomex.framework

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import loading.RightCompoundTouchableEditText
import observers.Logger2

/**
 * A screen fragment of the pro app: inflates its layout, creates its view model and starts it once
 * the views exist; hosted by a BaseIvyActivity.
 */
abstract class BaseIvyFragment<T : BaseViewModel>(private val layoutResId: Int) : Fragment() {

    lateinit var viewModel: T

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

    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView()")

    fun setupSTTForField(view: RightCompoundTouchableEditText, requestCode: Int) {
        baseActivity.setupSTTForField(view, requestCode)
    }
}
