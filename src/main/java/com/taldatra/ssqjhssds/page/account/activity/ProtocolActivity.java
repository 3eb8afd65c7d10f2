/*
 * Shows the user service agreement as a static layout under a return-and-title toolbar.
 * RegisterActivity opens it through start when the agreement part of its protocol text is tapped.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.view.ToolbarStyle;

public class ProtocolActivity extends BaseActivity {
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, ProtocolActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "用户服务协议");
        setContentView(R.layout.activity_procotol);
        ButterKnife.bind(this);
    }
}
