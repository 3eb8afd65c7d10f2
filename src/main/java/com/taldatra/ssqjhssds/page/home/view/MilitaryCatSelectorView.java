/*
 * Reuses the category selector's behaviour with a different layout, chosen by overriding
 * getLayoutId.
 */
package com.taldatra.ssqjhssds.page.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taldatra.ssqjhssds.R;

public class MilitaryCatSelectorView extends CatSelectorView {

    public MilitaryCatSelectorView(Context context) {
        super(context);
    }

    public MilitaryCatSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MilitaryCatSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from the parent constructor before this class's own initialization runs, so it
     * returns only a constant; the layout must still define all seven label ids.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_military_cat_selector;
    }
}
