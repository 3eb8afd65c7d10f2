/*
 * Wires the password form of ModifyPasswordActivity. bind finds three text fields and the submit
 * button in the given source, casts each into the target's fields, and routes the button's clicks
 * to the target's onClick. unbind clears the same four fields.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so each of these
    // ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.OldPassword, "field 'mOldPassword'");
    target.mOldPassword = finder.castView(view, R.id.OldPassword, "field 'mOldPassword'");
    view = finder.findRequiredView(source, R.id.NewPassword, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.NewPassword, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.EnsurePassword, "field 'mEnsurePassword'");
    target.mEnsurePassword = finder.castView(view, R.id.EnsurePassword, "field 'mEnsurePassword'");
    view = finder.findRequiredView(source, R.id.Submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = finder.castView(view, R.id.Submit, "field 'mSubmit'");
    // DebouncingOnClickListener filters rapid repeat taps, so a burst of clicks reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mEnsurePassword = null;
    target.mSubmit = null;
  }
}
