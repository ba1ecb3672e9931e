/*
 * Starts ApiStandIn once for the class. The call-screen test builds MainActivity and registers
 * media info for the phone_ringing raw resource so ShadowMediaPlayer can handle it. It then shows
 * a CallScreenView and wires three flag-setting listeners. Reading the private fields mPlayer and
 * ringAnimation by reflection, it checks that the ringtone loops while the screen is shown, stops
 * on hideLayout, and that the animation is not running after finish. The eligibility test compares
 * two Space objects that differ only in ProductType.
 */
package com.elvozo.app.visualchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;
import com.elvozo.app.ScreenShot;
import com.elvozo.app.activity.MainActivity;
import com.elvozo.domain.Space;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * The visual chat call screen rings while shown, and its buttons reach the caller; visual chat is
 * offered for 3D products on a device that runs AR.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ElvozoShell.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallScreenViewTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void callScreenRingsUntilHiddenAndHandsOnItsButtons() throws Exception {
        ApiStandIn.firstGraphicsUse();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // getIdentifier returns 0 when no resource matches, so the assertion ensures the URI built
        // below names a real resource.
        int ringing = activity.getResources().getIdentifier("phone_ringing", "raw", activity.getPackageName());
        assertNotEquals(0, ringing);
        // MediaInfo gives the source a 2000 ms duration and no preparation delay; the URI must
        // match the one the player is given for the shadow to use this info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + ringing),
                new ShadowMediaPlayer.MediaInfo(2000, 0));

        CallScreenView call = new CallScreenView(activity, null);
        activity.setContentView(call);
        // Index 0 records the camera request, 1 mute and 2 hang-up; an array lets the lambdas
        // write the flags.
        boolean[] clicked = new boolean[3];
        call.setCameraRequestListener(v -> clicked[0] = true);
        call.setMuteClickListener(v -> clicked[1] = true);
        call.setHangupClickListener(v -> clicked[2] = true);

        call.showLayout();
        // Idling runs anything showLayout posted before the player's state is read.
        ShadowLooper.idleMainLooper();
        // The field is found by name on CallScreenView's own class, so renaming it breaks this
        // lookup.
        MediaPlayer player = (MediaPlayer) field(call, "mPlayer");
        ShadowMediaPlayer ring = Shadow.extract(player);
        assertEquals(ringing, ring.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, ring.getState());
        assertTrue(player.isLooping());

        ScreenShot.save(activity, "call-screen");

        call.findViewById(R.id.openCamera).performClick();
        call.getMute().performClick();
        call.findViewById(R.id.close).performClick();
        assertTrue(clicked[0] && clicked[1] && clicked[2]);

        call.hideLayout();
        // After hideLayout the ring player must be stopped and the view gone.
        assertEquals(ShadowMediaPlayer.State.STOPPED, ring.getState());
        assertEquals(View.GONE, call.getVisibility());
        activity.finish();
        // The ring animation is checked only after the activity has finished.
        assertFalse(((android.animation.Animator) field(call, "ringAnimation")).isRunning());
    }

    @Test
    public void visualChatIsOfferedForA3dProductOnAnArDevice() {
        Space sofa = new Space();
        sofa.HasThreedModel = true;
        sofa.ProductType = "Floor";
        // Both spaces have a 3D model; "Floor" must be eligible and "Tile" must not.
        assertTrue(VisualChatEligibility.isEligible(sofa));
        Space tile = new Space();
        tile.HasThreedModel = true;
        tile.ProductType = "Tile";
        assertFalse(VisualChatEligibility.isEligible(tile));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException when the name is absent; setAccessible lets a private field
        // be read.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
