package com.zenreren.dislike.arch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. {@link #createView()} inflates {@link #getContentViewLayout()}, binds
 * the views, then runs loadData, initViews and setListeners, in that order; {@link #observe()}
 * runs in onActivityCreated. Screens are pushed into the host {@link BaseActivity}'s container.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    private ViewGroup container;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.container = container;
        return createView();
    }

    /**
     * Builds the fragment's view. Subclasses that override it must bind and call the hooks
     * themselves.
     */
    protected View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(getContentViewLayout(), container, false);
        // Binding comes first, since initViews and setListeners use the bound views.
        unbinder = ButterKnife.bind(this, view);

        loadData();

        initViews();

        setListeners();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        container = null;
    }

    /**
     * Layout resource of the fragment.
     */
    public abstract int getContentViewLayout();

    public abstract void initViews();

    public abstract void loadData();

    public abstract void observe();

    public abstract void setListeners();

    /**
     * Asked when Back leaves the last fragment: null finishes the activity.
     */
    public Object onLastFragmentFinish() {
        return null;
    }

    /**
     * Shows the fragment on top of this one in the host activity's container; Back returns here.
     */
    protected void pushFragment(Fragment fragment) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.pushFragment(fragment);
        }
    }

    /**
     * Closes the top screen.
     */
    protected void popBackStack() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.popFragment();
        }
    }

    /**
     * Same as {@link #popBackStack()}.
     */
    protected void popFragment() {
        popBackStack();
    }

    /**
     * Same as {@link #popBackStack()}.
     */
    protected void navigateBack() {
        popBackStack();
    }

    private BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }
}
