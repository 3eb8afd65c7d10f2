/*
 * Static helpers that hide or show the soft keyboard through the system InputMethodManager.
 */
package com.taldatra.ssqjhssds.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
	public static void hideKeyboard(Activity activity) {
		// Uses the currently focused view; when nothing has focus, the call below does nothing.
		hideKeyboard(activity, activity.getCurrentFocus());
	}

	public static void hideKeyboard(Context context, View v) {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding needs a window token, so a null view, or one not attached to a window, is
		// ignored.
		if (v != null) {
			IBinder token = v.getWindowToken();
			if (token != null) {
				inputManager.hideSoftInputFromWindow(token, 0);
			}
		}
	}

	public static void showKeyboard(Context context, EditText editText) {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText,
				InputMethodManager.SHOW_FORCED);
		// After asking to show the keyboard for editText, also requests a forced toggle of the
		// input method.
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
