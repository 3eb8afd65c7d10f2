/*
 * Sends a Share to other apps: WeChat through the SDK as a webpage message, Weibo through a
 * plain-text ACTION_SEND intent, and QQ or Qzone by launching QQShareActivity. shareWebpage
 * creates and registers an IWXAPI on each call and checks that WeChat is installed and supports
 * the API. It then copies the share's fields into instance fields that sendWeChatMessage reads, so
 * the two must run in that order on the same instance. The WeChat thumbnail is the app icon,
 * because sendWeChatMessage is only called with null bytes. Only the three-argument constructor
 * sets activity and share, which every share method uses.
 */
package com.taldatra.ssqjhssds.page.share.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.AppConfig;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.model.Share;
import com.taldatra.ssqjhssds.page.share.activity.QQShareActivity;
import com.taldatra.ssqjhssds.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */
public class ShareHelper {
    IWXAPI wxApi;
    int scene;
    String link;
    String title;
    String summary;
    String logo;
    Share share;
    String sn;
    BaseActivity activity;

    public ShareHelper(BaseActivity activity, Share share, String sn) {
        this.activity = activity;
        this.share = share;
        Log.d("ShareLog", "ShareUtils shareResponse="+share);
        this.sn = sn;
    }

    public ShareHelper() {}

    /**
     * 微信朋友
     */
    public void shareToFriend() {
        // Scene 0 falls through to WXSceneSession, a chat.
        shareWebpage(share, 0);
    }

    /**
     * 微信朋友圈
     */
    public void shareToTimeline() {
        // Scene 1 is the only value that maps to WXSceneTimeline.
        shareWebpage(share, 1);
    }

    public void shareToWeibo(){
        // setPackage limits the intent to the Weibo app; the text is the summary and the link
        // joined by one space.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.sina.weibo");
        intent.putExtra(Intent.EXTRA_TEXT, share.summary + " " + share.link);
        // resolveActivity returns null when no installed activity matches, so a toast is shown
        // instead of starting an intent that nothing handles.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.showCenterToast(activity, "您还没有安装微博哦！");
        } else {
            activity.startActivity(intent);
        }
    }

    public void shareToQQ(int type){
        // Only the activity, share and type are passed on; sn is not used for QQ.
        QQShareActivity.launch(activity, share, type);
    }

    //把bitmap转换成byte数组
    private static byte[] bitmapToBytes(Bitmap bitmap, boolean recycleSource) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Recycling happens after compress, once the pixels are already written to the stream.
        if (recycleSource) {
            bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the try only satisfies the checked
            // IOException.
            baos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bytes;
    }

    public void shareWebpage(Share share, int scene) {
        wxApi = WXAPIFactory.createWXAPI(activity, AppConfig.wxAppId);
        wxApi.registerApp(AppConfig.wxAppId);
        // Either check failing shows the same not-installed toast, and nothing is sent.
        if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
            ToastUtil.showCenterToast(activity, "您还没有安装微信哦！");
        } else {
            this.scene = scene;
            link = share.link;
            title = share.title;
            summary = share.summary;
            if (TextUtils.isEmpty(summary)) {
                summary = activity.getString(R.string.share_content);
            }
            logo = share.logo;
            // Passing null makes sendWeChatMessage use the app icon as the thumbnail.
            sendWeChatMessage(null);
        }
    }

    private void sendWeChatMessage(byte[] bytes) {
        if (bytes == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
            bytes = bitmapToBytes(bitmap, true);
            bitmap.recycle();
        }

        //初始化一个WXWebpageObject对象
        WXWebpageObject webObj = new WXWebpageObject();
        //填充网址
        webObj.webpageUrl = link;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = title;
        msg.description = summary;
        msg.thumbData = bytes;

        //构造一个请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current time in milliseconds as a string, so calls made in
        // different milliseconds get different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //1 发送到朋友圈，其余发送到聊天界面
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        //调用api接口发送数据到微信
        wxApi.sendReq(req);
    }
}
