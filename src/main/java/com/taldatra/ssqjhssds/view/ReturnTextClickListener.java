/*
 * Adapts ToolbarHelper.onReturnTextClick to View.OnClickListener for the RETURN_TITLE_TEXT
 * toolbar's back button. Each click passes the stored activity and the clicked view to the helper,
 * which hides the keyboard and navigates back or home.
 */
package com.taldatra.ssqjhssds.view;

import android.view.View;

import com.taldatra.ssqjhssds.common.BaseActivity;

final class ReturnTextClickListener implements View.OnClickListener {
  private final BaseActivity activity;

  private ReturnTextClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new ReturnTextClickListener(activity);
  }

  @Override public void onClick(View view) {
    ToolbarHelper.onReturnTextClick(activity, view);
  }
}
