package com.privirix.project.masterlineitems

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.norvomex.framework.BaseViewModel
import com.norvomex.models.BaseProduct
import com.norvomex.models.Project

/** The products the pager pages through (and their project); the pager is ready once they are set. */
class ProductsPagerViewModel : BaseViewModel() {
    private val ready = MutableLiveData<Boolean>()

    var products: ArrayList<BaseProduct>? = null
        set(value) {
            field = value
            ready.value = value != null
        }

    var project: Project? = null

    val pagerReady: LiveData<Boolean> get() = ready
}
