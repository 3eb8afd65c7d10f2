/*
 * Turns UpgradeChecker callbacks into UI on a BaseActivity held through a SoftReference, and shows
 * nothing once that activity is gone or finishing. showProgress controls the loading dialog, and
 * silent suppresses toasts and error display. A forced update shows a dialog whose actions either
 * start the upgrade service or exit the process. An optional update with a version code shows a
 * custom view with the version and content text. Any other result shows a message. The static
 * click handlers are called by the singleton dialog listeners.
 */
package com.taldatra.ssqjhssds.common.upgrade;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.MiscApi;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.view.dialog.BalanceDialog;

import java.lang.ref.SoftReference;

/**
 * 升级对话框回调处理
 */
public class UpgradeDialogHandler implements UpgradeCallback {

    /**
     * The soft reference lets the activity be reclaimed, so every use checks isActivityAlive
     * first.
     */
    private SoftReference<BaseActivity> activityRef;

    /**
     * Affects only showMessage and showError. The upgrade dialogs in onUpdateResult still appear
     * when silent is set.
     */
    private boolean silent;

    private boolean showProgress;

    protected void showMessage(String message){
        if(!silent&&isActivityAlive()){
            activityRef.get().showToast(message);
        }
    }

    protected void showError(Throwable error){
        if(!silent&&isActivityAlive()){
            activityRef.get().handleError(error);
        }
    }

    public UpgradeDialogHandler(BaseActivity activity, boolean silent, boolean showProgress) {
        activityRef = new SoftReference<>(activity);
        this.silent = silent;
        this.showProgress = showProgress;
    }

    @Override
    public void onCheckStarted() {
        if(showProgress&&isActivityAlive())
            activityRef.get().showLoadingDialog("",true);
    }

    @Override
    public void onCheckFinished() {
        if(showProgress&&isActivityAlive())
            activityRef.get().dismissLoadingDialog();
    }

    @Override
    public void onUpdateResult(MiscApi.UpdateResult result) {
        if(isActivityAlive()){
            // forceUpdate is checked first, so a forced result gets the forced dialog whatever its
            // newCode holds.
            if(result.forceUpdate()){
                BalanceDialog.showDialog(activityRef.get(), false, "",
                        "", "",
                        UpgradeNowListener.getInstance(), ExitAppListener.getInstance());
            }else if(!TextUtils.isEmpty(result.newCode)) {   //非强制更新并且有最新更新内容
                // Inflated with a null parent because BalanceDialog places the view inside its own
                // dialog.
                View v = LayoutInflater.from(activityRef.get()).inflate(R.layout.dialog_upgrade, null);
                TextView tv = ButterKnife.findById(v, R.id.title);
                TextView desc = ButterKnife.findById(v, R.id.message);
                tv.setText(String.format("", result.newCode));
                desc.setText(result.content);
                BalanceDialog.showDialog(activityRef.get(), false, v,
                        "", "",
                        UpgradeLaterListener.getInstance(), null, null, true, true);
            }else{
                // Reached when the update is not forced and there is no new version code. With
                // silent set this shows nothing.
                showMessage("");
            }
        }



    }

    /**
     * Reads the result that UpgradeChecker stored, so nothing starts unless that result names a
     * version and a URL.
     */
    static void onUpgradeNowClicked(AlertDialog dialog){
        UpgradeChecker.getInstance().startUpgradeService();
    }

    static void onExitClicked(AlertDialog dialog){
        // Ends the process right away with status 0. The dialog argument is not used.
        System.exit(0);
    }

    static void onUpgradeLaterClicked(AlertDialog dialog){
        UpgradeChecker.getInstance().startUpgradeService();
    }

    @Override
    public void onCheckFailed(Throwable error) {
        showError(error);
    }

    private boolean isActivityAlive(){
        // Alive means the reference has not been cleared and the activity is not finishing.
        return null!= activityRef.get()&&!activityRef.get().isFinishing();
    }


}
