package com.zenreren.dislike.arch.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A list that shows all its rows at once (no scrolling or recycling of its own), for use inside a
 * scroll view: a vertical LinearLayout holding one row per adapter item.
 */
public class NestFullListView extends LinearLayout {

    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces all rows by those of the adapter.
     */
    public <T> void setAdapter(NestListAdapter<T> adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<T> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            View row = inflater.inflate(adapter.getLayoutId(), this, false);
            adapter.onBind(i, data.get(i), new NestViewHolder(row));
            addView(row);
        }
    }
}
