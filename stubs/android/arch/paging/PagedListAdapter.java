/*
 * Replacement for paging 1.x's PagedListAdapter (paging isn't served): a RecyclerView adapter
 * over a PagedList. Reading a row asks the list to load around it; the list's later insertions
 * become notifyItemRangeInserted; a new list replaces the old one with the DiffUtil updates
 * between the two. Use it on the main thread only, where the list changes too.
 */
package android.arch.paging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final DiffUtil.ItemCallback<T> diffCallback;

    /** Follows the current list's insertions; it is moved from list to list on submitList. */
    private final PagedList.Callback insertCallback = new PagedList.Callback() {
        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    };

    private PagedList<T> currentList;

    protected PagedListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    /**
     * Shows pagedList in place of the current list. The first list is inserted whole, null
     * removes every row, and any other list is diffed with the current one by the item callback.
     * From then on the rows follow the new list's insertions; the old list's go unheard.
     */
    public void submitList(@Nullable PagedList<T> pagedList) {
        if (pagedList == currentList) {
            return;
        }
        final PagedList<T> previous = currentList;
        if (previous != null) {
            previous.removeWeakCallback(insertCallback);
        }
        if (pagedList == null) {
            int removed = previous.size();
            currentList = null;
            notifyItemRangeRemoved(0, removed);
            return;
        }
        if (previous == null) {
            currentList = pagedList;
            pagedList.addWeakCallback(insertCallback);
            notifyItemRangeInserted(0, pagedList.size());
            return;
        }

        final List<T> oldItems = new ArrayList<>(previous);
        final List<T> newItems = new ArrayList<>(pagedList);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldItems.get(oldItemPosition);
                T newItem = newItems.get(newItemPosition);
                if (oldItem == null || newItem == null) {
                    return oldItem == newItem;
                }
                return diffCallback.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldItems.get(oldItemPosition);
                T newItem = newItems.get(newItemPosition);
                if (oldItem == null || newItem == null) {
                    return oldItem == newItem;
                }
                return diffCallback.areContentsTheSame(oldItem, newItem);
            }

            @Nullable
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                T oldItem = oldItems.get(oldItemPosition);
                T newItem = newItems.get(newItemPosition);
                if (oldItem == null || newItem == null) {
                    return null;
                }
                return diffCallback.getChangePayload(oldItem, newItem);
            }
        });
        currentList = pagedList;
        pagedList.addWeakCallback(insertCallback);
        result.dispatchUpdatesTo(this);
    }

    /** The list shown, or null before the first one is submitted. */
    @Nullable
    public PagedList<T> getCurrentList() {
        return currentList;
    }

    /** The item at position; reading it also asks the list to load the pages around it. */
    @Nullable
    protected T getItem(int position) {
        if (currentList == null) {
            throw new IndexOutOfBoundsException("No list has been submitted");
        }
        currentList.loadAround(position);
        return currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }
}
