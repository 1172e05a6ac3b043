/*
 * Fragment that shows the fragment_empty layout with a bound RecyclerView and has no view setup,
 * data loading or listeners of its own; newInstance creates it with the given text stored in its
 * arguments under the key "info".
 */
package com.zenreren.dislike.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;

public class TestFragment extends BaseFragment {

    @BindView(R.id.recy_info)
    RecyclerView recyclerView;

    public static TestFragment newInstance(String info) {

        Bundle args = new Bundle();

        TestFragment fragment = new TestFragment();
        args.putString("info", info);
        // Passing the value through setArguments rather than a field lets it come back when the
        // system recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_empty;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void setListeners() {

    }
}
