/*
 * Binds the amount, description and sub-description views of the recharge page after the parent
 * binder has bound its inherited fields; unbind runs the parent's unbind first and then nulls
 * these three, and the ids Money, Desc and SubDesc must exist in the layout or binding throws.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> extends BaseRechargeActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.Money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.Money, "field 'mMoney'");
    view = finder.findRequiredView(source, R.id.Desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.Desc, "field 'mDesc'");
    view = finder.findRequiredView(source, R.id.SubDesc, "field 'mSubDesc'");
    target.mSubDesc = finder.castView(view, R.id.SubDesc, "field 'mSubDesc'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mMoney = null;
    target.mDesc = null;
    target.mSubDesc = null;
  }
}
