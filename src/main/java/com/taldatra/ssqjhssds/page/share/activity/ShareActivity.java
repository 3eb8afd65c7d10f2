/*
 * Shows a share picker pinned to the bottom of the screen at full screen width. onCreate builds a
 * fixed Share from string resources and gives it, together with the "sn" extra, to a ShareHelper.
 * onClick routes each button to a WeChat, QQ, Qzone or Weibo share, to a clipboard copy, or to
 * cancel. Each of these paths ends in navigateBackOrHome, so the picker closes once any button is
 * used. start and navigateBackOrHome each apply a slide animation pair.
 */
package com.taldatra.ssqjhssds.page.share.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.model.Share;
import com.taldatra.ssqjhssds.page.share.helper.ShareHelper;
import com.taldatra.ssqjhssds.util.ToastUtil;
import com.taldatra.ssqjhssds.view.ToolbarStyle;

public class ShareActivity extends BaseActivity {

    ClipboardManager clipboard;
    Share share;
    String sn;
    ShareHelper shareHelper;

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, ShareActivity.class);
        activity.startActivity(intent);
        // The animation override comes right after startActivity so it applies to this opening
        // transition.
        activity.overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyle(ToolbarStyle.RETURN_TITLE);
        setContentView(R.layout.activity_share);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ButterKnife.bind(this);
        setPageName("分享页");
        clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Content comes only from string resources; logo is not assigned here, so the QQ share
        // sends no imageUrl.
        share = createShare();
        // start puts no extras, so sn is null when the picker is opened through it.
        sn = getIntent().getStringExtra("sn");

        //以下代码设置屏幕布局等代码
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceInfo.screenWidth;
        getWindow().setAttributes(params);
        // Taps outside the sheet do not close it; only the buttons (or back) do.
        setFinishOnTouchOutside(false);
        // The helper is created after share is built, so it holds the Share from createShare.
        shareHelper = new ShareHelper(this, share, sn);
    }


    private Share createShare() {
        Share share = new Share();
        share.link = getString(R.string.share_link);
        share.summary = getString(R.string.share_content);
        share.title = getString(R.string.share_title);

        return share;
    }

    private void copyLinkToClipboard() {
        // The clip label is the share title and the clip text is the link.
        clipboard.setPrimaryClip(ClipData.newPlainText(share.title, share.link));
        ToastUtil.showCenterToast(this, "链接已复制到剪贴板");
    }

    @OnClick({R.id.ShareWxFriend
            , R.id.ShareWxCircle
            , R.id.ShareQQ
            , R.id.ShareQQZone
            , R.id.ShareSina
            , R.id.ShareLink
            , R.id.Cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ShareWxFriend:
                shareHelper.shareToFriend();
                // The picker finishes right after starting the share; a missing app only shows its
                // toast before the picker closes.
                navigateBackOrHome();
                break;
            case R.id.ShareWxCircle:
                shareHelper.shareToTimeline();
                navigateBackOrHome();
                break;
            case R.id.ShareQQ:
                // For QQ and Qzone, QQShareActivity is started before this activity finishes, so
                // the share continues on its own screen.
                shareHelper.shareToQQ(QQShareActivity.TYPE_QQ);
                navigateBackOrHome();
                break;
            case R.id.ShareQQZone:
                shareHelper.shareToQQ(QQShareActivity.TYPE_QZONE);
                navigateBackOrHome();
                break;
            case R.id.ShareSina:
                shareHelper.shareToWeibo();
                navigateBackOrHome();
                break;
            case R.id.ShareLink:
                copyLinkToClipboard();
                navigateBackOrHome();
                break;
            case R.id.Cancel:
                navigateBackOrHome();
                break;
        }
    }

    @Override
    public void navigateBackOrHome() {
        finish();
        overridePendingTransition(R.anim.slide_down, R.anim.slide_down_out);
    }
}
