package com.norvomex.framework.repository

import android.arch.lifecycle.MutableLiveData
import retrofit2.Call

/** A request under way (which can be cancelled) and the live data its result arrives in. */
class IvyRepositoryCallResponse<T, R>(val call: Call<T>, val result: MutableLiveData<R>)
