/*
 * Wraps one Dialog that shows a ProgressDialogView. Each show call stops the previous progress
 * view and installs a fresh one as the content. Cancelling or dismissing the dialog stops the
 * animation and clears the view reference.
 */
package com.taldatra.ssqjhssds.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.os.Handler;
import android.text.TextUtils;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.view.ProgressDialogView;

public class LoadingDialog {

	private Context context;
	private Dialog dialog;
	private ProgressDialogView progressView;
	private Handler handler = new Handler();

	public LoadingDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context,R.style.loading_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示提示框.
	 *
	 * @param message
	 *            提示信息.
	 */
	public void show(String message, boolean cancelable,
			boolean touchCancelable, final OnCancelListener cancelListener) {
		if (TextUtils.isEmpty(message)) {
			// The empty message falls back to the default loading string, so the visibility check
			// below hides the text only when that resource string is itself empty.
			message = context.getResources().getString(
					R.string.default_loading);
		}
		if (progressView != null) {
			progressView.stopLoading();
		}
		progressView = new ProgressDialogView(context);
		progressView.setTextVisible(!TextUtils.isEmpty(message));
		progressView.setText(message);

		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(touchCancelable);
		// Both listeners are replaced on every show, so only the latest cancelListener is called,
		// and it runs before the view is stopped.
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (cancelListener != null) {
					cancelListener.onCancel(dialog);
				}
				progressView.stopLoading();
				progressView = null;
			}

		});
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// The null check is needed because a cancel is followed by a dismiss, and onCancel
				// has already stopped and cleared the view by then.
				if (progressView != null) {
					progressView.stopLoading();
					progressView = null;
				}
			}
		});

		dialog.setContentView(progressView);

		// Calling show again while the dialog is visible only swaps the content and restarts
		// loading; show is not called a second time.
		if (!dialog.isShowing()) {
			dialog.show();
		}
		progressView.startLoading();

	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog.setCancelable(true);
		}
	}

}
