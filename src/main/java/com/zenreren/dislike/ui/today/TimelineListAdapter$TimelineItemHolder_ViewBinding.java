/*
 * Looks up the five views of a timeline event row and stores them on the holder. Those views are
 * the event icon, the time text, the title, the type icon and the edit button. unbind nulls all
 * five and the stored target, after which this binding cannot be used again.
 */
package com.zenreren.dislike.ui.today;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.R;

import butterknife.internal.Utils;

public class TimelineListAdapter$TimelineItemHolder_ViewBinding implements Unbinder {
    private TimelineListAdapter.TimelineItemHolder target;

    @UiThread
    public TimelineListAdapter$TimelineItemHolder_ViewBinding(TimelineListAdapter.TimelineItemHolder target,
            View source) {
        this.target = target;

        // The three ImageView lookups and the two TextView lookups each throw when the id is
        // absent or the view has another type, naming the field in the message.
        target.timelineIconView = Utils.findRequiredViewAsType(source, R.id.timelineIconView, "field 'timelineIconView'", ImageView.class);
        target.timelineTimeTextView = Utils.findRequiredViewAsType(source, R.id.timelineTimeTextView, "field 'timelineTimeTextView'", TextView.class);
        target.timelineTitleView = Utils.findRequiredViewAsType(source, R.id.timelineTitleView, "field 'timelineTitleView'", TextView.class);
        target.timelineTypeIconView = Utils.findRequiredViewAsType(source, R.id.timelineTypeIconView, "field 'timelineTypeIconView'", ImageView.class);
        target.timelineEditButton = Utils.findRequiredViewAsType(source, R.id.timelineEditButton, "field 'timelineEditButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimelineListAdapter.TimelineItemHolder target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field lets the row views be collected even while the holder object stays
        // alive.
        target.timelineIconView = null;
        target.timelineTimeTextView = null;
        target.timelineTitleView = null;
        target.timelineTypeIconView = null;
        target.timelineEditButton = null;
    }
}
