/*
 * Runnable that calls enablePullRefresh on its ExpertMilitaryFragment when run, so the call can be
 * posted to a handler and performed later.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

final class ExpertMilitaryPullEnableRunnable implements Runnable {

    private final ExpertMilitaryFragment fragment;

    private ExpertMilitaryPullEnableRunnable(ExpertMilitaryFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ExpertMilitaryFragment fragment) {
        return new ExpertMilitaryPullEnableRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.enablePullRefresh();
    }
}
