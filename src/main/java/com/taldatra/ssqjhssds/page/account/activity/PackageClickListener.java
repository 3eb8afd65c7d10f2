/*
 * Click listener bound to one PackageActivity that passes the clicked view on to openDescription.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.view.View;

final class PackageClickListener implements View.OnClickListener {
    private final PackageActivity activity;

    private PackageClickListener(PackageActivity packageActivity) {
        this.activity = packageActivity;
    }

    public static View.OnClickListener create(PackageActivity packageActivity) {
        return new PackageClickListener(packageActivity);
    }

    @Override
    public void onClick(View view) {
        // The clicked view goes through unchanged, so one listener can serve several views and the
        // activity can tell them apart.
        this.activity.openDescription(view);
    }
}
