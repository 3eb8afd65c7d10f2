/*
 * Adapts ToolbarHelper.onCloseClick to View.OnClickListener. create wraps the given activity, and
 * each click passes that activity and the clicked view to the helper, which hides the soft
 * keyboard and then navigates back or home.
 */
package com.taldatra.ssqjhssds.view;

import android.view.View;

import com.taldatra.ssqjhssds.common.BaseActivity;

final class CloseClickListener implements View.OnClickListener {
  private final BaseActivity activity;

  private CloseClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new CloseClickListener(activity);
  }

  @Override public void onClick(View view) {
    ToolbarHelper.onCloseClick(activity, view);
  }
}
