package com.norvomex.framework

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

/** A screen's view model: its UI state, and the mapping of a request's Resource onto a UI state. */
abstract class BaseViewModel : ViewModel() {
    val uiState: MutableLiveData<UiState> = MutableLiveData()

    fun uiState(): MutableLiveData<UiState> = uiState

    open fun <T> handleUiState(resource: T, opUiStatus: MutableLiveData<UiState>) {
        when (resource) {
            is Resource.ResourceSuccess<*> -> opUiStatus.value = UiState.Success
            is Resource.ResourceError<*> -> opUiStatus.value = UiState.Error
            is Resource.ResourceLoading<*> -> opUiStatus.value = UiState.Loading
        }
    }
}
