/*
 * Shows a dialog with a tile's area and, when the space allows the new shopping experience, the
 * box count and a fetched total price. show builds the dialog and one ResultCallback that every
 * price request shares. refreshQuantity checks the tile count against stock and either shows
 * out-of-stock or calls fetchTotalPrice, which replaces any running request. The waste checkbox
 * runs refreshQuantity again, so the dialog, the layout and the single totalPriceRequest field are
 * shared by repeated requests while the dialog is open.
 */
package com.elvozo.app.sketch;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.app.layouts.MeasurementDialogLayout;
import com.elvozo.app.utils.DialogUtils;
import com.elvozo.domain.Ack;
import com.elvozo.domain.Space;
import com.elvozo.domain.TilePickerEntry;
import com.elvozo.requests.GetTileTotalPriceRequest;
import com.elvozo.requests.GetTileTotalPriceResponse;
import com.elvozo.sketch.ResultCallback;
import com.elvozo.sketch.item.Tile3dItem;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.LengthFormatter;
import com.elvozo.utils.StringUtils;

public class MeasurementDialogPresenter {


    /**
     * Non-null only between show and dismissal; isShowing reads it.
     */
    private Dialog dialog;
    /**
     * Holds the latest price request so that the next one can cancel it.
     */
    private RetryingRequestTask<GetTileTotalPriceRequest, GetTileTotalPriceResponse> totalPriceRequest;

    public void show(Activity activity, final Tile3dItem tile, MeasurementDialogLayout.MeasurementListener listener) {
        Space space = tile.getSpace();
        final TilePickerEntry entry = new TilePickerEntry(space.PreferredListing);
        dialog = DialogUtils.createLayoutDialog(activity, R.layout.measurement_dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field makes isShowing return false and stops the price callback
                // from dismissing a dialog that is already gone.
                MeasurementDialogPresenter.this.dialog = null;
            }
        });
        final MeasurementDialogLayout layout = dialog.findViewById(R.id.measurementDialogLayout);
        layout.setArea(LengthFormatter.toAreaUnits(tile.getTileGroupHeight()));
        layout.setListener(new MeasurementDialogLayout.MeasurementListener() {
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
            }

            @Override
            public void onAddToCart() {
                if (listener != null) {
                    listener.onAddToCart();
                }
                dialog.dismiss();
            }
        });
        if (space.shouldShowTileNewShoppingExperience()) {
            layout.setState(MeasurementDialogLayout.MeasurementState.WHOLE_BODY_LOADING);
            final ResultCallback<String> callback = new ResultCallback<String>() {
                boolean firstCall = true;

                @Override
                public void onComplete() {
                    // The first request start keeps the whole-body loading state; every later
                    // start, after a waste toggle, switches only the price area to loading.
                    if (firstCall) {

                    } else {
                        BaseElvozoApplication.getInstance2().postToBackground(new Runnable() {
                            @Override
                            public void run() {
                                layout.setState(MeasurementDialogLayout.MeasurementState.LOADING_PRICE);
                            }
                        });
                    }
                    firstCall = false;
                }

                @Override
                public void onResult(final String price) {
                    BaseElvozoApplication.getInstance2().postToBackground(new Runnable() {
                        @Override
                        public void run() {
                            // A null price comes from onError and closes the dialog instead of
                            // showing a price.
                            if (price != null) {
                                layout.setPrice(price);
                                layout.setState(MeasurementDialogLayout.MeasurementState.PRICE_LOADED);
                            } else if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            };
            CheckBox checkBox = dialog.findViewById(R.id.wasteCheckBox);
            checkBox.setChecked(tile.isWasteEnabled());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
                    // Toggling waste changes the tile's occlusion, which changes computeTileCount,
                    // so the quantity and the price are worked out again.
                    tile.setOcclusion(enable);
                    refreshQuantity(tile, entry, space.getPreferredListingId(), layout, callback);
                }
            });
            refreshQuantity(tile, entry, space.getPreferredListingId(), layout, callback);
        } else {
            layout.setState(MeasurementDialogLayout.MeasurementState.NEW_SHOPPING_EXPERIENCE_NOT_ALLOWED);
        }
    }

    private void refreshQuantity(Tile3dItem tile, TilePickerEntry entry, String id, final MeasurementDialogLayout layout, ResultCallback<String> callback) {
        int quantity = tile.computeTileCount();
        // Zero or negative counts and counts above stock stop here without a request; for example,
        // 12 tiles needed with 10 available shows out of stock with 10 and the lower-cased plural
        // sell unit.
        if (quantity > entry.getAvailableQuantity() || quantity <= 0) {
            layout.setAvailableCount(entry.getAvailableQuantity(), entry.getSellUnitPlural().toLowerCase());
            layout.setState(MeasurementDialogLayout.MeasurementState.OUT_OF_STOCK);
            return;
        }
        String boxCountString = tile.formatTileCount();
        // Rewrites the box count only when the formatted string differs from the one shown.
        if (!StringUtils.isEqual(boxCountString, layout.getBoxCountString())) {
            layout.setBoxCountString(boxCountString);
        }

        fetchTotalPrice(quantity, id, callback);
    }

    public boolean isShowing() {
        return dialog != null;
    }

    private void fetchTotalPrice(int totalQuantity, String listingId, final ResultCallback<String> callback) {
        // Cancelling first means only the reply for the newest quantity reaches the callback;
        // onDone also filters out cancelled tasks through isMarkedCancel.
        if (totalPriceRequest != null) {
            totalPriceRequest.cancel();
        }
        GetTileTotalPriceRequest request = new GetTileTotalPriceRequest();
        request.quantity = totalQuantity;
        request.listingId = listingId;
        totalPriceRequest = new RetryingRequestTask<>(request, new TaskListenerAdapter<GetTileTotalPriceRequest, GetTileTotalPriceResponse>() {

            @Override
            public void onStarted(Task<GetTileTotalPriceRequest, GetTileTotalPriceResponse> task) {
                super.onStarted(task);
                callback.onComplete();
            }

            @Override
            public void onDone(final Task<GetTileTotalPriceRequest, GetTileTotalPriceResponse> task) {
                super.onDone(task);
                // A reply whose ack is not Success posts nothing, so the layout stays in its
                // loading state.
                if (task.get().ackStatus == Ack.Success) {
                    BaseElvozoApplication.getInstance2().postToBackground(new Runnable() {
                        @Override
                        public void run() {
                            if (!task.isMarkedCancel()) {
                                String finalPrice = task.get().TotalPrice.FinalPriceStr;
                                callback.onResult(finalPrice);
                            }

                        }
                    });
                }
            }

            @Override
            public void onError(Task<GetTileTotalPriceRequest, GetTileTotalPriceResponse> task) {
                // Errors report null, which makes the callback dismiss the dialog.
                callback.onResult(null);
            }
        });
        BaseElvozoApplication.getInstance2().getAppComponent().execute(totalPriceRequest);
    }
}
