package com.taldatra.ssqjhssds.page.pay.activity;

/**
 * Holds the activity for as long as this runnable is queued or kept, then calls
 * setupViews.
 */
final class BaseTimeOutRunnable implements Runnable{

    private final BaseTimeOutActivity activity;

    private BaseTimeOutRunnable(BaseTimeOutActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BaseTimeOutActivity activity) {
        return new BaseTimeOutRunnable(activity);
    }

    @Override
    public void run() {
        activity.setupViews();
    }
    
}
