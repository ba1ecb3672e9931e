/*
 * Drives sign-in through LoginViewModel. initializeUI wires up the email form and observes the
 * view model's LiveData. A magic-link hash from the launching intent or a new one goes straight to
 * doMagicLogin. A successful login or an existing token opens IvyHubActivity and finishes this
 * screen.
 */
package com.privirix.login

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elvozo.utils.BaseApplication
import com.norvomex.framework.BaseIvyActivity
import com.norvomex.framework.UiState
import com.norvomex.login.LoginViewState
import com.privirix.app.IvyApp
import com.privirix.app.R
import com.privirix.main.IvyHubActivity

/**
 * The pro app's launcher. Signed in, it opens the hub at once; signed out, it asks for the email a
 * magic login link is sent to. The link (ivy://magic_login?hash=...) opens this screen again and
 * signs in with its key.
 */
class LoginActivity : BaseIvyActivity<LoginViewModel>(R.layout.activity_login) {

    override val viewModel: LoginViewModel by lazy { ViewModelProviders.of(this).get(LoginViewModel::class.java) }

    override val screenNameForLogging: String
        get() = "Login"

    /**
     * Signed in means the session holds a non-empty token.
     */
    private fun isSignedIn(): Boolean =
        !(BaseApplication.getInstance() as IvyApp).sessionManager.token.isNullOrEmpty()

    override fun initializeUI() {
        // A link hash takes precedence over an existing session: when one is present, the screen
        // stays set up so the new key can sign in.
        if (isSignedIn() && magicHash(intent) == null) {
            openHub()
            return
        }
        findViewById<View>(R.id.btnLoginMagicLink).setOnClickListener {
            // The typed email is trimmed before the view model asks for the link.
            viewModel.magicEmail = findViewById<EditText>(R.id.magicEmail).text.toString().trim()
            viewModel.getMagicLink(this)
        }
        findViewById<View>(R.id.loginBack).setOnClickListener { viewModel.goBack() }
        viewModel.magicLinkEmailError.observe(this, Observer {
            findViewById<TextInputLayout>(R.id.magicLoginEmailWrapper).error = it
        })
        viewModel.magicLinkSuccess.observe(this, Observer {
            // The progress view shows only while the request is loading; success switches the
            // screen to its sent state.
            findViewById<View>(R.id.getMagicLinkProgress).visibility = if (it == UiState.Loading) View.VISIBLE else View.GONE
            when (it) {
                UiState.Success -> viewModel.setLoginViewState(LoginViewState.MagicSuccess)
                UiState.Error -> showGeneralError(msg = R.string.please_try_again_later)
                else -> {}
            }
        })
        viewModel.viewState.observe(this, Observer { state ->
            val sent = state == LoginViewState.MagicSuccess
            findViewById<View>(R.id.loginMagicLinkContainer).visibility = if (sent) View.GONE else View.VISIBLE
            findViewById<View>(R.id.loginMagicLinkSuccessContainer).visibility = if (sent) View.VISIBLE else View.GONE
            if (sent) {
                findViewById<TextView>(R.id.magicSuccessText).text = viewModel.magicLinkSuccessString
            }
        })
        viewModel.uiState.observe(this, Observer {
            when (it) {
                UiState.Success -> openHub()
                UiState.Error -> showGeneralError(getString(R.string.oops_an_error_has_occurred), viewModel.errorText)
                else -> {}
            }
        })
        // This is set after the observers are attached, so the screen starts on the email form.
        viewModel.setLoginViewState(LoginViewState.Magic)
    }

    override fun initializeViewModel() {
        magicHash(intent)?.let { viewModel.doMagicLogin(this, it) }
    }

    /**
     * A link opened while this activity is running arrives here instead of in initializeViewModel.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        magicHash(intent)?.let { viewModel.doMagicLogin(this, it) }
    }

    private fun magicHash(intent: Intent?): String? = intent?.data?.getQueryParameter("hash")

    private fun openHub() {
        startActivity(Intent(this, IvyHubActivity::class.java))
        // The activity is finished so that Back from the hub does not return to login.
        finish()
    }

    override fun onBackPressed() {
        // The view model's back step comes first; only when it has none does the activity close.
        if (viewModel.hasBack()) viewModel.goBack() else super.onBackPressed()
    }
}
