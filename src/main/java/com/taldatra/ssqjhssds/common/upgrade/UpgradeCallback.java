/*
 * Events UpgradeChecker sends to its single callback during one update check: start, finish,
 * result or failure.
 */
package com.taldatra.ssqjhssds.common.upgrade;

import com.taldatra.ssqjhssds.api.MiscApi;

/**
 * 检查升级回调接口
 */
public interface UpgradeCallback {
    void onCheckStarted();

    void onUpdateResult(MiscApi.UpdateResult result);

    void onCheckFinished();

    void onCheckFailed(Throwable error);
}
