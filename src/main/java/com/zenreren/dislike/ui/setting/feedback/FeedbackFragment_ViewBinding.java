/*
 * Butter Knife binding for FeedbackFragment. The constructor looks up each view by id in the
 * inflated layout and assigns it to the fragment's field. findRequiredViewAsType fails with a
 * message naming the field when a view is missing or of the wrong type. unbind nulls the same
 * fields again and may run only once.
 */
package com.zenreren.dislike.ui.setting.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.nestlistview.NestFullListView;
import com.zenreren.dislike.view.Toolbar;

import butterknife.internal.Utils;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.lstv, "field 'mGroupListView'", NestFullListView.class);
    target.feedBackContent = Utils.findRequiredViewAsType(source, R.id.feedBack, "field 'feedBackContent'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'submitButton'", TextView.class);
    target.listTitleView = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'listTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws here instead of silently nulling fields of a fragment that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mGroupListView = null;
    target.feedBackContent = null;
    target.submitButton = null;
    target.listTitleView = null;
  }
}
