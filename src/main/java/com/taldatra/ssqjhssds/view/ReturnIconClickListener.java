/*
 * Adapts ToolbarHelper.onReturnIconClick to View.OnClickListener for the RETURN_TITLE_ICON
 * toolbar's back button. Each click passes the stored activity and the clicked view to the helper,
 * which hides the keyboard and navigates back or home.
 */
package com.taldatra.ssqjhssds.view;

import android.view.View;

import com.taldatra.ssqjhssds.common.BaseActivity;

final class ReturnIconClickListener implements View.OnClickListener {
  private final BaseActivity activity;

  private ReturnIconClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new ReturnIconClickListener(activity);
  }

  @Override public void onClick(View view) {
    ToolbarHelper.onReturnIconClick(activity, view);
  }
}
