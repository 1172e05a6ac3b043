/*
 * Looks up the date text and the date detail text of a timeline header row in its inflated layout
 * and stores them on the holder. unbind later clears both fields so the holder no longer refers to
 * those views.
 */
package com.zenreren.dislike.ui.today;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.R;

import butterknife.internal.Utils;

public class TimelineListAdapter$TimelineHeaderHolder_ViewBinding implements Unbinder {
    private TimelineListAdapter.TimelineHeaderHolder target;

    @UiThread
    public TimelineListAdapter$TimelineHeaderHolder_ViewBinding(TimelineListAdapter.TimelineHeaderHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the
        // quoted field name goes into that error message.
        target.timelineDateView = Utils.findRequiredViewAsType(source, R.id.timelineDateView, "field 'timelineDateView'", TextView.class);
        target.timelineDateDetailView = Utils.findRequiredViewAsType(source, R.id.timelineDateDetailView, "field 'timelineDateDetailView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimelineListAdapter.TimelineHeaderHolder target = this.target;
        // A second unbind finds the target already null and fails here, so each binding can be
        // cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timelineDateView = null;
        target.timelineDateDetailView = null;
    }
}
