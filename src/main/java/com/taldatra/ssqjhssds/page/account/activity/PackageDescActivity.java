/*
 * Shows the static VIP prediction package description under a return-and-title toolbar, using the
 * activity_package_desc layout. It is opened through start, which PackageActivity's
 * openDescription calls.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.view.ToolbarStyle;

public class PackageDescActivity extends BaseActivity {
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, PackageDescActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "VIP预测套餐说明");
        setContentView(R.layout.activity_package_desc);
        ButterKnife.bind(this);
    }
}
