/*
 * Adapts ToolbarHelper.onCloseTextClick to View.OnClickListener for the CLOSE_TITLE_TEXT toolbar's
 * left button. Each click passes the stored activity and the clicked view to the helper, which
 * hides the keyboard and navigates back or home.
 */
package com.taldatra.ssqjhssds.view;

import android.view.View;

import com.taldatra.ssqjhssds.common.BaseActivity;

final class CloseTextClickListener implements View.OnClickListener {
  private final BaseActivity activity;

  private CloseTextClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new CloseTextClickListener(activity);
  }

  @Override public void onClick(View view) {
    ToolbarHelper.onCloseTextClick(activity, view);
  }
}
