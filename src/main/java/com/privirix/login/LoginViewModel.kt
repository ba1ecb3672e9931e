/*
 * Drives the login screen through two magic-link steps: requesting a link for an email address,
 * then logging in with the hash from that link. Each step observes a LiveData from IvyRepository
 * under the given lifecycle owner and maps loading, success and error resources onto observable UI
 * state. Error texts are exposed as fields for the screen to read, and viewState tracks which
 * login sub-screen is shown so that back navigation can be decided here.
 */
package com.privirix.login

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.elvozo.utils.BaseApplication
import com.norvomex.login.LoginViewState
import com.norvomex.framework.BaseViewModel
import com.norvomex.framework.Resource
import com.norvomex.framework.UiState
import com.norvomex.models.LoginResponse
import com.norvomex.util.isValidEmail
import com.privirix.app.IvyApp
import com.privirix.app.R
import com.privirix.infra.repository.IvyRepository
import observers.Logger2

class LoginViewModel : BaseViewModel() {
    val loginEmailError: MutableLiveData<String> = MutableLiveData<String>()
    val loginPasswordError: MutableLiveData<String> = MutableLiveData<String>()
    val magicLinkEmailError: MutableLiveData<String> = MutableLiveData<String>()
    val viewState: MutableLiveData<LoginViewState> = MutableLiveData<LoginViewState>()
    var magicLinkSuccessString: String? = null
    val magicLinkSuccess: MutableLiveData<UiState> = MutableLiveData()

    /**
     * Set only when a magic login fails; the screen reads it after uiState() reports Error.
     */
    var errorText: String = ""

    fun getMagicLink(lifecycleOwner: LifecycleOwner) {
        // magicEmail must be assigned before this call, because reading an unset lateinit property
        // throws; an invalid address posts an error message and sends no request.
        if (magicEmail.isValidEmail()) {
            IvyRepository.getMagicLink(magicEmail).observe(lifecycleOwner, Observer {
                when (it) {
                    is Resource.ResourceSuccess -> {
                        // The result text is stored before the state changes, so observers of
                        // magicLinkSuccess can read it when Success arrives.
                        magicLinkSuccessString = it.data?.result
                        magicLinkSuccess.value = UiState.Success
                        Logger2.log("getMagicLink() success ${it.data}")
                    }
                    is Resource.ResourceError -> {
                        magicLinkSuccess.value = UiState.Error
                        Logger2.log("getMagicLink() error ${it.error?.message}")
                    }
                    is Resource.ResourceLoading -> {
                        magicLinkSuccess.value = UiState.Loading
                        Logger2.log("getMagicLink() loading")
                    }
                    else -> {}
                }
            })
        } else {
            magicLinkEmailError.value = BaseApplication.getString(R.string.invalid_email_msg)
        }
    }


    lateinit var magicEmail: String
    fun doMagicLogin(lifecycleOwner: LifecycleOwner, magicHashString: String) {
        // Reset the stored session before authorizing with the magic key
        IvyRepository.getSession().setCredentials("", "")
        IvyRepository.getSession().setUserLogin("", "")
        IvyRepository.getSession().setAuthorization("Magic key=$magicHashString")
        IvyRepository.goMagicLogin().observe(lifecycleOwner, Observer {
            when (it) {
                is Resource.ResourceSuccess -> {
                    val loginResponse = it.data as LoginResponse
                    val app = BaseApplication.getInstance() as IvyApp
                    // The token and username are stored before Success is posted, so the screen
                    // sees a configured session when it reacts.
                    configureAppAfterLogin(app, loginResponse)

                    uiState().value = UiState.Success
                }
                is Resource.ResourceError -> {
                    errorText = BaseApplication.getString(R.string.magic_link_invalid)
                    uiState().value = UiState.Error
                    // Dropping the magic key leaves the session with no authorization after a
                    // rejected link.
                    IvyRepository.getSession().setAuthorization("")
                }
                is Resource.ResourceLoading -> {
                    uiState().value = UiState.Loading
                }
                else -> {}
            }
        })
    }

    /**
     * Persists the authorization header and username in the app and copies both into the session's
     * user login.
     */
    private fun configureAppAfterLogin(app: IvyApp, loginResponse: LoginResponse) {
        app.clearCookies().storeToken(loginResponse.http_authorization_header)
        app.clearCookies().storeUsername(loginResponse.username)
        IvyRepository.getSession().setUserLogin(loginResponse.http_authorization_header, loginResponse.username)
    }

    fun setLoginViewState(state: LoginViewState) {
        viewState.value = state
    }

    /**
     * Back is offered in every state except Magic, including before any state has been set (null).
     */
    fun hasBack(): Boolean {
        return viewState.value != LoginViewState.Magic
    }

    /**
     * Only MagicSuccess has a previous step, which is Magic; any other state, or null, leaves
     * viewState unchanged.
     */
    fun goBack() {
        when (viewState.value) {
            LoginViewState.MagicSuccess -> {
                viewState.value = LoginViewState.Magic
            }
            else -> {
            }
        }
    }
}
