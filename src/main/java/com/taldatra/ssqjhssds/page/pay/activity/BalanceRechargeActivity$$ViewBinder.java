/*
 * Binds the sixteen balance recharge views to the matching fields of BalanceRechargeActivity and
 * clears them again. bind first lets the base binder set the pay way view and the recharge button.
 * It then looks up each remaining view by id in source. unbind calls the base unbind and then
 * nulls every field that bind set. The layout must be in place before bind runs, because
 * findRequiredView fails on any id that source lacks, and castView fails when the view it finds is
 * not of the field's type.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.view.XEditText;

public class BalanceRechargeActivity$$ViewBinder<T extends BalanceRechargeActivity> extends BaseRechargeActivity$$ViewBinder<T> {
  /**
   * The string passed with each id names the field, so a failed lookup or cast reports which field
   * could not be bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder handles the fields declared in BaseRechargeActivity, so this method covers
    // only the fields declared in the subclass.
    super.bind(finder, target, source);

    target.mMoney = finder.castView((View) finder.findRequiredView(
        source, R.id.Money, "field 'mMoney'"), R.id.Money, "field 'mMoney'");
    target.mMoney500 = finder.castView((View) finder.findRequiredView(
        source, R.id.Money500, "field 'mMoney500'"), R.id.Money500, "field 'mMoney500'");
    target.mMoney50 = finder.castView((View) finder.findRequiredView(
        source, R.id.Money50, "field 'mMoney50'"), R.id.Money50, "field 'mMoney50'");
    target.mMoney100 = finder.castView((View) finder.findRequiredView(
        source, R.id.Money100, "field 'mMoney100'"), R.id.Money100, "field 'mMoney100'");
    target.mMoney200 = finder.castView((View) finder.findRequiredView(
        source, R.id.Money200, "field 'mMoney200'"), R.id.Money200, "field 'mMoney200'");
    target.mLayoutMoney = finder.castView((View) finder.findRequiredView(
        source, R.id.LayoutMoney, "field 'mLayoutMoney'"), R.id.LayoutMoney, "field 'mLayoutMoney'");
    target.mBalance = finder.castView((View) finder.findRequiredView(
        source, R.id.Balance, "field 'mBalance'"), R.id.Balance, "field 'mBalance'");
    target.mGiveMoney50 = finder.castView((View) finder.findRequiredView(
        source, R.id.GiveMoney50, "field 'mGiveMoney50'"), R.id.GiveMoney50, "field 'mGiveMoney50'");
    target.mLayoutMoney50 = finder.castView((View) finder.findRequiredView(
        source, R.id.LayoutMoney50, "field 'mLayoutMoney50'"), R.id.LayoutMoney50, "field 'mLayoutMoney50'");
    target.mGiveMoney100 = finder.castView((View) finder.findRequiredView(
        source, R.id.GiveMoney100, "field 'mGiveMoney100'"), R.id.GiveMoney100, "field 'mGiveMoney100'");
    target.mLayoutMoney100 = finder.castView((View) finder.findRequiredView(
        source, R.id.LayoutMoney100, "field 'mLayoutMoney100'"), R.id.LayoutMoney100, "field 'mLayoutMoney100'");
    target.mGiveMoney200 = finder.castView((View) finder.findRequiredView(
        source, R.id.GiveMoney200, "field 'mGiveMoney200'"), R.id.GiveMoney200, "field 'mGiveMoney200'");
    target.mLayoutMoney200 = finder.castView((View) finder.findRequiredView(
        source, R.id.LayoutMoney200, "field 'mLayoutMoney200'"), R.id.LayoutMoney200, "field 'mLayoutMoney200'");
    target.mGiveMoney500 = finder.castView((View) finder.findRequiredView(
        source, R.id.GiveMoney500, "field 'mGiveMoney500'"), R.id.GiveMoney500, "field 'mGiveMoney500'");
    target.mLayoutMoney500 = finder.castView((View) finder.findRequiredView(
        source, R.id.LayoutMoney500, "field 'mLayoutMoney500'"), R.id.LayoutMoney500, "field 'mLayoutMoney500'");
    target.mSubDesc = finder.castView((View) finder.findRequiredView(
        source, R.id.SubDesc, "field 'mSubDesc'"), R.id.SubDesc, "field 'mSubDesc'");
  }

  /**
   * Nulling the fields drops the references to the views; after unbind, any use of these fields
   * throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mMoney = null;
    target.mMoney500 = null;
    target.mMoney50 = null;
    target.mMoney100 = null;
    target.mMoney200 = null;
    target.mLayoutMoney = null;
    target.mBalance = null;
    target.mGiveMoney50 = null;
    target.mLayoutMoney50 = null;
    target.mGiveMoney100 = null;
    target.mLayoutMoney100 = null;
    target.mGiveMoney200 = null;
    target.mLayoutMoney200 = null;
    target.mGiveMoney500 = null;
    target.mLayoutMoney500 = null;
    target.mSubDesc = null;
  }
}
