/*
 * Builds its Toolbar in code rather than from a layout. One FrameLayout fills the bar and holds
 * three white TextViews: the left and right ones are pinned to the sides, and the title is centred
 * over the full width.
 */
package com.taldatra.ssqjhssds.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;

/**
 * A Toolbar holding a left button (icon and text), a centred title and a right button (text or
 * icon). Every setter returns the wrapper, so ToolbarHelper can chain them.
 */
public class ToolbarWrapper {

    private final Toolbar toolbar;
    private final TextView left;
    private final TextView title;
    private final TextView right;

    public ToolbarWrapper(BaseActivity activity) {
        toolbar = new Toolbar(activity);
        // Zero insets let the FrameLayout start at the bar's edge, so the left button sits flush
        // left.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setBackgroundColor(activity.getResources().getColor(R.color.a));
        FrameLayout bar = new FrameLayout(activity);
        left = addText(bar, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // FrameLayout overlays its children, so the title stays centred on the whole bar whatever
        // the widths of the side buttons, and a long title can run under them.
        title = addText(bar, Gravity.CENTER);
        // 18 in sp, the unit that setTextSize(float) uses.
        title.setTextSize(18);
        right = addText(bar, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        toolbar.addView(bar, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.MATCH_PARENT));
    }

    private TextView addText(FrameLayout bar, int gravity) {
        TextView text = new TextView(bar.getContext());
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        // 12 dp in pixels, truncated: density 1.5 gives 18, density 3 gives 36.
        int padding = (int) (12 * bar.getResources().getDisplayMetrics().density);
        text.setPadding(padding, 0, padding, 0);
        // Wraps its text in width and fills the bar's height, so the whole height is the touch
        // target.
        bar.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, gravity));
        return text;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public ToolbarWrapper setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public ToolbarWrapper setLeftVisible(boolean visible) {
        // GONE rather than INVISIBLE; in a FrameLayout the title keeps its place either way.
        left.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolbarWrapper setLeftText(CharSequence text) {
        left.setText(text);
        return this;
    }

    public ToolbarWrapper setLeftIcon(int resId) {
        // Sets the left drawable and clears the other three; resId 0 removes the icon.
        left.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public ToolbarWrapper setLeftClickListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
        return this;
    }

    public ToolbarWrapper setRightVisible(boolean visible) {
        right.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolbarWrapper setRightText(CharSequence text) {
        right.setText(text);
        return this;
    }

    public ToolbarWrapper setActionText(CharSequence text) {
        return setRightText(text);
    }

    public ToolbarWrapper setRightDrawable(Drawable drawable) {
        // Replaces all four drawables with a single one on the right; null removes it.
        right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public ToolbarWrapper setRightIcon(int resId) {
        right.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        return this;
    }

    public ToolbarWrapper setRightClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
        return this;
    }
}
