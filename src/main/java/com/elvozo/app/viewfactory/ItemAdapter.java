/*
 * Adapts a list to RecyclerView rows: an optional first item (items3 with its own itemFactory) at
 * position 0, the entries of getItems(), then an optional footer. When a header view is set, it
 * takes over the counting and may replace the list. View types map back to ViewFactory instances
 * through getFactory, which checks the first-item and footer factories before the registry.
 * Binding, clicks, saved view state and viewed-id tracking convert adapter positions to list
 * indices by subtracting one when a first item exists. Size specs for each view type are applied
 * when a view attaches.
 */
package com.elvozo.app.viewfactory;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.elvozo.android.R;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.ImageItem;
import com.elvozo.utils.AppLog;

import java.util.HashSet;
import java.util.Set;

public class ItemAdapter extends BaseRecyclerAdapter implements Filterable{
    private static final String TAG = "z";
    protected RecyclerView recyclerView;
    private ViewFactoryRegistry viewTypeFactory;
    private final ItemClickListener clickListener;
    protected ViewFactory itemFactory;
    private final boolean longClickEnabled;
    protected Entry items3;
    private Filter filter;
    private int screenPadding;
    /**
     * The number of following positions that prefetchNeighbors binds ahead, used only when
     * prefetchEnabled is true.
     */
    private int prefetchDistance = 1;
    /**
     * Holds the ids of entries whose views attached since the last takeViewedCount; because it is
     * a set, re-attaching the same entry counts once.
     */
    private Set<String> attachedIds = new HashSet<String>();
    private boolean prefetchEnabled = false;
    /**
     * Taken from the shared counter, so it differs from every other view type drawn from that
     * counter.
     */
    private static final int HEADER_VIEW_TYPE = ViewFactoryRegistryBase.idCounter.incrementAndGet();
    private View headerView;
    private Entry footerItem;
    private ViewFactory footerFactory;

    /**
     * Opaque view state for each position, saved when a view is recycled and handed back on bind.
     */
    private SparseArray<Object> savedStates = new SparseArray<Object>();
    private int headerPosition = 0;
    private int headerTopPadding;
    private ItemBindListener bindListener;
    private boolean headerFullHeight;
    private boolean showHeaderWithItems;

    public ItemAdapter(RecyclerView recyclerView, ViewFactoryRegistry viewTypeFactory, ItemClickListener clickListener, boolean longClickEnabled) {
        this.recyclerView = recyclerView;
        this.viewTypeFactory = viewTypeFactory;
        this.clickListener = clickListener;
        this.longClickEnabled = longClickEnabled;

        // The RecyclerView's context must be an Activity, or this cast throws.
        this.viewTypeFactory.setActivity((Activity) recyclerView.getContext());
        this.viewTypeFactory.setRecyclerView(recyclerView);
    }

    public ItemAdapter(RecyclerView recyclerView, ViewFactoryRegistry viewTypeFactory, ItemClickListener clickListener) {
        this(recyclerView, viewTypeFactory, clickListener, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every header position reuses the single headerView instance.
        if (viewType == HEADER_VIEW_TYPE) {
            return new BaseViewHolder(headerView);
        }
        final ViewFactory factory = getFactory(viewType);


        // Rows built by the first-item or footer factory never get click handlers.
        boolean onClickable =
                (factory != itemFactory && factory != footerFactory);

        // create view
        final View itemView = factory.createView();

        factory.prepareView(itemView);

        // wrap with view holder
        final BaseViewHolder holder = new BaseViewHolder(itemView);


        // set on click listener

        if (onClickable && clickListener != null) {
            itemView.setClickable(true);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPositionFor(holder, itemView);
                    // Positions at or past the list size are ignored, and ImageItem entries never
                    // reach the listener.
                    if (position < getItems().size()) {
                        Entry item = getItems().getItem(position);
                        if (!(item instanceof ImageItem)) {
                            clickListener.onItemClick(position, item, view);
                        }
                    }
                }
            });

