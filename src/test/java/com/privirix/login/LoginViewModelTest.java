/*
 * Exercises login and logout through LoginViewModel and AccountViewModel against the stub server,
 * with the test class itself as the LifecycleOwner the view models observe through. The magic-link
 * test requests a link, reads the key from the link the server recorded, signs in with it, and
 * then fails with a wrong key. Other tests log out and check that the launcher asks for an email
 * again. They also check that a refused designer photo upload ends in Error, and that the
 * basic-auth interceptor sends credentials when no token is set.
 */
package com.privirix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.view.View;

import java.io.File;

import com.elvozo.utils.BaseApplication;
import com.norvomex.framework.UiState;
import com.privirix.account.AccountViewModel;
import com.privirix.app.CommonDataManager;
import com.privirix.app.IvyApp;
import com.privirix.app.IvyShell;
import com.privirix.app.ProTestSupport;
import com.privirix.app.R;
import com.privirix.infra.repository.IvyRepository;
import com.privirix.stub.IvyStubServer;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Magic-link login through LoginViewModel, the session it stores, and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class)
public class LoginViewModelTest implements LifecycleOwner {

    // LifecycleRegistry holds its owner weakly: the test itself is the owner, reachable for the whole test.
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    /**
     * Observers added with this owner receive LiveData values only once it is at least started.
     * Repeating the event on later calls changes nothing.
     */
    private LifecycleOwner resumedOwner() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        return this;
    }

    @Test
    public void aMagicLinkSignsInAndAnInvalidEmailSendsNothing() {
        IvyStubServer stub = ProTestSupport.stub();
        LifecycleOwner owner = resumedOwner();
        LoginViewModel model = new LoginViewModel();

        model.setMagicEmail("not-an-email");
        // A malformed email sets the email error without touching the password error.
        model.getMagicLink(owner);
        assertNotNull(model.getMagicLinkEmailError().getValue());
        assertNull(model.getLoginPasswordError().getValue());

        model.setMagicEmail(ProTestSupport.EMAIL);
        model.getMagicLink(owner);
        ProTestSupport.waitFor(() -> model.getMagicLinkSuccess().getValue() == UiState.Success);
        String link = stub.magicLinkFor(ProTestSupport.EMAIL);

        // The key is everything after "hash=" in the recorded link.
        model.doMagicLogin(owner, link.substring(link.indexOf("hash=") + 5));
        ProTestSupport.waitFor(() -> model.getUiState().getValue() == UiState.Success);
        assertEquals(ProTestSupport.EMAIL, IvyRepository.INSTANCE.getSession().getUsername());

        // A key the server does not accept ends in Error with this text.
        model.doMagicLogin(owner, "used-or-wrong");
        ProTestSupport.waitFor(() -> model.getUiState().getValue() == UiState.Error);
        assertEquals("This login link is not valid anymore", model.getErrorText());
    }

    @Test
    public void loggingOutEndsTheSessionAndDropsTheSharedData() throws Exception {
        IvyStubServer stub = ProTestSupport.signedIn();
        AccountViewModel account = new AccountViewModel();
        account.logOut(resumedOwner());
        ProTestSupport.waitFor(() -> account.getLogoutUiState().getValue() == UiState.Success);
        // Waits for the server to record the logout call as well as for the view model's Success.
        ProTestSupport.waitFor(() -> stub.requests().contains("DELETE /api/v2/logout"));
        assertNull(CommonDataManager.INSTANCE.getAccountInfo().getValue());

        // Signed out, the launcher asks for the email instead of reopening the hub.
        assertNull(((IvyApp) BaseApplication.getInstance()).getSessionManager().getToken());
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No started activity means the launcher did not jump to the hub.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.loginMagicLinkContainer).getVisibility());
    }

    @Test
    public void aDesignerPhotoTheServerRefusesEndsInAnError() throws Exception {
        ProTestSupport.signedIn();
        AccountViewModel account = new AccountViewModel();
        account.setDesignerId("no-such-designer");
        File photo = File.createTempFile("photo", ".jpg");
        // The server refuses the unknown designer id, so the status ends in Error. An empty
        // temporary file is enough to serve as the photo.
        account.updateDesigner(resumedOwner(), photo);
        ProTestSupport.waitFor(() -> account.getUpdatePhotoOpStatus().getValue() == UiState.Error);
    }

    @Test
    public void basicCredentialsWithoutATokenSendTheirPassword() throws Exception {
        MockWebServer server = new MockWebServer();
        // One empty response is queued for the single request.
        server.enqueue(new MockResponse());
        // With no token set, the interceptor falls back to the stored credentials.
        IvyRepository.INSTANCE.getSession().setUserLogin(null, null);
        IvyRepository.INSTANCE.getSession().setCredentials("ann", "secret");
        new OkHttpClient.Builder().addInterceptor(IvyRepository.INSTANCE.getBasicAuthInterceptor()).build()
                .newCall(new Request.Builder().url(server.url("/")).build()).execute().close();
        // The header must equal the Basic value that OkHttp builds for the same name and password.
        assertEquals(Credentials.basic("ann", "secret"), server.takeRequest().getHeader("Authorization"));
        server.shutdown();
    }
}
