/*
 * Connects the login screen's layout to LoginActivity. bind finds each required view in source and
 * stores the five that have fields into target. It gives the five clickable views a debouncing
 * listener that forwards to target.onClick, which switches on the view id. unbind clears only the
 * stored fields.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.EditPhone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.EditPhone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.EditPassword, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.EditPassword, "field 'mEditPassword'");
    // This view is both a field and a click target, so its description names both uses in any
    // lookup failure message.
    view = finder.findRequiredView(source, R.id.LoginWechat, "field 'mLoginWechat' and method 'onClick'");
    target.mLoginWechat = finder.castView(view, R.id.LoginWechat, "field 'mLoginWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.LoginQq, "field 'mLoginQq' and method 'onClick'");
    target.mLoginQq = finder.castView(view, R.id.LoginQq, "field 'mLoginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Register, "field 'mRegister' and method 'onClick'");
    target.mRegister = finder.castView(view, R.id.Register, "field 'mRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ForgetPassword and Login have no field, only the click listener, so they are looked up but
    // never stored on target.
    view = finder.findRequiredView(source, R.id.ForgetPassword, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The listeners attached in bind are not removed here; only the stored references are dropped.
   */
  @Override public void unbind(T target) {
    target.mEditPhone = null;
    target.mEditPassword = null;
    target.mLoginWechat = null;
    target.mLoginQq = null;
    target.mRegister = null;
  }
}