            if (longClickEnabled) {
                itemView.setHapticFeedbackEnabled(true);
                itemView.setLongClickable(true);
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int position = getAdapterPositionFor(holder, itemView);

                        Entry item = getItems().getItem(position);
                        if (!(item instanceof ImageItem)) {
                            clickListener.onItemLongClick(position, item, view);
                            // Returning true consumes the long press; for ImageItem entries false
                            // lets it pass on.
                            return true;
                        }
                        return false;
                    }
                });
            }
        }

        // Screen padding is applied only when it is positive and only to views that report PADDING
        // decoration.
        if (itemView instanceof DecoratedView && screenPadding > 0) {
            DecoratedView decoratedView = (DecoratedView) itemView;
            DecorationType decorationType = decoratedView.getDecorationType();
            if (decorationType != null && decorationType == DecorationType.PADDING) {
                decoratedView.setScreenPadding(screenPadding);
            }
        }


        return holder;
    }

    /**
     * Adjusts the cell width so the row fits close to a whole number of cells. For example, with
     * 1000 px available and a cell of 190 plus margins of 5 and 5, 5.0 cells fit; the fraction 0
     * is below 0.2, so the width shrinks by 0.2/5 to 182. With 980 px, about 4.9 cells fit; the
     * fraction 0.9 is above 0.8, so the width grows by 0.1/4 to 194. Counts whose fraction lies
     * between 0.2 and 0.8 are left alone.
     */
    private int computeItemWidth(View itemView,ItemSizeSpec spec) {
        float cellWidth = spec.getWidth();
        ViewGroup.MarginLayoutParams recyclerMarginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        final int width = recyclerView.getMeasuredWidth() - recyclerView.getPaddingStart() - recyclerView.getPaddingEnd() -
                recyclerMarginLayoutParams.leftMargin;
        ViewGroup.MarginLayoutParams myMarginLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        float totalCellWidths = width / (cellWidth + myMarginLayoutParams.rightMargin + myMarginLayoutParams.leftMargin); // average
        float fraction = 0.2f;
        float rounded = (float) ((int) totalCellWidths);
        float del = Math.abs(rounded - totalCellWidths);
        if (del < fraction) {
            float delta = (fraction - del) / rounded;
            cellWidth = cellWidth * (1 - delta);
        } else if (del > (1 - fraction)) {
            float delta = (del - (1 - fraction)) / rounded;
            cellWidth = cellWidth * (1 + delta);
        }
        int columnWidth = (int) (cellWidth);
        return columnWidth;
    }

    private int getAdapterPositionFor(RecyclerView.ViewHolder holder, View view) {
        // With a first item, the holder's position is reduced by one. A negative result, such as
        // NO_POSITION (-1) becoming -2, falls back to the position that onBindViewHolder stored in
        // the view's tag.
        int position = holder.getAdapterPosition();
        if (hasFirstItem()) {
            position--;
        }
        if (position<0){
            position = (Integer) view.getTag(R.id.tag_original_adapter_position);
        }
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        Entry item = null;
        // Header rows bind no entry. Unless headerFullHeight is set, the header is sized to the
        // list height minus headerTopPadding, and also minus the first child's height when the
        // first item is shown with it.
        if (headerView != null && holder.getItemViewType() == HEADER_VIEW_TYPE) {
            // adjust header height
            if (!headerFullHeight) {
                int currentHeaderHeight = 0;
                if (showHeaderWithItems) {
                    currentHeaderHeight = recyclerView.getChildAt(0).getMeasuredHeight();
                }
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        recyclerView.getMeasuredHeight() - currentHeaderHeight - headerTopPadding));
            }
        } else if (hasFooter() && position == getItems().size() + (hasFirstItem() ? 1 : 0)) {
            // The footer follows the last entry, at list size plus one when a first item exists.
            item = footerItem;
            // bind with footer factory
            footerFactory.bindView(getItems().size() + (hasFirstItem() ? 1 : 0), item, itemView, recyclerView);
        } else if (hasFirstItem() && position == 0) {
            // first item
            item = items3;
            // The first item is always bound with index 0.
            itemFactory.bindView(0, item, itemView, recyclerView);
        } else {
            // adjust position
            if (hasFirstItem()) {
                position--;
            }

            // get view factory for item
            int viewType = holder.getItemViewType();
            item = getItems().getItem(position);
            // position is now a list index, and the holder's view type chooses the registry
            // factory that binds it.
            viewTypeFactory.getFactory(viewType).bindView(position, item, itemView, recyclerView);

            prefetchNeighbors(holder.getAdapterPosition());
        }

        if (bindListener != null) {
            // The listener receives the holder's raw adapter position, not the list index.
            bindListener.onItemBound(holder.getAdapterPosition(), item, itemView);
        }

        // Stored so getAdapterPositionFor can still resolve a position once the holder has none.
        itemView.setTag(R.id.tag_original_adapter_position, position);

        if (itemView instanceof StateRestorable) {
            ((StateRestorable) itemView).setRestoreState(savedStates.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Converted to a list index; header, first-item and footer rows fall outside the range and
        // are not recorded as viewed.
        int position = holder.getAdapterPosition();
        if (hasFirstItem()) {
            position--;
        }
        EntryList2 items2 = getItems();

        // mark viewed
        if (items2 != null && position >= 0 && items2.size() > position
                && holder.getItemViewType() != HEADER_VIEW_TYPE) {
            Entry item = null;
            item = (Entry) items2.get(position);
            attachedIds.add(item.getId());
        }

        // Only factories that are BaseViewFactory supply a size spec; views of other types keep
        // their layout.
        ItemSizeSpec spec = getViewTypeLayout(holder.getItemViewType());
        if (spec != null) {
            View itemView = holder.itemView;
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }
            // A zero width or height in the spec leaves that dimension as it is.
            if (spec.getWidth() != 0) {
                if (spec.isFillWidth()) {
                    itemView.getLayoutParams().width = computeItemWidth(itemView,spec);
                } else {
                    itemView.getLayoutParams().width = spec.getWidth();
                }
            }
            if (spec.getHeight() != 0) {
                itemView.getLayoutParams().height = spec.getHeight();
            }
            itemView.requestLayout();
        }

    }

    private ItemSizeSpec getViewTypeLayout(int viewType) {
        ViewFactory factory = getFactory(viewType);
        if (factory instanceof BaseViewFactory) {
            return ((BaseViewFactory) factory).getSpacing();
        }
        return null;
    }

    private ViewFactory getFactory(int viewType) {
        ViewFactory factory;
        if (hasFirstItem() && viewType == itemFactory.getViewType()) {
            factory = itemFactory;
        } else if (hasFooter() && viewType == footerFactory.getViewType()) {
            factory = footerFactory;
        } else {
            factory = viewTypeFactory.getFactory(viewType);
        }
        return factory;
    }

    @Override
    public int takeViewedCount() {
        int size = attachedIds.size();
        attachedIds.clear();
        return size;
    }

    public void prefetchNeighbors(int position) {
        if (!prefetchEnabled) {
            return;
        }
        // The range stops at the last position counted without the first item. For example, with 5
        // entries, no first item and no footer, position 2 and a distance of 1 give min(3, 4) = 3,
        // so only position 3 is bound ahead.
        int lastPosition = Math.min(position + prefetchDistance, getItemCount() - 1 - (hasFirstItem() ? 1 : 0));


        for (int i = position + 1; i <= lastPosition; i++) {
            Entry item = getItems().getItem(i);
            int viewType = viewTypeFactory.getViewType(i, item);
            ViewFactory factory = viewTypeFactory.getFactory(viewType);
            // Binds only the data for the entry; no view is created.
            factory.bindItem(i, item);
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.itemView instanceof StateRestorable) {
            StateRestorable view = (StateRestorable) holder.itemView;
            // Saved under the same position that onBindViewHolder later uses to look the state up.
            savedStates.put(getAdapterPositionFor(holder, holder.itemView), view.getRestoreState());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first-item row takes position 0 unless a header is set without showHeaderWithItems.
        if (hasFirstItem() && position == 0 && (showHeaderWithItems || headerView == null)) {
            return itemFactory.getViewType();
        } else if (headerView != null && (getItems().isEmpty() || headerPosition == position)) {
            return HEADER_VIEW_TYPE;
        }
        if (hasFooter() && position == getItems().size() + (hasFirstItem() ? 1 : 0)) {
            return footerFactory.getViewType();
        } else if (hasFirstItem() && position > 0) {
            position--;
        }

        Entry entry = getItems().getItem(position);
        ViewFactory factory = viewTypeFactory.getFactory(position, entry);
        if (factory == null) {
            AppLog.getLogger().error(ItemAdapter.class.getSimpleName(), "factory not found " + entry.getClass() + " " + entry);
        }
        // The registry chooses the factory from the list index and entry, and its view type later
        // routes onCreateViewHolder through getFactory.
        return factory.getViewType();
    }


    public synchronized void setItems(Entry item, ViewFactory factory) {
        this.items3 = item;
        this.itemFactory = factory;
        // View type -1 lets getFactory and onBindViewHolder recognise the first-item factory.
        itemFactory.setViewType(-1);
        itemFactory.setActivity((Activity) recyclerView.getContext());
        itemFactory.setParent(recyclerView);
        notifyDataSetChanged();
    }

    public synchronized void clearItems() {
        this.items3 = null;
        this.itemFactory = null;
        notifyDataSetChanged();
    }

    public boolean hasFirstItem() {
        // Both the entry and its factory are needed; clearItems nulls both.
        return items3 != null && itemFactory != null;
    }

    public boolean hasFooter() {
        return footerItem != null && footerFactory != null;
    }

    @Override
    public int getItemCount() {
        // With a header, the count is the header plus an optional first item, plus the list only
        // when the list is non-empty and headerPosition is not 0.
        if (headerView != null) {
            int count = showHeaderWithItems && hasFirstItem() ? 1 : 0;
            if (headerPosition == 0 || getItems().isEmpty()) {
                return 1 + count;
            } else {
                return 1 + count + super.getItemCount();
            }
        } else {

            // For example, 5 entries with a first item and a footer give 7 rows: 0 is the first
            // item, 1 to 5 are list indices 0 to 4, and 6 is the footer.
            return super.getItemCount() + (hasFirstItem() ? 1 : 0) + (hasFooter() ? 1 : 0);
        }
    }

    public void setHeaderView(View headerView) {
        // A refresh is posted only when a different header instance is set.
        boolean delay = (this.headerView != headerView);
        setHeaderViewAnimated(headerView, delay);
    }

    public void setHeaderViewAnimated(View headerView, boolean delay) {
        this.headerView = headerView;

        if (delay) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    public void setHeaderViewWithOffset(View headerView, int headerTopPadding, boolean headerFullHeight) {
        this.headerView = headerView;

        this.headerTopPadding = headerTopPadding;
        this.headerFullHeight = headerFullHeight;

        // Unlike setHeaderView, this always posts a refresh on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void setItems(EntryList2 items) {
        super.setItems(items);
        // Passes the same list to the registry, whose getFactory(position, entry) is used for view
        // types.
        viewTypeFactory.setItems(items);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Saved states are keyed by position, so they are dropped whenever the adapter refreshes.
        savedStates.clear();
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
