/*
 * Wires the password-reset screen's views to its fields. bind looks up each required view by id in
 * source and casts it into the matching field of target. It also attaches click forwarding to the
 * two buttons. unbind later clears those same fields, so target must not touch them before bind or
 * after unbind.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text only names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.EditPhone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.EditPhone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.EditCode, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.EditCode, "field 'mEditCode'");
    view = finder.findRequiredView(source, R.id.Code, "field 'mCode' and method 'onClick'");
    target.mCode = finder.castView(view, R.id.Code, "field 'mCode'");
    // Both buttons forward to the single onClick, which tells them apart by view id. The
    // debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = finder.castView(view, R.id.Submit, "field 'mSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.EditPassword, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.EditPassword, "field 'mEditPassword'");
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mEditPhone = null;
    target.mEditCode = null;
    target.mCode = null;
    target.mSubmit = null;
    target.mEditPassword = null;
  }
}
