/*
 * Shows a fixed about screen with a return toolbar; its only changing text is the installed
 * version from DeviceInfo.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.view.ToolbarStyle;

/**
 * Static about page, opened from the account tab; shows the installed version.
 */
public class AboutUsDetailActivity extends BaseActivity {
    /**
     * Needs no extras, so any BaseActivity can open it.
     */
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, AboutUsDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "关于我们");
        // Must come before the version lookup below, or findViewById returns null.
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.Version)).setText(DeviceInfo.versionName);
    }
}
