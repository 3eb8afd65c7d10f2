/*
 * Hands the given Alipay URL to whichever app resolves an ACTION_VIEW intent, and keeps no payment
 * state.
 */
package com.taldatra.ssqjhssds.page.pay.adapter;

import android.content.Intent;
import android.net.Uri;

import com.taldatra.ssqjhssds.page.pay.activity.BaseRechargeActivity;
import com.taldatra.ssqjhssds.page.pay.intf.PayWayAdapter;

/**
 * Opens the order's Alipay URL and reports success at once; the state polling that follows
 * confirms whether the order was paid.
 */
public class AlipayAdapter implements PayWayAdapter<String> {
    private final BaseRechargeActivity activity;

    public AlipayAdapter(BaseRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void payWith(String alipayUrl, Callback callback) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl)));
        // Called right after the intent is sent, before the user has paid or left.
        callback.onSuccess();
    }
}
