/*
 * Connects MyEventFragment's toolbar and list fields to views in an inflated layout, and
 * disconnects them again. The constructor looks up each view by id and type and fails if one is
 * missing. unbind nulls those fields and works only once: a second call throws
 * IllegalStateException.
 */
package com.zenreren.dislike.ui.setting.myevent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.zenreren.dislike.R;
import com.zenreren.dislike.view.Toolbar;

import butterknife.internal.Utils;

public class MyEventFragment_ViewBinding implements Unbinder {
  private MyEventFragment fragment;

  @UiThread
  public MyEventFragment_ViewBinding(MyEventFragment fragment, View source) {
    this.fragment = fragment;

    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEventFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.toolbar = null;
    fragment.mListView = null;
  }
}
