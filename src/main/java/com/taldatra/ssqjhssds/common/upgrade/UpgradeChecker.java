/*
 * Singleton that asks the update API for version information, keeps the returned result, and
 * reports progress to one callback set with setCallback. checkUpgrade cancels any earlier request,
 * signals start, and subscribes with delivery on the main thread. Success stores the result and
 * then passes it on, and failure passes the error on; both signal finish first.
 * startUpgradeService later reads the stored result and starts UpgradeService only when the result
 * has both a new version code and a download URL.
 */
package com.taldatra.ssqjhssds.common.upgrade;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.taldatra.ssqjhssds.CaipiaoApplication;
import com.taldatra.ssqjhssds.api.MiscApi;
import com.taldatra.ssqjhssds.common.AppProxy;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 检查应用更新
 */
public class UpgradeChecker{

    /**
     * Created on first use inside the synchronized getInstance.
     */
    private static UpgradeChecker instance = null;

    /**
     * Holds at most one callback. setCallback replaces the previous one, and null turns off all
     * notifications.
     */
    private UpgradeCallback callback = null;

    private Subscription subscription;

    private MiscApi.UpdateResult updateResult = null;

    private UpgradeChecker() {
    }

    public synchronized static UpgradeChecker getInstance() {
        if (null == instance) {
            instance = new UpgradeChecker();
        }
        return instance;
    }

    private Context getContext() {
        return CaipiaoApplication.context;
    }

    public UpgradeChecker setCallback(UpgradeCallback callback) {
        this.callback = callback;
        return this;
    }

    public void cancelCheck() {
        // After unsubscribing, neither result handler runs for that request, so the callback gets
        // no finish event for a cancelled check.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void notifyCheckStarted() {
        if (null != callback) {
            callback.onCheckStarted();
        }
    }

    private void notifyCheckFinished() {
        if (null != callback) {
            callback.onCheckFinished();
        }
    }


    /**
     * 检查升级
     */
    public void checkUpgrade() {
        cancelCheck();
        notifyCheckStarted();
        Log.d("liuqiang","checkUpgrade");
        subscription = AppProxy.getInstance().getApiService().create(MiscApi.class)
                .checkUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    result -> {handleUpdateResult(result);},
                    error -> {handleCheckError(error);}
            );
    }

    private void handleUpdateResult(MiscApi.UpdateResult result) {
        Log.d("liuqiang","mUpdateResult="+result);
        // Finish is sent before the result, so a progress dialog can close before an upgrade
        // dialog opens.
        notifyCheckFinished();
        // Kept for startUpgradeService. A later failed check does not clear it, so the last
        // successful result stays in place.
        updateResult = result;
        if (null != callback) {
            callback.onUpdateResult(updateResult);
        }
    }

    private void handleCheckError(Throwable error) {
        notifyCheckFinished();
        if (null != callback) {
            callback.onCheckFailed(error);
        }
    }



    /**
     * 启动升级服务
     */
    public void startUpgradeService() {
        Log.d("liuqiang","needUpgrade()="+needsUpgrade());
        if (needsUpgrade()) { //有新版本
            Intent intent = new Intent(getContext(), UpgradeService.class);
            // The result goes to the service as a Serializable extra under the key that
            // UpgradeService reads.
            intent.putExtra("UpdateResult", updateResult);
            getContext().startService(intent);
        }
    }

    /**
     * 检查是否有新版本
     */
    private boolean needsUpgrade() {
        // Both the version code and the URL must be non-empty; a result missing either starts
        // nothing.
        return updateResult != null && !TextUtils.isEmpty(updateResult.newCode) && !TextUtils.isEmpty(updateResult.url);
    }


}
