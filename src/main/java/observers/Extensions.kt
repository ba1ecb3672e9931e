package observers

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.norvomex.framework.BaseViewModel
import com.norvomex.framework.Resource
import com.norvomex.framework.UiState
import com.norvomex.models.Listable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

// Kotlin forms of the observers helpers (the Java facades SnackKt, FragmentSnackKt,
// DateExtensionsKt and LiveDataExtensionsKt do the work).

fun Fragment.showSnack(message: String, actionText: String? = null, onBtnClickListener: View.OnClickListener? = null) {
    val activity = activity ?: return
    activity.showSnack(message, actionText, onBtnClickListener)
}

fun Activity.showSnack(message: String, actionText: String? = null, onBtnClickListener: View.OnClickListener? = null) {
    SnackKt.showSnack(this, message, 0, null, actionText, onBtnClickListener, null, null, 0x62, null)
}

fun <T> LiveData<T>.observeWithUiCallbacks(owner: LifecycleOwner, viewModel: BaseViewModel, opUiStatus: MutableLiveData<UiState>) =
    LiveDataExtensionsKt.observeWithUiCallbacks(this, owner, viewModel, opUiStatus)

/** Sends the call and posts Loading, then Success with the body or Error, into the live data. */
fun <T> Call<T>.enqueueCall(result: MutableLiveData<Resource<T>>) {
    enqueueCall { result.value = it }
}

/** Sends the call and reports Loading, then Success with the body or Error, to the callback. */
fun <T> Call<T>.enqueueCall(callback: (Resource<T>) -> Unit) {
    callback(Resource.ResourceLoading())
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                callback(Resource.ResourceSuccess(response.body()))
            } else {
                callback(Resource.ResourceError(RuntimeException("HTTP ${response.code()} ${response.message()}")))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            callback(Resource.ResourceError(t))
        }
    })
}

fun log(message: String) = Logger2.log(message)

@JvmName("logText")
fun String.log() = Logger2.log(this)

/** Fills the spinner with the items' titles as they arrive; a selection reports its position. */
fun Spinner.observeData(
    owner: LifecycleOwner,
    data: MutableLiveData<List<Listable>>,
    onItemClick: (Int) -> Unit,
    onLoaded: () -> Unit
) {
    data.observe(owner, Observer { items ->
        val titles = items?.map { it.itemTitle } ?: emptyList()
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, titles)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        this.adapter = adapter
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onItemClick(position)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        onLoaded()
    })
}

fun Spinner.resetSpinner() {
    onItemSelectedListener = null
    adapter = null
}

/** Asks the system for one image; the answer comes back to the fragment's onActivityResult. */
fun pickImage(requestCode: Int, fragment: Fragment) {
    val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
    fragment.startActivityForResult(Intent.createChooser(intent, null), requestCode)
}

fun Long.toDate(): Date = DateExtensionsKt.toDate(this)

fun Long.toDateString(supportNearby: Boolean = false, year: Boolean = false): String? =
    DateExtensionsKt.toDateString(this, supportNearby, year)

fun isBeforeToday(seconds: Long): Boolean = DateExtensionsKt.isBeforeToday(seconds)

fun Long.toHoursString(): String = DateExtensionsKt.toHoursString(this)
