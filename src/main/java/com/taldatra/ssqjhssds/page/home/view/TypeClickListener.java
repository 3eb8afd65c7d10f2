/*
 * Binds one Type to the adapter, so a tap on a grid label calls onItemClick with that type and the
 * tapped view.
 */
package com.taldatra.ssqjhssds.page.home.view;

import android.view.View;

import com.taldatra.ssqjhssds.model.Type;

/**
 * 被{@link com.taldatra.ssqjhssds.page.home.view.CustomTypeSelector.TypeAdapter}使用的{@link View.OnClickListener}
 */

final class TypeClickListener implements View.OnClickListener {

    private final CustomTypeSelector.TypeAdapter adapter;
    private final Type type;

    private TypeClickListener(CustomTypeSelector.TypeAdapter adapter, Type type) {
        this.adapter = adapter;
        this.type = type;
    }

    /**
     * getView asks for a new instance on every bind, so each listener holds the type currently
     * shown.
     */
    public static View.OnClickListener create(CustomTypeSelector.TypeAdapter adapter, Type type) {
        return new TypeClickListener(adapter, type);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(type, v);
    }
}
