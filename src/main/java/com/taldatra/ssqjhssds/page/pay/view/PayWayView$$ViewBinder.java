/*
 * Wires PayWayView's nine annotated views. For each id it looks up the view in source, stores it
 * in the matching field and attaches a click listener that calls target.onClick. Each payment
 * option has a radio button, a text label and a layout row, and all nine share the same onClick,
 * which picks the option from the clicked view's id. After unbind the fields are null, but the
 * listeners stay on the views.
 */
package com.taldatra.ssqjhssds.page.pay.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PayWayView$$ViewBinder<T extends com.taldatra.ssqjhssds.page.pay.view.PayWayView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup, so only the latest view is held at a time.
    View view;
    // findRequiredView throws if the id is absent from source, and its error message names the
    // field and the method. So the layout must contain all nine views.
    view = finder.findRequiredView(source, 2131493174, "field 'mWeChatRadioButton' and method 'onClick'");
    // castView converts the view to the field's declared type and fails with this description if
    // the view is of another class.
    target.mWeChatRadioButton = finder.castView(view, 2131493174, "field 'mWeChatRadioButton'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493175, "field 'mWeChatText' and method 'onClick'");
    target.mWeChatText = finder.castView(view, 2131493175, "field 'mWeChatText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493173, "field 'mWeChatLayout' and method 'onClick'");
    target.mWeChatLayout = finder.castView(view, 2131493173, "field 'mWeChatLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493177, "field 'mAliPayRadioButton' and method 'onClick'");
    target.mAliPayRadioButton = finder.castView(view, 2131493177, "field 'mAliPayRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493178, "field 'mAliPayText' and method 'onClick'");
    target.mAliPayText = finder.castView(view, 2131493178, "field 'mAliPayText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493176, "field 'mAliPayLayout' and method 'onClick'");
    target.mAliPayLayout = finder.castView(view, 2131493176, "field 'mAliPayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The balance row is bound like the others even when setSource hides it, so it must still
    // exist in the layout.
    view = finder.findRequiredView(source, 2131493180, "field 'mBalanceRadioButton' and method 'onClick'");
    target.mBalanceRadioButton = finder.castView(view, 2131493180, "field 'mBalanceRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493181, "field 'mBalanceText' and method 'onClick'");
    target.mBalanceText = finder.castView(view, 2131493181, "field 'mBalanceText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493179, "field 'mBalanceLayout' and method 'onClick'");
    target.mBalanceLayout = finder.castView(view, 2131493179, "field 'mBalanceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls every field set in bind. The click listeners remain attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mWeChatRadioButton = null;
    target.mWeChatText = null;
    target.mWeChatLayout = null;
    target.mAliPayRadioButton = null;
    target.mAliPayText = null;
    target.mAliPayLayout = null;
    target.mBalanceRadioButton = null;
    target.mBalanceText = null;
    target.mBalanceLayout = null;
  }
}
