/*
 * Looks up the normal and the past blank text views of a blank placeholder row and stores them on
 * the holder. unbind clears both fields again so the holder stops referring to the views.
 */
package com.zenreren.dislike.ui.today;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.R;

import butterknife.internal.Utils;

public class TimelineListAdapter$TimelineItemBlankHolder_ViewBinding implements Unbinder {
    private TimelineListAdapter.TimelineItemBlankHolder target;

    @UiThread
    public TimelineListAdapter$TimelineItemBlankHolder_ViewBinding(TimelineListAdapter.TimelineItemBlankHolder target,
            View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not a TextView,
        // naming the field in the error.
        target.timelineBlankView = Utils.findRequiredViewAsType(source, R.id.timelineBlankView, "field 'timelineBlankView'", TextView.class);
        target.timelinePastBlankView = Utils.findRequiredViewAsType(source, R.id.timelinePastBlankView, "field 'timelinePastBlankView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimelineListAdapter.TimelineItemBlankHolder target = this.target;
        // The target is read and nulled before the fields are cleared, so a repeated unbind throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timelineBlankView = null;
        target.timelinePastBlankView = null;
    }
}
