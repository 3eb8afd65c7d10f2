/*
 * Binds the description, price and original-price views of the expert package page after the
 * parent binder has handled the inherited fields. unbind mirrors this order, clearing the parent's
 * fields first and then these three, and each id must exist in the layout or binding throws.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;

public class ExpertPackageRechargeActivity$$ViewBinder<T extends ExpertPackageRechargeActivity>
    extends BaseRechargeActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.Desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.Desc, "field 'mDesc'");
    view = finder.findRequiredView(source, R.id.Money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.Money, "field 'mMoney'");
    view = finder.findRequiredView(source, R.id.OriginPrice, "field 'mOriginPrice'");
    target.mOriginPrice = finder.castView(view, R.id.OriginPrice, "field 'mOriginPrice'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mDesc = null;
    target.mMoney = null;
    target.mOriginPrice = null;
  }
}
