/*
 * Runnable posted from MyPackageFragment.onCreateView that, when it runs, enables pull refresh and
 * pull load on the fragment's list view.
 */
package com.taldatra.ssqjhssds.page.account.fragment;

final class MyPackageRefreshTask implements Runnable {
	private final MyPackageFragment fragment;

	private MyPackageRefreshTask(MyPackageFragment fragment) {
		this.fragment = fragment;
	}

	public static Runnable create(MyPackageFragment fragment) {
		return new MyPackageRefreshTask(fragment);
	}

	@Override
	public void run() {
		fragment.enablePullRefresh();
	}
}
