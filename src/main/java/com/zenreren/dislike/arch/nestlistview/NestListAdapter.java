package com.zenreren.dislike.arch.nestlistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a {@link NestFullListView}: one row per item, each inflated from the same layout and
 * filled by {@link #onBind(int, Object, NestViewHolder)}.
 */
public abstract class NestListAdapter<T> {

    private final int mLayoutId;

    private final List<T> mData;

    public NestListAdapter(int layoutId, List<T> data) {
        mLayoutId = layoutId;
        mData = data != null ? data : new ArrayList<T>();
    }

    /**
     * Fills the row of the item at this position.
     */
    public abstract void onBind(int position, T item, NestViewHolder holder);

    int getLayoutId() {
        return mLayoutId;
    }

    List<T> getData() {
        return mData;
    }
}
