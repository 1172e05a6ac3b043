/*
 * Binds the reminder fragment's toolbar and list view from its root view into its fields, both
 * required and type-checked, and nulls them on unbind. unbind works only once; a second call finds
 * the target already cleared and throws.
 */
package com.zenreren.dislike.ui.event.reminder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.zenreren.dislike.R;
import com.zenreren.dislike.view.Toolbar;

import butterknife.internal.Utils;

public class ReminderFragment_ViewBinding implements Unbinder {
  private ReminderFragment target;

  @UiThread
  public ReminderFragment_ViewBinding(ReminderFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'mGroupListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above stops any later call.
    this.target = null;

    target.toolbar = null;
    target.mGroupListView = null;
  }
}
