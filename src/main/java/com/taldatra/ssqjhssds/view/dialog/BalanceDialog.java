/*
 * Every dialog is built by build(), shown, and only then given its button listeners, because
 * AlertDialog creates its buttons when shown and getButton returns null before that. Replacing a
 * button's click listener also removes AlertDialog's automatic dismiss, so the static handlers
 * decide when each dialog closes, and the dismiss listeners report every close, whatever its
 * cause.
 */
package com.taldatra.ssqjhssds.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * The app's alert dialogs: a one-button (Ok) dialog, a two-button text (Confirm) dialog and a
 * two-button custom-view (Choice) dialog. A button left without a word says 确定 or 取消.
 */
public class BalanceDialog {

    /**
     * Ok dialog with a title and the default 确定 button, which just closes it.
     */
    public static AlertDialog show(Context context, String title, String message) {
        return showDialog(context, true, title, message, null, null, null);
    }

    public static AlertDialog show(Context context, String title, String message, DialogCallback callback) {
        return showDialog(context, true, title, message, null, callback, null);
    }

    /**
     * Untitled Confirm dialog in which only the left, positive button has a callback.
     */
    public static AlertDialog show(Context context, String message, String leftText, String rightText,
                                   DialogCallback leftCallback) {
        return show(context, true, null, message, leftText, rightText, leftCallback, null, null);
    }

    public static AlertDialog show(Context context, boolean cancelable, String title, String message,
                                   String leftText, String rightText, DialogCallback leftCallback,
                                   DialogCallback rightCallback, DialogCancelListener dismissListener) {
        AlertDialog dialog = build(context, cancelable, title, message, null, leftText, rightText);
        dialog.setOnDismissListener(ConfirmDismissListener.create(dismissListener, dialog));
        dialog.show();
        // The left text labels the positive button and the right text the negative one.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                ConfirmLeftClickListener.create(cancelable, dialog, leftCallback));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                ConfirmRightClickListener.create(cancelable, dialog, rightCallback));
        return dialog;
    }

    /**
     * Ok dialog: one positive button labelled okText or 确定; cancelable also decides whether back
     * closes it.
     */
    public static AlertDialog showDialog(Context context, boolean cancelable, String title, String message,
                                         String okText, DialogCallback callback,
                                         DialogCancelListener dismissListener) {
        AlertDialog dialog = build(context, cancelable, title, message, null, okText, null);
        dialog.setOnDismissListener(OkDismissListener.create(dismissListener, dialog));
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(OkClickListener.create(dialog, callback));
        return dialog;
    }

    public static AlertDialog showDialog(Context context, boolean flag, View content, String leftText,
                                         String rightText, DialogCallback leftCallback,
                                         DialogCallback rightCallback, DialogCancelListener dismissListener,
                                         boolean cancelable, boolean canceledOnTouchOutside) {
        AlertDialog dialog = build(context, cancelable, null, null, content, leftText, rightText);
        // Touch-outside cancelling is set separately from back-key cancelling, which build takes
        // from cancelable. flag only goes on to the button handlers.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(ChoiceDismissListener.create(dismissListener, dialog));
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                ChoiceLeftClickListener.create(flag, dialog, leftCallback));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                ChoiceRightClickListener.create(flag, dialog, rightCallback));
        return dialog;
    }

    private static AlertDialog build(Context context, boolean cancelable, String title, String message,
                                     View content, String leftText, String rightText) {
        // A blank left text falls back to 确定. The button's listener is null here and is replaced
        // after show.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(leftText) ? "确定" : leftText, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A custom view takes the place of the message; title and message are null on the Choice
        // path.
        if (content != null) {
            builder.setView(content);
        } else {
            builder.setMessage(message);
        }
        // The negative button exists only with a custom view or a non-null right text, and an
        // empty right text still adds it, labelled 取消. Example: Ok dialogs pass a null right text
        // and a null view, so they get one button.
        if (content != null || rightText != null) {
            builder.setNegativeButton(TextUtils.isEmpty(rightText) ? "取消" : rightText, null);
        }
        return builder.create();
    }

    /**
     * With a callback, the callback decides whether the dialog closes (a forced upgrade keeps it).
     */
    static void onOkClick(AlertDialog dialog, DialogCallback callback, View view) {
        if (callback != null) {
            callback.onDialogAction(dialog);
        } else {
            dialog.dismiss();
        }
    }

    static void onConfirmLeftClick(boolean flag, AlertDialog dialog, DialogCallback callback, View view) {
        // Confirm and Choice buttons close the dialog before their callback runs, unlike the Ok
        // button.
        dismissThenCall(dialog, callback);
    }

    static void onConfirmRightClick(boolean flag, AlertDialog dialog, DialogCallback callback, View view) {
        dismissThenCall(dialog, callback);
    }

    static void onChoiceLeftClick(boolean flag, AlertDialog dialog, DialogCallback callback, View view) {
        dismissThenCall(dialog, callback);
    }

    static void onChoiceRightClick(boolean flag, AlertDialog dialog, DialogCallback callback, View view) {
        dismissThenCall(dialog, callback);
    }

    private static void dismissThenCall(AlertDialog dialog, DialogCallback callback) {
        // Dismissed first, so a callback cannot keep this dialog open, and the dismiss listener is
        // told as well.
        dialog.dismiss();
        if (callback != null) {
            callback.onDialogAction(dialog);
        }
    }

    static void onOkDialogDismiss(DialogCancelListener listener, AlertDialog dialog, DialogInterface dialogInterface) {
        notifyDismiss(listener, dialog);
    }

    static void onConfirmDialogDismiss(DialogCancelListener listener, AlertDialog dialog, DialogInterface dialogInterface) {
        notifyDismiss(listener, dialog);
    }

    static void onChoiceDialogDismiss(DialogCancelListener listener, AlertDialog dialog, DialogInterface dialogInterface) {
        notifyDismiss(listener, dialog);
    }

    private static void notifyDismiss(DialogCancelListener listener, AlertDialog dialog) {
        // With a null listener nobody is told of the close; otherwise the listener hears of each
        // dismissal, whether from a button, back or an outside touch.
        if (listener != null) {
            listener.onDialogDismiss(dialog);
        }
    }
}
