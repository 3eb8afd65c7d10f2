/*
 * Caches findViewById results for each container in a SparseArray stored as the container's tag,
 * so repeated lookups skip the tree search. The container's tag must not hold any other object.
 */
package com.taldatra.ssqjhssds.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View container, int res) {
		SparseArray<View> views = (SparseArray<View>) container.getTag();
		if (views == null) {
			views = new SparseArray<View>();
			container.setTag(views);
		}
		T view = (T) views.get(res);
		if (view == null) {
			view = (T) container.findViewById(res);
			// A null result is stored as well, but it reads back as missing, so the next call
			// searches again.
			views.put(res, view);
		}
		return view;
	}
}
