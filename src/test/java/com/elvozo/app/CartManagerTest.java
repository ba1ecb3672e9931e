/*
 * One Robolectric test signs in, registers itself on the app's event bus, loads the cart and adds
 * two of an item. It then checks the cart's count and that a CartChangedEvent arrived. Each
 * request's onDone sets an AtomicBoolean that ApiStandIn.waitFor polls, so the steps run strictly
 * one after another.
 */
package com.elvozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvozo.requests.GetCartRequest;
import com.elvozo.requests.GetCartResponse;
import com.elvozo.requests.UpdateCartRequest;
import com.elvozo.requests.UpdateCartResponse;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cart is loaded from the API; adding items through it changes the count, and the change
 * is announced on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CartManagerTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    /**
     * Incremented once for each CartChangedEvent the bus delivers to this object; read at the end
     * of the test.
     */
    private final AtomicInteger changes = new AtomicInteger();

    @Subscribe
    public void onCartChanged(CartChangedEvent event) {
        changes.incrementAndGet();
    }

    @Test
    public void addingToTheCartUpdatesTheCount() throws Exception {
        ElvozoApplication app = ElvozoApplication.getElvozoApplication();
        ApiStandIn.signIn("cart-user");
        // Registering before any cart call ensures that no change event from the load or the add
        // is missed.
        app.getEventBus().register(this);
        final CartManager cart = app.getRequestHandlers();
        // the cart's first load (started above) is answered before the item is added
        final AtomicBoolean loaded = new AtomicBoolean();
        cart.loadCart(new TaskListenerAdapter<GetCartRequest, GetCartResponse>() {
            @Override
            public void onDone(Task<GetCartRequest, GetCartResponse> task) {
                loaded.set(true);
            }
        });
        ApiStandIn.waitFor(loaded::get);
        final AtomicBoolean done = new AtomicBoolean();
        cart.addToCart("2001", 2, new TaskListenerAdapter<UpdateCartRequest, UpdateCartResponse>() {
            @Override
            public void onDone(Task<UpdateCartRequest, UpdateCartResponse> task) {
                done.set(true);
            }
        });
        ApiStandIn.waitFor(done::get);
        // Exactly 2, the quantity just added, so the cart loaded for "cart-user" must start empty.
        assertEquals(2, cart.getItemCount());
        // Only asks for one event or more, not an exact number.
        assertTrue(changes.get() >= 1);
    }
}
