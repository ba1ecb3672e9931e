/*
 * Base activity that builds each screen in onCreate in a fixed order: title, content layout, the
 * subclass's UI setup, optional view-model setup, an optional keyboard watcher on a root view, and
 * a debug server label. Subclasses supply the view model, the logging name and initializeUI, and
 * may override hooks for the home icon, the exit confirmation text and keyboard show/hide.
 * Speech-to-text fields are registered by request code, and onActivityResult uses that code to
 * find the field that receives the recognized text. Opening a floor plan stores the units, asks
 * for permissions, and finishes in onRequestPermissionsResult under request code 1002.
 */
package com.norvomex.framework

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.elvozo.utils.BaseApplication
import com.elvozo.app.utils.DialogUtils
import com.elvozo.utils.MeasurementsUtils
import com.norvomex.lib.R
import java.util.Locale
import loading.IconClickListener
import loading.IvyProgressDialog
import loading.RightCompoundTouchableEditText
import observers.Logger2
import observers.ViewUtils
import webview.WebViewHolderActivity

/**
 * layoutResId goes to setContentView, and rootResId, when given, names the ViewGroup whose height
 * is watched to detect the soft keyboard.
 */
abstract class BaseIvyActivity<V : BaseViewModel>(private val layoutResId: Int, private val rootResId: Int? = null) : AppCompatActivity() {
    private var progressDialog: IvyProgressDialog? = null
    private var keyboardListenersAttached = false
    private var rootLayout: ViewGroup? = null
    /**
     * Keyed by the activity request code used for each speech recognition launch; lateinit, so it
     * must be created before any field is registered.
     */
    private lateinit var speechToTextMap: MutableMap<Int, RightCompoundTouchableEditText>
    /**
     * Kept between openFloorPlan and the permission callback, which gets no units of its own;
     * imperial until openFloorPlan sets it.
     */
    private var measureUnits = MeasurementsUtils.Units.IMPERIAL

    abstract val viewModel: V

    open fun getScreenTitle(): String {
        return ""
    }

    open fun textForToolbarClose(): String? {
        return null
    }

    abstract val screenNameForLogging: String

    abstract fun initializeUI()

    open fun homeAsUpIndicator(): Int? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger2.logInfo(screenNameForLogging + " " + "onCreate()")
        title = getScreenTitle()
        setContentView(layoutResId)
        // Created before initializeUI, because subclasses may call setupSTTForField from there.
        speechToTextMap = linkedMapOf()
        initializeUI()

        // A subclass that returns false skips initializeViewModel here.
        if (doAutoInitialize()) {
            initializeViewModel()
        }

        if (rootResId != null) {
            attachKeyboardListeners(rootResId)
        }

