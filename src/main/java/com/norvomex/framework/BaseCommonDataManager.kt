package com.norvomex.framework

/** The app's shared data cache, dropped on logout. */
interface BaseCommonDataManager {
    fun reset()
}
