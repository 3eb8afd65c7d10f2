/*
 * Connects the activity's layout views to its fields and its click handler. bind looks up each of
 * twelve views by id in source through finder, which fails if the view is absent. It casts each
 * view to the field's declared type and stores it on target. Five of those views also get a
 * listener that forwards clicks to target.onClick, which tells them apart by view id. unbind
 * clears the same twelve fields, and bind must run after the layout is set because every lookup is
 * required.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

public class ExpertForecastNewActivity$$ViewBinder<T extends ExpertForecastNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local is reused for every lookup. The text passed with each id names the field, and the
   * method where there is one, to report if that view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.Avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.Name, "field 'mName'");
    target.mName = finder.castView(view, R.id.Name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.Military, "field 'mMilitary'");
    target.mMilitary = finder.castView(view, R.id.Military, "field 'mMilitary'");
    view = finder.findRequiredView(source, R.id.Intro, "field 'mIntro'");
    target.mIntro = finder.castView(view, R.id.Intro, "field 'mIntro'");
    // ExpertPackage, TotalPraise, BalanceDetail, GiveDetail and PraiseIconNormal each get their
    // own debounced listener. All of them call the same onClick, so the handler must switch on the
    // clicked view's id.
    view = finder.findRequiredView(source, R.id.ExpertPackage, "field 'mExpertPackage' and method 'onClick'");
    target.mExpertPackage = finder.castView(view, R.id.ExpertPackage, "field 'mExpertPackage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked) {
        target.onClick(
          clicked);
      }
    });
    // The view with id TotalMoney is stored in mTotalPurchaseCount.
    view = finder.findRequiredView(source, R.id.TotalMoney, "field 'mTotalPurchaseCount'");
    target.mTotalPurchaseCount = finder.castView(view, R.id.TotalMoney, "field 'mTotalPurchaseCount'");
    view = finder.findRequiredView(source, R.id.TotalPraise, "field 'mTotalPraise' and method 'onClick'");
    target.mTotalPraise = finder.castView(view, R.id.TotalPraise, "field 'mTotalPraise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked) {
        target.onClick(
          clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.MyViewPager, "field 'mMyViewPager'");
    target.mMyViewPager = finder.castView(view, R.id.MyViewPager, "field 'mMyViewPager'");
    view = finder.findRequiredView(source, R.id.BalanceDetail, "field 'mBalanceDetail' and method 'onClick'");
    target.mBalanceDetail = finder.castView(view, R.id.BalanceDetail, "field 'mBalanceDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked) {
        target.onClick(
          clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.GiveDetail, "field 'mGiveDetail' and method 'onClick'");
    target.mGiveDetail = finder.castView(view, R.id.GiveDetail, "field 'mGiveDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked) {
        target.onClick(
          clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.PraiseIconNormal, "field 'mPraiseIconNormal' and method 'onClick'");
    target.mPraiseIconNormal = finder.castView(view, R.id.PraiseIconNormal, "field 'mPraiseIconNormal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked) {
        target.onClick(
          clicked);
      }
    });
    // PraiseIconSelected gets no click listener; it is only animated.
    view = finder.findRequiredView(source, R.id.PraiseIconSelected, "field 'mPraiseIconSelected'");
    target.mPraiseIconSelected = finder.castView(view, R.id.PraiseIconSelected, "field 'mPraiseIconSelected'");
  }

  /**
   * Nulls all twelve fields so target stops holding the views; the click listeners set in bind
   * stay on the views.
   */
  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.mName = null;
    target.mMilitary = null;
    target.mIntro = null;
    target.mExpertPackage = null;
    target.mTotalPurchaseCount = null;
    target.mTotalPraise = null;
    target.mMyViewPager = null;
    target.mBalanceDetail = null;
    target.mGiveDetail = null;
    target.mPraiseIconNormal = null;
    target.mPraiseIconSelected = null;
  }
}
