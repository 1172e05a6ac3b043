/*
 * Assigns the fragment's toolbar and list view fields from the inflated layout by id, and clears
 * them on unbind.
 */
package com.zenreren.dislike.ui.setting.defaultreminder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.zenreren.dislike.R;
import com.zenreren.dislike.view.Toolbar;

import butterknife.internal.Utils;

public class PresetReminderFragment_ViewBinding implements Unbinder {
  private PresetReminderFragment target;

  @UiThread
  public PresetReminderFragment_ViewBinding(PresetReminderFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Fails at bind time if the id is missing or the view is not a ListView.
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.preset_reminder_list, "field 'mGroupListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresetReminderFragment target = this.target;
    // A second unbind throws, because the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mGroupListView = null;
  }
}
