/*
 * Connects AccountFragment's fields to the views of its inflated layout and routes their clicks.
 * For each of 18 ids, bind calls findRequiredView on source and casts the result into the matching
 * field. For the 15 ids handled by onClick, it also sets a DebouncingOnClickListener whose doClick
 * passes the view to target.onClick, which switches on the view id. unbind undoes only the field
 * half, setting every field back to null, while the listeners stay on the views. bind must run
 * before any field is read.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

/**
 * T is bounded by AccountFragment so that the package-visible fields and onClick can be assigned
 * and called directly.
 */
public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, which is safe because each listener gets the clicked
    // view as its doClick argument.
    View view;
    // findRequiredView fails with this description if the id is absent from source, so every view
    // here must exist in the layout; the text names the field and the click method that depend on
    // it.
    view = finder.findRequiredView(source, R.id.Avatar, "field 'mAvatar' and method 'onClick'");
    // castView converts the found view to the field's declared type, here CircleMaskImageView; a
    // layout element of another type fails with the field description.
    target.mAvatar = finder.castView(view, R.id.Avatar, "field 'mAvatar'");
    // A click arriving while an earlier one is still being handled is dropped, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Tips, "field 'mTips' and method 'onClick'");
    target.mTips = finder.castView(view, R.id.Tips, "field 'mTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Name, Balance and LayoutDetail are display-only: each gets a field but no listener, matching
    // their absence from the @OnClick list.
    view = finder.findRequiredView(source, R.id.Name, "field 'mName'");
    target.mName = finder.castView(view, R.id.Name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.Balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.Balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.LayoutDetail, "field 'mLayoutDetail'");
    target.mLayoutDetail = finder.castView(view, R.id.LayoutDetail, "field 'mLayoutDetail'");
    // Each remaining id repeats the Avatar pattern: a field plus a debounced forward to the single
    // onClick, which tells them apart by view.getId().
    view = finder.findRequiredView(source, R.id.Recharge, "field 'mRecharge' and method 'onClick'");
    target.mRecharge = finder.castView(view, R.id.Recharge, "field 'mRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.MyPurchase, "field 'mMyPurchase' and method 'onClick'");
    target.mMyPurchase = finder.castView(view, R.id.MyPurchase, "field 'mMyPurchase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.MySave, "field 'mMySave' and method 'onClick'");
    target.mMySave = finder.castView(view, R.id.MySave, "field 'mMySave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.RechargeHistory, "field 'mRechargeHistory' and method 'onClick'");
    target.mRechargeHistory = finder.castView(view, R.id.RechargeHistory, "field 'mRechargeHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Comment, "field 'mComment' and method 'onClick'");
    target.mComment = finder.castView(view, R.id.Comment, "field 'mComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.About, "field 'mAbout' and method 'onClick'");
    target.mAbout = finder.castView(view, R.id.About, "field 'mAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Update, "field 'mUpdate' and method 'onClick'");
    target.mUpdate = finder.castView(view, R.id.Update, "field 'mUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Logout, "field 'mLogout' and method 'onClick'");
    target.mLogout = finder.castView(view, R.id.Logout, "field 'mLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.VIP, "field 'mVIP' and method 'onClick'");
    target.mVIP = finder.castView(view, R.id.VIP, "field 'mVIP'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Sign, "field 'mSign' and method 'onClick'");
    target.mSign = finder.castView(view, R.id.Sign, "field 'mSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.MyPackage, "field 'mMyPackage' and method 'onClick'");
    target.mMyPackage = finder.castView(view, R.id.MyPackage, "field 'mMyPackage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.MyFocus, "field 'mMyFocus' and method 'onClick'");
    target.mMyFocus = finder.castView(view, R.id.MyFocus, "field 'mMyFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Share, "field 'mShare' and method 'onClick'");
    target.mShare = finder.castView(view, R.id.Share, "field 'mShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView. After it runs, any read of these fields
   * throws a NullPointerException until bind runs again for a new view.
   */
  @Override
  public void unbind(T target) {
    target.mAvatar = null;
    target.mTips = null;
    target.mName = null;
    target.mBalance = null;
    target.mLayoutDetail = null;
    target.mRecharge = null;
    target.mMyPurchase = null;
    target.mMySave = null;
    target.mRechargeHistory = null;
    target.mComment = null;
    target.mAbout = null;
    target.mUpdate = null;
    target.mLogout = null;
    target.mVIP = null;
    target.mSign = null;
    target.mMyPackage = null;
    target.mMyFocus = null;
    target.mShare = null;
  }
}
