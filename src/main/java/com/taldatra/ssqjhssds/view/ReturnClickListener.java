/*
 * Adapts ToolbarHelper.onReturnClick to View.OnClickListener for the RETURN_TITLE toolbar's back
 * button. Each click passes the stored activity and the clicked view to the helper, which hides
 * the keyboard and navigates back or home.
 */
package com.taldatra.ssqjhssds.view;

import android.view.View;

import com.taldatra.ssqjhssds.common.BaseActivity;

final class ReturnClickListener implements View.OnClickListener {
  private final BaseActivity activity;

  private ReturnClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new ReturnClickListener(activity);
  }

  @Override public void onClick(View view) {
    ToolbarHelper.onReturnClick(activity, view);
  }
}
