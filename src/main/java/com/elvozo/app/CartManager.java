/*
 * Keeps the client-side copy of the shopping cart: item count, subtotal text, total amount,
 * currency, wish list and payment-button flags. Load and add requests go through the app state's
 * queue. Their listeners refresh this copy before forwarding completion to the caller. A change in
 * item count is announced to one optional change listener and as a CartChangedEvent on the app
 * event bus.
 */
package com.elvozo.app;

import com.elvozo.domain.Cart;
import com.elvozo.domain.Space;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.requests.GetCartRequest;
import com.elvozo.requests.GetCartResponse;
import com.elvozo.requests.UpdateCartRequest;
import com.elvozo.requests.UpdateCartResponse;
import com.elvozo.tasks.ForwardingTaskListener;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.utils.Listener;

public class CartManager {
    private static final String TAG = "l";

    private BaseElvozoApplication api;
    private double totalAmount;
    private String subtotal;
    private String currencyCode;
    private int itemCount = 0;
    private Cart cart;
    private EntryList2<Space> wishList;
    private boolean showPaypalBtn;
    private boolean hasPaypalOnProfile;

    private boolean isShown;

    private Listener changeListener;

    public CartManager() {
        api = BaseElvozoApplication.getInstance2();
    }

    public void loadCart(TaskListener<GetCartRequest, GetCartResponse> listener) {
        GetCartRequest request = new GetCartRequest();
        TaskListener<GetCartRequest, GetCartResponse> forwardingTaskListener = new ForwardingTaskListener<GetCartRequest, GetCartResponse>(listener) {

            @Override
            public void onDone(Task<GetCartRequest, GetCartResponse> task) {
                // Cached state is updated first and super.onDone forwards afterwards, so the
                // caller's listener already sees the new cart, wish list and payment flags.
                updateCart(task.get().Cart);
                setShowPaypalBtn(task.get().ShowPaypalBtn);
                setHasPaypalOnProfile(task.get().HasPaypalOnProfile);
                setWishList(task.get().WishList);

                super.onDone(task);
            }

        };
        api.getAppState().enqueue(request, forwardingTaskListener);
    }

    public void addToCart(String spaceId, int noItems, TaskListener<UpdateCartRequest, UpdateCartResponse> listener) {
        final UpdateCartRequest request = UpdateCartRequest.createAddToCartRequest(spaceId, noItems);
        ForwardingTaskListener<UpdateCartRequest, UpdateCartResponse> forwardingTaskListener = new ForwardingTaskListener<UpdateCartRequest, UpdateCartResponse>(listener) {

            @Override
            public void onDone(Task<UpdateCartRequest, UpdateCartResponse> task) {
                // Only the cart and wish list are refreshed; the payment-button flags keep their
                // values from the last load.
                updateCart(task.get().Cart);
                setWishList(task.get().WishList);
                super.onDone(task);
            }
        };
        api.getAppState().enqueue(request, forwardingTaskListener);
    }

    public void updateCart(Cart cart) {
        // A null cart changes nothing. The item count is applied even when Subtotals is null, but
        // subtotal, amount, currency and the cart reference then keep their previous values.
        if (cart != null) {
            setItemCount(cart.TotalItemsCount, true);
            if (cart.Subtotals != null) {
                this.subtotal = cart.Subtotals.Total;
                this.totalAmount = cart.Subtotals.TotalAmount;
                this.currencyCode = cart.CurrencyCode;
                this.cart = cart;
            }
        }
    }

    public void clearCart() {
        setItemCount(0, false);
    }

    public int getItemCount() {
        return itemCount;
    }

    public synchronized void setItemCount(int itemCount, boolean isShown) {
        // isShown is stored on every call. The listener and the event fire only when the count
        // differs, so setting 3 while it is already 3 notifies no one.
        this.isShown = isShown;
        if (itemCount != this.itemCount) {
            this.itemCount = itemCount;
            if (null != changeListener) changeListener.onEvent();
            BaseElvozoApplication.getInstance2().getEventBus().post(new CartChangedEvent());
        }
    }

    public void setWishList(EntryList<Space> wishList) {
        this.wishList = wishList;
    }

    public void setShowPaypalBtn(boolean showPaypalBtn) {
        this.showPaypalBtn = showPaypalBtn;
    }

    public void setHasPaypalOnProfile(boolean hasPaypalOnProfile) {
        this.hasPaypalOnProfile = hasPaypalOnProfile;
    }

}
