/*
 * Runnable posted from BalanceFragment.onCreateView that, when it runs, turns on pull refresh and
 * pull load for the fragment's list view.
 */
package com.taldatra.ssqjhssds.page.account.fragment;

final class BalanceRefreshTask implements Runnable {
	private final BalanceFragment fragment;

	private BalanceRefreshTask(BalanceFragment fragment) {
		this.fragment = fragment;
	}

	public static Runnable create(BalanceFragment fragment) {
		return new BalanceRefreshTask(fragment);
	}

	@Override
	public void run() {
		fragment.enablePullRefresh();
	}
}