        configureServerLabel()
    }

    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        // Runs only when a subclass returns a drawable id; inside apply, this is that id.
        homeAsUpIndicator()?.apply {
            if (supportActionBar != null) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)
                supportActionBar?.setHomeAsUpIndicator(this)
            }
        }
        toolbar?.setNavigationOnClickListener({
            // When textForToolbarClose gives text, a confirmation dialog with that text is shown;
            // otherwise the click acts as back.
            textForToolbarClose()?.apply { showExitDialog(this) } ?: onBackPressed()
        })
    }

    /**
     * Created lazily on the first lookup.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    /** The view with this id in the content, looked up once and then kept. */
    open fun `_$_findCachedViewById`(id: Int): View? {
        val cache = cachedViews ?: HashMap<Int, View?>().also { cachedViews = it }
        // A stored null counts as missing, so an id that is not found is searched again on each
        // call, while found views are reused.
        return cache[id] ?: findViewById<View>(id).also { cache[id] = it }
    }

    open fun findCachedViewById(id: Int): View? = `_$_findCachedViewById`(id)

    open fun doAutoInitialize(): Boolean {
        return true
    }

    open fun initializeViewModel() {}

    /** Shows a label with the current server on screen when debugging is allowed. */
    private fun configureServerLabel() {
        // The application instance must be a BaseIvyApp, or this cast throws.
        val app = BaseApplication.getInstance() as BaseIvyApp
        if (app.isAllowedToDebug) {
            Logger2.logDebug("showing debug label on UI")
            val textView = layoutInflater.inflate(R.layout.layout_debug_label, null) as TextView
            app.exceptionHandler().install()
            // Placed over the content frame, aligned to the right edge.
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT)
            textView.text = (BaseApplication.getInstance() as BaseIvyApp).stagingServer
            findViewById<FrameLayout>(android.R.id.content).addView(textView, layoutParams)
        }
    }

    fun showProgressDialog() {
        // Nothing is shown once the activity is finishing.
        if (!isFinishing) {
            Logger2.logInfo(screenNameForLogging + " " + "Show progress dialog")
            if (progressDialog == null) {
                // A single dialog is created and reused for later calls.
                progressDialog = IvyProgressDialog(this)
            }

            progressDialog?.show()
        }
    }

    fun hideProgressDialog() {
        if (!isFinishing) {
            Logger2.logInfo(screenNameForLogging + " " + "Hide progress dialog")
            progressDialog?.isShowing?.let {
                progressDialog?.dismiss()
            }
        }
    }

    fun showKeyboard() {
        // The toggle runs 200 ms later on the decor view's handler, not right away.
        window.decorView.postDelayed({
            Logger2.logInfo(screenNameForLogging + " " + "Show keyboard")
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }, 200)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home item finishes the activity directly, without the confirmation used by the
            // toolbar listener and back press.
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * callingViewCode becomes the request code, which is how onActivityResult later picks the
     * target field; if no activity handles the intent, a short toast is shown instead.
     */
    fun promptSpeechInput(callingViewCode: Int) {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt))

        try {
            startActivityForResult(intent, callingViewCode)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(applicationContext, getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show()
        }
    }

    open fun onShowKeyboard() {
    }

    open fun onHideKeyboard() {
    }

    /**
     * With all defaults, the title and the message are the same string; runnable, if given, runs
     * when the single button is clicked.
     */
    fun showGeneralError(
            title: String = getString(R.string.oops_an_error_has_occurred),
            msg: String = getString(R.string.oops_an_error_has_occurred),
            singleActionString: String = (getString(R.string.ok)),
            runnable: Runnable? = null
    ) {
        Logger2.logInfo("$screenNameForLogging Showing general error $msg" + " action String = $singleActionString " + "")
        DialogUtils.showAlert(this, title, msg, singleActionString, DialogInterface.OnClickListener { _, _ -> runnable?.run() })
    }

    /**
     * Resolves both string ids through BaseApplication, then uses the text overload with its
     * default button and no action.
     */
    fun showGeneralError(title: Int = R.string.oops_an_error_has_occurred, msg: Int) {
        val exTitle = BaseApplication.getString(title)

        val exMsg = BaseApplication.getString(msg)

        showGeneralError(exTitle, exMsg)
    }

    fun navigateWith(url: String, title: String) {
        val intent = Intent(this, WebViewHolderActivity::class.java)
        // The URL and the toolbar title are passed as extras under these literal keys.
        intent.putExtra("KEY_URL", url)
        intent.putExtra("KEY_TOOLBAR_TITLE", title)
        startActivity(intent)
    }

    /**
     * Registering a second field under the same request code replaces the first; the mic icon
     * starts recognition with that code.
     */
    fun setupSTTForField(view: RightCompoundTouchableEditText, requestCode: Int) {
        speechToTextMap[requestCode] = view
        view.setIcon(IconClickListener { promptSpeechInput(requestCode) }, R.drawable.ic_mic)
        ViewUtils.tintDrawableRight(view as EditText, R.color.grey_icon_tint)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for registered codes with RESULT_OK are used, and the first entry of the
        // result list is appended to the existing text.
        if (speechToTextMap.keys.contains(requestCode) && RESULT_OK == resultCode) {
            if (speechToTextMap.keys.contains(requestCode)) {
                val result = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val view = speechToTextMap[requestCode]
                view?.append(result?.get(0))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val label = R.string.go_to_settings
        when (requestCode) {
            // Both of the first two grants must be granted; for example, [GRANTED, DENIED] or a
            // result with one entry shows the settings alert instead of opening the floor plan.
            1002 -> if (grantResults.size >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                FloorPlanLauncher.openFloorPlan(this, measureUnits)
            } else {
                AlertUtils.showSettingsAlert(this, label, R.string.storage_perm_deny_message_room_measurement)
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    fun openFloorPlan(measureUnits: MeasurementsUtils.Units) {
        // Stored so the permission callback can open the floor plan with these units.
        this.measureUnits = measureUnits
        FloorPlanLauncher.requestFloorPlanPermissions(this)
    }

    override fun onBackPressed() {
        // Same choice as the toolbar navigation: confirm when exit text exists, otherwise normal
        // back.
        textForToolbarClose()?.apply { showExitDialog(this) } ?: super.onBackPressed()
    }

    private fun showExitDialog(toolbarCloseText: String) {
        val backActionTitle = getText(R.string.yes) as String
        val cancelTitle = getText(R.string.cancel) as String

        // Only the positive button finishes the activity.
        AlertUtils.showAlertWithNegativeButton(this, toolbarCloseText, backActionTitle, cancelTitle) { finish() }
    }

    private fun attachKeyboardListeners(id: Int) {
        // Guards against adding the same layout listener twice.
        if (keyboardListenersAttached) {
            return
        }
        rootLayout = findViewById<View>(id) as ViewGroup
        rootLayout?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)
        keyboardListenersAttached = true
    }

    private val keyboardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val layout = rootLayout ?: return
            // Ratio of the watched layout's height to the whole root view's height; for example,
            // 1200 / 1920 = 0.625 is below 0.70, so the keyboard counts as shown, while 1800 /
            // 1920 = 0.9375 counts as hidden. It runs on every global layout, so each hook can
            // fire many times in a row.
            val heightDiff = layout.height.toFloat() / layout.rootView.height
            if (heightDiff < 0.70f) {
                onShowKeyboard()
            } else {
                onHideKeyboard()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.logInfo(screenNameForLogging + " " + "onDestory ")
        progressDialog?.dismiss()

        // The listener is removed only if it was attached.
        if (keyboardListenersAttached) {
            rootLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)
        }
    }
}
