package com.norvomex.framework

/** What a screen shows for an operation. */
enum class UiState { Success, Loading, Error }
