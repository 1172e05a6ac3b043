/*
 * Looks up the complete, postpone and delete buttons inside the popup's inflated content view and
 * stores them on the popup object. unbind nulls all three again and refuses to run twice.
 */
package com.zenreren.dislike.ui.today;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.R;

import butterknife.internal.Utils;

public class TimelineListAdapter$TodayPopupWindowInner_ViewBinding implements Unbinder {
    private TimelineListAdapter.TodayPopupWindowInner target;

    @UiThread
    public TimelineListAdapter$TodayPopupWindowInner_ViewBinding(TimelineListAdapter.TodayPopupWindowInner target,
            View source) {
        this.target = target;

        // All three buttons must exist in the content layout as TextViews, or the lookup throws
        // naming the missing field.
        target.timelineCompleteButton = Utils.findRequiredViewAsType(source, R.id.timelineCompleteButton, "field 'timelineCompleteButton'", TextView.class);
        target.timelinePostponeButton = Utils.findRequiredViewAsType(source, R.id.timelinePostponeButton, "field 'timelinePostponeButton'", TextView.class);
        target.timelineDeleteButton = Utils.findRequiredViewAsType(source, R.id.timelineDeleteButton, "field 'timelineDeleteButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimelineListAdapter.TodayPopupWindowInner target = this.target;
        // The target is cleared first, so any later unbind call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timelineCompleteButton = null;
        target.timelinePostponeButton = null;
        target.timelineDeleteButton = null;
    }
}
