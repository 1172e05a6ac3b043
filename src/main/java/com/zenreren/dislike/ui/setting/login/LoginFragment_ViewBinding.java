/*
 * Butter Knife binding for LoginFragment. The constructor finds the toolbar and the Facebook
 * LoginButton by id and assigns them to the fragment's fields, failing with the field's name when
 * a view is missing. unbind nulls both fields again and may run only once.
 */
package com.zenreren.dislike.ui.setting.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.facebook.login.widget.LoginButton;
import com.zenreren.dislike.R;
import com.zenreren.dislike.view.Toolbar;

import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", LoginButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Calling unbind a second time throws rather than touching a fragment that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.loginButton = null;
  }
}
