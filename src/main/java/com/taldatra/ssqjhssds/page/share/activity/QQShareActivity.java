/*
 * Passes a Share from the share picker to the Tencent QQ SDK, sending it either to a QQ chat or to
 * Qzone depending on the "type" extra. startShare builds a parameter Bundle and hands it to the
 * SDK with this activity as the IUiListener. The SDK's answer comes back through onActivityResult,
 * which forwards it to Tencent.onActivityResultData with this activity as the listener again.
 * onComplete, onError and onCancel each show a toast and finish the activity. The tencent field is
 * shared state: it is created lazily before a share, or in onCreate when the screen is recreated,
 * and it is cleared after the first result is handled. No content view is set and the action bar
 * is hidden.
 */
package com.taldatra.ssqjhssds.page.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.AppConfig;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.model.Share;
import com.taldatra.ssqjhssds.util.ToastUtil;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * QQ或者QQ空间
 */
public class QQShareActivity extends BaseActivity implements IUiListener {
    /**
     * These are boxed Integers; isShareToQQ unboxes them, so it compares values, not references.
     */
    public static final Integer TYPE_QQ = 0;
    public static final Integer TYPE_QZONE = 1;
    String shareLink;
    private Tencent tencent;
    private int mType;
    private Share share;

    /**
     * This is the only entry point that supplies both extras; onCreate casts "share" and, unless
     * the screen is recreated, starts sharing right away.
     */
    public static void launch(BaseActivity activity, Share share, int type) {
        Intent intent = new Intent(activity, QQShareActivity.class);
        intent.putExtra("share", share);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyle(ToolbarStyle.RETURN_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        readExtras();
        // A recreated screen starts no second share; it keeps a Tencent instance for the result of
        // the first.
        if (savedInstanceState == null) {
            startShare();
        } else {
            tencent = Tencent.createInstance(AppConfig.qqAppId, this);
        }
    }

    private void readExtras() {
        // A missing "type" extra defaults to 0, which equals TYPE_QQ, so QQ chat is the default
        // target.
        mType = this.getIntent().getIntExtra("type", 0);
        share = (Share) this.getIntent().getSerializableExtra("share");
    }

    private boolean isShareToQQ() {
        return mType == TYPE_QQ;
    }

    private void startShare() {
        if (isShareToQQ()) {
            shareToQQ(share);
        } else {
            shareToQzone(share);
        }
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone(Share share) {
        if (tencent == null) {
            tencent = Tencent.createInstance(AppConfig.qqAppId, this);
        }
        Bundle params = new Bundle();
        shareLink = share.link;
        params.putString("targetUrl", shareLink);
        params.putString("title", share.title);
        // Qzone takes imageUrl as a string list, so the single logo is wrapped in a one-element
        // ArrayList; an empty or null logo leaves the key out entirely.
        if (!TextUtils.isEmpty(share.logo)) params.putStringArrayList("imageUrl", new ArrayList<>(Arrays.asList(share.logo)));
        // An empty summary falls back to the share_content resource, whereas the QQ branch below
        // falls back to a literal sentence.
        params.putString("summary", TextUtils.isEmpty(share.summary) ? getString(R.string.share_content) : share.summary);
        params.putString("appName", "ZHHD");

        // The result is not returned here; it arrives later through onActivityResult and then one
        // of the IUiListener callbacks.
        tencent.shareToQzone(this, params, this);
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ(Share share) {
        Log.d("ShareLog", "shareResponse=" + share);
        if (tencent == null) {
            tencent = Tencent.createInstance(AppConfig.qqAppId, this);
        }
        Bundle params = new Bundle();
        shareLink = share.link;
        params.putString("targetUrl", shareLink);
        params.putString("title", share.title);
        // QQ chat takes imageUrl as a plain string, unlike the list used for Qzone.
        if (!TextUtils.isEmpty(share.logo)) params.putString("imageUrl", share.logo);
        params.putString("summary", TextUtils.isEmpty(share.summary) ? "小花狸是一款专注于分享购物体验的视频内容社区，会发现更多和你一样热爱生活的人" : share.summary);
        params.putString("appName", "ZHHD");

        tencent.shareToQQ(this, params, this);
    }

    @Override
    public void onComplete(Object o) {
        // Every outcome ends the activity after its toast, so it lives only for one share attempt.
        ToastUtil.showCenterToast(QQShareActivity.this, "分享成功");
        finish();
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtil.showCenterToast(QQShareActivity.this, "分享失败");
        finish();
    }

    @Override
    public void onCancel() {
        ToastUtil.showCenterToast(QQShareActivity.this, "分享取消");
        finish();
    }

    /**
     * 把结果交给腾讯SDK处理，之后释放实例
     */
    public void handleTencentResult(int tencentRequestCode, int responseCode, Intent data, IUiListener mUiListener) {
        // Only the first result after the SDK instance is created is forwarded; nulling tencent
        // makes any later result do nothing.
        if (tencent != null) {
            Tencent.onActivityResultData(tencentRequestCode, responseCode, data, mUiListener);
            tencent = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed on whatever its request code, with this activity as the
        // listener that receives the outcome.
        handleTencentResult(requestCode, resultCode, data, QQShareActivity.this);
    }
}
