/*
 * Content view for a progress dialog. It inflates a layout holding a title text and a LoadingView,
 * then forwards text, visibility and spin calls to them. Both children are found in the
 * constructor, so every method works as soon as the view exists.
 */
package com.taldatra.ssqjhssds.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldatra.ssqjhssds.R;

public class ProgressDialogView extends RelativeLayout {
    TextView titleView;
    LoadingView loadingView;

    public ProgressDialogView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress_view, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setTextVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden title takes no space in the layout.
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void startLoading() {
        loadingView.startSpin();
    }

    public void stopLoading() {
        loadingView.stopSpin();
    }
}
