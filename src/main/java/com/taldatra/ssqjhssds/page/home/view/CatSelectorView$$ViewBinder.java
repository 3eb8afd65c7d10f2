/*
 * Wires the seven category labels of a CatSelectorView into its fields and routes every label's
 * clicks to the view's single onClick handler, which tells the labels apart by id. bind looks up
 * each view in the supplied source and fails if one is absent, so any layout used by the selector
 * must contain all seven ids. unbind drops the field references again.
 */
package com.taldatra.ssqjhssds.page.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

public class CatSelectorView$$ViewBinder<T extends CatSelectorView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, and the quoted description names the
        // field and method that needed it in that error.
        view = finder.findRequiredView(source, R.id.CatSsq, "field 'mCatSsq' and method 'onClick'");
        // castView casts to the field's TextView type, so the id must refer to a TextView in the
        // layout.
        target.mCatSsq = finder.castView(view, R.id.CatSsq, "field 'mCatSsq'");
        // The debouncing listener drops taps that follow too closely on an earlier one before
        // forwarding the view to onClick, so a quick double tap does not select a category twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.CatDlt, "field 'mCatDlt' and method 'onClick'");
        target.mCatDlt = finder.castView(view, R.id.CatDlt, "field 'mCatDlt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.CatFc3d, "field 'mCatFc3d' and method 'onClick'");
        target.mCatFc3d = finder.castView(view, R.id.CatFc3d, "field 'mCatFc3d'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.CatPls, "field 'mCatPls' and method 'onClick'");
        target.mCatPls = finder.castView(view, R.id.CatPls, "field 'mCatPls'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.CatPlw, "field 'mCatPlw' and method 'onClick'");
        target.mCatPlw = finder.castView(view, R.id.CatPlw, "field 'mCatPlw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.CatQlc, "field 'mCatQlc' and method 'onClick'");
        target.mCatQlc = finder.castView(view, R.id.CatQlc, "field 'mCatQlc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.CatQxc, "field 'mCatQxc' and method 'onClick'");
        target.mCatQxc = finder.castView(view, R.id.CatQxc, "field 'mCatQxc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    @Override
    public void unbind(T target) {
        // Clearing the fields lets the labels be released with the view tree; the target must not
        // use them after unbind.
        target.mCatSsq = null;
        target.mCatDlt = null;
        target.mCatFc3d = null;
        target.mCatPls = null;
        target.mCatPlw = null;
        target.mCatQlc = null;
        target.mCatQxc = null;
    }
}
