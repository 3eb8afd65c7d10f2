/*
 * Builds a ToolbarWrapper for one of seven ToolbarStyle values through a chain of setters. For six
 * styles it wires the left button to a listener class created per style, and each of those
 * listeners calls back into one of six package-private handlers here. All six handlers end in
 * closeActivity, so return and close buttons currently behave the same. Styles with a right button
 * pass the caller's plusClickListener through unchanged, and extra supplies either the right text
 * or an icon resource ID, depending on the style.
 */
package com.taldatra.ssqjhssds.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;

/**
 * Toolbar帮助类
 *
 */
public class ToolbarHelper {

  /**
   * 创建Toolbar并设置Toolbar样式及事件
   *
   * @param attachedActivity Activity
   * @param style Toolbar样式
   * @param title Toolbar标题
   * @param extra 标题为text的样式(TITLE_TEXT/RETURN_TITLE_TEXT/CLOSE_TITLE_TEXT)时，值为显示在右侧的文案，标题为icon的样式(RETURN_TITLE_ICON/CLOSE_TITLE_ICON)时，值为显示在右侧的ICON图标的资源ID(int)
   * @param plusClickListener 当Toolbar样式包含有右侧Plus按钮时，需要传递Plus按钮的OnClickListener
   * @return 返回新创建的ToolbarWrapper
   */
  public static ToolbarWrapper createToolbar(BaseActivity attachedActivity, ToolbarStyle style, CharSequence title, Object extra, View.OnClickListener plusClickListener) {
      // Exactly one branch assigns this. A style outside the seven handled ones, including null,
      // reaches the throw, so the method either returns a configured wrapper or throws.
      ToolbarWrapper toolbarWrapper;

      // 创建Toolbar
    if (style == ToolbarStyle.TITLE_TEXT) {

      // This style has no left button, so no left listener is set. The right button shows
      // extra.toString() with no drawable, so extra must be non-null here and in the other two
      // text styles, or a NullPointerException is thrown.
      toolbarWrapper = new ToolbarWrapper(attachedActivity)
          .setLeftVisible(false)
          .setRightVisible(true)
          .setRightText(extra.toString())
          .setRightDrawable((Drawable) null)
          .setRightClickListener(plusClickListener)
          .setTitle(title);
    } else if (style == ToolbarStyle.RETURN_TITLE) {

      // There is no right button, so extra and plusClickListener are not read and may be null. The
      // left text is set empty beside the back icon.
      toolbarWrapper = new ToolbarWrapper(attachedActivity)
          .setLeftVisible(true)
          .setLeftText("")
          .setLeftIcon(R.drawable.toolbar_back)
          .setLeftClickListener(ReturnClickListener.create(attachedActivity))
          .setRightVisible(false)
          .setTitle(title);
    } else if (style == ToolbarStyle.RETURN_TITLE_TEXT) {

      toolbarWrapper = new ToolbarWrapper(attachedActivity)
          .setLeftVisible(true)
          .setLeftText("")
          .setLeftIcon(R.drawable.toolbar_back)
          .setLeftClickListener(ReturnTextClickListener.create(attachedActivity))
          .setRightVisible(true)
          .setRightText(extra.toString())
          .setRightDrawable((Drawable) null)
          .setRightClickListener(plusClickListener)
          .setTitle(title);
    } else if (style == ToolbarStyle.RETURN_TITLE_ICON) {

      // (int) extra casts to Integer and then unboxes, so extra must be an Integer resource ID. A
      // Long or a String throws ClassCastException, and null throws NullPointerException. The
      // right text is set empty.
      toolbarWrapper = new ToolbarWrapper(attachedActivity)
          .setLeftVisible(true)
          .setLeftText("")
          .setLeftIcon(R.drawable.toolbar_back)
          .setLeftClickListener(ReturnIconClickListener.create(attachedActivity))
          .setRightVisible(true)
          .setRightText("")
          .setRightIcon((int) extra)
          .setRightClickListener(plusClickListener)
          .setTitle(title);
    } else if (style == ToolbarStyle.CLOSE_TITLE) {

      // This matches RETURN_TITLE except for the close icon and CloseClickListener, and the
      // handler reached is still closeActivity.
      toolbarWrapper = new ToolbarWrapper(attachedActivity)
          .setLeftVisible(true)
          .setLeftText("")
          .setLeftIcon(R.drawable.icon_close)
          .setLeftClickListener(CloseClickListener.create(attachedActivity))
          .setRightVisible(false)
          .setTitle(title);
    } else if (style == ToolbarStyle.CLOSE_TITLE_TEXT) {

      toolbarWrapper = new ToolbarWrapper(attachedActivity)
          .setLeftVisible(true)
          .setLeftText("")
          .setLeftIcon(R.drawable.icon_close)
          .setLeftClickListener(CloseTextClickListener.create(attachedActivity))
          .setRightVisible(true)
          .setRightText(extra.toString())
          .setRightDrawable((Drawable) null)
          .setRightClickListener(plusClickListener)
          .setTitle(title);
    } else if (style == ToolbarStyle.CLOSE_TITLE_ICON) {

      toolbarWrapper = new ToolbarWrapper(attachedActivity)
          .setLeftVisible(true)
          .setLeftText("")
          .setLeftIcon(R.drawable.icon_close)
          .setLeftClickListener(CloseIconClickListener.create(attachedActivity))
          .setRightVisible(true)
          .setRightText("")
          .setRightIcon((int) extra)
          .setRightClickListener(plusClickListener)
          .setTitle(title);
    } else {
      throw new IllegalArgumentException("style参数非法，不支持该toolbar样式");
    }

    return toolbarWrapper;
  }

  /**
   * ReturnClickListener reaches this handler. Like the five handlers below it, it only calls
   * closeActivity with the stored activity.
   */
  static void onReturnClick(BaseActivity activity, View view) {
      closeActivity(activity);
  }

  static void onReturnTextClick(BaseActivity activity, View view) {
      closeActivity(activity);
  }

  static void onReturnIconClick(BaseActivity activity, View view) {
      closeActivity(activity);
  }

  static void onCloseClick(BaseActivity activity, View view) {
      closeActivity(activity);
  }

  static void onCloseTextClick(BaseActivity activity, View view) {
      closeActivity(activity);
  }

  static void onCloseIconClick(BaseActivity activity, View view) {
      closeActivity(activity);
  }

  /**
   * Hides the soft keyboard first, then navigates back or home. Every return or close click on the
   * toolbars built above ends here.
   */
  private static void closeActivity(BaseActivity activity) {
      activity.hideSoftKeyboard();
      activity.navigateBackOrHome();
  }
}
