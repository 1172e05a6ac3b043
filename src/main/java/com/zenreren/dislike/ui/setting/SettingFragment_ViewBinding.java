/*
 * Binds the five view fields of a SettingFragment (toolbar, group list, avatar, name label and
 * login header) to views found by id under the given root, and sets them back to null on unbind.
 * Each lookup fails if the view is missing or of a different type, and its message names the
 * field.
 */
package com.zenreren.dislike.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.view.Toolbar;

import butterknife.internal.Utils;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.group_list_view, "field 'mGroupListView'", DislikeGroupListView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", AppCompatImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameTextView'", TextView.class);
    target.loginCell = Utils.findRequiredViewAsType(source, R.id.login_cell, "field 'loginCell'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Unbind works only once; a second call finds target already null and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mGroupListView = null;
    target.userAvatar = null;
    target.userNameTextView = null;
    target.loginCell = null;
  }
}
