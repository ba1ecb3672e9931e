/*
 * Opens UserPrivacyActivity for a signed-in account, waits for its five preference rows, flips one
 * SwitchCompat and presses the save button. It then reads the stub server's privacy_settings table
 * to see what reached the API. The second test makes the first save fail with a bad token and
 * checks that the change is still sent by the next save, once the real token is back.
 */
package com.privirix.account.gdpr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;

import com.google.gson.JsonElement;
import com.norvomex.framework.PrefsSessionManager;
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView;
import com.privirix.app.IvyShell;
import com.privirix.app.ProTestSupport;
import com.privirix.app.R;
import com.privirix.infra.repository.IvyRepository;
import com.privirix.stub.IvyStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The email preferences load as switches; a flipped one is saved to the API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class, qualifiers = "w360dp-h800dp")
public class UserPrivacyActivityTest {

    /**
     * Finds the stored setting by id and returns its opt value, or null when no setting has that
     * id.
     */
    private static String opt(IvyStubServer stub, String id) {
        for (JsonElement setting : stub.table("privacy_settings")) {
            if (id.equals(setting.getAsJsonObject().get("id").getAsString())) {
                return setting.getAsJsonObject().get("opt").getAsString();
            }
        }
        return null;
    }

    @Test
    public void aFlippedSwitchIsSaved() throws Exception {
        IvyStubServer stub = ProTestSupport.signedIn();
        UserPrivacyActivity activity = Robolectric.buildActivity(UserPrivacyActivity.class).setup().visible().get();
        RecyclerView list = ((RecyclerContentHolderView) activity.findViewById(R.id.userPrivacyRecyclerHolder)).getRecyclerView();
        // Rows arrive from the API on other threads. The list is laid out only after they arrive,
        // so a holder exists for each row.
        ProTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);

        SwitchCompat tips = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check);
        assertEquals("Tips and guides", tips.getText().toString());
        assertEquals(false, tips.isChecked());
        tips.setChecked(true);
        // Saving finishes the activity with RESULT_OK once the API accepts the change.
        activity.findViewById(R.id.actionButton1Container).performClick();
        ProTestSupport.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("opt_in", opt(stub, "1302"));
        // A setting the user did not touch keeps opt_out.
        assertEquals("opt_out", opt(stub, "1303"));
    }

    @Test
    public void aSwitchWhoseSaveFailedIsSentOnTheNextSave() throws Exception {
        IvyStubServer stub = ProTestSupport.signedIn();
        UserPrivacyActivity activity = Robolectric.buildActivity(UserPrivacyActivity.class).setup().visible().get();
        RecyclerContentHolderView holder = activity.findViewById(R.id.userPrivacyRecyclerHolder);
        RecyclerView list = holder.getRecyclerView();
        ProTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);

        SwitchCompat news = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check);
        assertEquals("Product news", news.getText().toString());
        news.setChecked(false);
        PrefsSessionManager session = IvyRepository.INSTANCE.getSession();
        String token = session.getToken();
        // A bad token makes the save fail and shows the error text inside the holder. The real
        // token is put back before the second save.
        session.setUserLogin("expired", ProTestSupport.EMAIL);
        activity.findViewById(R.id.actionButton1Container).performClick();
        ProTestSupport.waitFor(() -> ProTestSupport.texts(holder).contains(activity.getString(R.string.oops_an_error_has_occurred)));
        session.setUserLogin(token, ProTestSupport.EMAIL);
        activity.findViewById(R.id.actionButton1Container).performClick();
        ProTestSupport.waitFor(activity::isFinishing);

        // The switch flipped before the failed save is still sent by the second one.
        assertEquals("opt_out", opt(stub, "1301"));
    }
}
