/*
 * Runnable that calls scrollToTop on its ExpertMilitaryFragment when run, so the scroll can be
 * posted to a handler and deferred.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

final class ExpertMilitaryScrollRunnable implements Runnable {

    private final ExpertMilitaryFragment fragment;

    private ExpertMilitaryScrollRunnable(ExpertMilitaryFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ExpertMilitaryFragment fragment) {
        return new ExpertMilitaryScrollRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.scrollToTop();
    }
}
