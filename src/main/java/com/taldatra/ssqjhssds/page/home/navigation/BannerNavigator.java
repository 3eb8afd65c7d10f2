/*
 * Turns a banner's url into an in-app screen. Three exact url strings open the package, recharge
 * or home screen, and any other value, null included, is ignored. One lazily created instance is
 * shared through getInstance.
 */
package com.taldatra.ssqjhssds.page.home.navigation;

import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.model.Banner;
import com.taldatra.ssqjhssds.page.account.activity.PackageActivity;
import com.taldatra.ssqjhssds.page.home.activity.HomeActivity;
import com.taldatra.ssqjhssds.page.pay.activity.BalanceRechargeActivity;

public class BannerNavigator {
    private static BannerNavigator instance;

    public static BannerNavigator getInstance() {
        if (instance == null) {
            instance = new BannerNavigator();
        }

        return instance;
    }

    public void navigate(BaseActivity activity, Banner banner) {

            // Comparing from the constant side keeps a null banner.url from throwing, but banner
            // itself must not be null.
            if ("jincai://vip".equals(banner.url)) {
                PackageActivity.start(activity);
            } else if ("jincai://balance_recharge".equals(banner.url)) {
                BalanceRechargeActivity.start(activity);
            } else if ("jincai://account".equals(banner.url)) {
                HomeActivity.startWithIndex(activity, 3, "");
            }
    }
}
