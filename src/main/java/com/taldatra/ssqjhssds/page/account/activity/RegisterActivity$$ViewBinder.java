/*
 * Finds the eight registration views in the source and stores each one in the matching
 * RegisterActivity field. Clicks on the code and register buttons go to the activity's single
 * onClick method. findRequiredView fails with the given description if a view is missing from the
 * layout, and unbind nulls every bound field so the activity drops its view references.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

public class RegisterActivity$$ViewBinder<T extends com.taldatra.ssqjhssds.page.account.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.EditPhone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.EditPhone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.EditPassword, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.EditPassword, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.EditEnsurePassword, "field 'mEditEnsurePassword'");
    target.mEditEnsurePassword = finder.castView(view, R.id.EditEnsurePassword, "field 'mEditEnsurePassword'");
    view = finder.findRequiredView(source, R.id.EditCode, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.EditCode, "field 'mEditCode'");
    view = finder.findRequiredView(source, R.id.Code, "field 'mCode' and method 'onClick'");
    target.mCode = finder.castView(view, R.id.Code, "field 'mCode'");
    // Code button clicks reach onClick, which branches on the view id to request a verification
    // code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Protocol is bound as a field only; its clicks are handled by the spans set up in
    // initProtocolText.
    view = finder.findRequiredView(source, R.id.Protocol, "field 'mProtocol'");
    target.mProtocol = finder.castView(view, R.id.Protocol, "field 'mProtocol'");
    view = finder.findRequiredView(source, R.id.EditNickname, "field 'mEditNickname'");
    target.mEditNickname = finder.castView(view, R.id.EditNickname, "field 'mEditNickname'");
    view = finder.findRequiredView(source, R.id.Register, "field 'mRegister' and method 'onClick'");
    target.mRegister = finder.castView(view, R.id.Register, "field 'mRegister'");
    // Register button clicks share the same onClick, which validates every field before
    // submitting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEditPhone = null;
    target.mEditPassword = null;
    target.mEditEnsurePassword = null;
    target.mEditCode = null;
    target.mCode = null;
    target.mProtocol = null;
    target.mEditNickname = null;
    target.mRegister = null;
  }
}
