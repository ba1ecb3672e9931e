@file:JvmName("IvyUtilsKt")

package com.norvomex.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Patterns
import android.view.inputmethod.InputMethodManager

/** Whether the device has a connected network. */
fun isConnectedToNetwork(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return manager?.activeNetworkInfo?.isConnected == true
}

fun String.isValidEmail(): Boolean = isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** Hides the soft keyboard of the activity's focused view, if any. */
fun hideKeyboard(activity: Activity) {
    val view = activity.currentFocus ?: return
    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Hides the soft keyboard even when no view holds the focus. */
fun hideKeyboardForce(activity: Activity) {
    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
}
