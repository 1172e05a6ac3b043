package com.zenreren.dislike.arch.nestlistview;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one row of a {@link NestFullListView} and caches the row's child views by id.
 */
public class NestViewHolder {

    private final View mConvertView;

    private final SparseArray<View> mViews = new SparseArray<>();

    NestViewHolder(View convertView) {
        mConvertView = convertView;
    }

    /**
     * The row's child with this id, or null.
     */
    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return view;
    }

    /**
     * The row's root view.
     */
    public View getConvertView() {
        return mConvertView;
    }
}
