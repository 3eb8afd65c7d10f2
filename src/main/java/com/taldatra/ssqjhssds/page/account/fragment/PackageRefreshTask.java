/*
 * Runnable posted from PackageFragment.onCreateView that, when it runs, enables pull refresh and
 * pull load on the fragment's list view.
 */
package com.taldatra.ssqjhssds.page.account.fragment;

final class PackageRefreshTask implements Runnable {
	private final PackageFragment fragment;

	private PackageRefreshTask(PackageFragment fragment) {
		this.fragment = fragment;
	}

	public static Runnable create(PackageFragment fragment) {
		return new PackageRefreshTask(fragment);
	}

	@Override
	public void run() {
		fragment.enablePullRefresh();
	}
}
