/*
 * Click handler for a package row's purchase button. It keeps the row's package and its category
 * and type views, and on a click passes them, together with the clicked view, to
 * PackageAdapter.purchase. That method records the selection and may open the recharge screen.
 */
package com.taldatra.ssqjhssds.page.account.fragment;

import android.view.View;
import android.widget.TextView;

import com.taldatra.ssqjhssds.model.Package;

final class PurchaseClickListener implements View.OnClickListener {
	private final PackageFragment.PackageAdapter adapter;
	private final Package pkg;
	private final TextView catView;
	private final TextView typeView;

	/**
	 * The views are held rather than their text, so the title reflects what the views show when
	 * the click happens.
	 */
	private PurchaseClickListener(PackageFragment.PackageAdapter adapter, Package pkg, TextView catView, TextView typeView) {
		this.adapter = adapter;
		this.pkg = pkg;
		this.catView = catView;
		this.typeView = typeView;
	}

	public static View.OnClickListener create(PackageFragment.PackageAdapter adapter, Package pkg, TextView catView, TextView typeView) {
		return new PurchaseClickListener(adapter, pkg, catView, typeView);
	}

	@Override
	public void onClick(View v) {
		adapter.purchase(pkg, catView, typeView, v);
	}
}
