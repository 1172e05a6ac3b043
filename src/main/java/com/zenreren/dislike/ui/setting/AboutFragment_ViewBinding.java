/*
 * Binds the four view fields of an AboutFragment to views found by id under the given root, and
 * clears them again on unbind. Utils.findRequiredViewAsType fails if a view is missing or of the
 * wrong type, and its message names the quoted field.
 */
package com.zenreren.dislike.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.R;
import com.zenreren.dislike.view.Toolbar;

import butterknife.internal.Utils;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appVersionTextView = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersionTextView'", TextView.class);
    target.termsLink = Utils.findRequiredViewAsType(source, R.id.terms_link, "field 'termsLink'", TextView.class);
    target.privacyLink = Utils.findRequiredViewAsType(source, R.id.privacy_link, "field 'privacyLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // Unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appVersionTextView = null;
    target.termsLink = null;
    target.privacyLink = null;
  }
}
