package com.zenreren.dislike.arch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities. It sets the layout from {@link #getContentViewLayout()}, binds the
 * views, then runs loadData, initViews and setListeners, in that order. Screens are fragments
 * stacked in the container {@link #getContextViewId()}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The fragment container, for subclasses that keep it (assigned by the subclass).
     */
    protected FrameLayout contentLayout;

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayout());
        // Binding comes first, since initViews and setListeners use the bound views.
        unbinder = ButterKnife.bind(this);

        loadData();

        initViews();

        setListeners();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Layout resource of the activity.
     */
    public abstract int getContentViewLayout();

    /**
     * Id of the view that holds the fragments.
     */
    public abstract int getContextViewId();

    public abstract void initViews();

    public abstract void loadData();

    public abstract void setListeners();

    /**
     * Adds the fragment on top of the current one, with a back-stack entry, so Back returns to
     * it. The current fragment is hidden, not destroyed, and keeps its views and state.
     */
    public void pushFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragment == null || fragmentManager.isStateSaved()) {
            return;
        }
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Fragment current = fragmentManager.findFragmentById(getContextViewId());
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(getContextViewId(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Removes the top fragment. On the last fragment this does what Back does.
     */
    public void popFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            onBackPressed();
        }
    }

    /**
     * Back on the last fragment asks its {@link BaseFragment#onLastFragmentFinish()}: null finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment current = fragmentManager.findFragmentById(getContextViewId());
        if (fragmentManager.getBackStackEntryCount() <= 1 && current instanceof BaseFragment
                && ((BaseFragment) current).onLastFragmentFinish() == null) {
            finish();
            return;
        }
        super.onBackPressed();
    }
}
