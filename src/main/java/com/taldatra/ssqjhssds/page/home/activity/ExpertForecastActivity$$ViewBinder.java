/*
 * Copies the expert screen's header views and list container out of an inflated view into the
 * activity's fields, and clears them again. bind looks up each id, casts the view to the field's
 * type and assigns it; unbind nulls the same six fields so the activity stops holding those views.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;

public class ExpertForecastActivity$$ViewBinder<T extends ExpertForecastActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout missing any one of these ids fails here instead of
     * leaving a null field; the quoted string names that field in the failure.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.Avatar, "field 'mAvatar'");
        target.mAvatar = finder.castView(view, R.id.Avatar, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.Name, "field 'mName'");
        target.mName = finder.castView(view, R.id.Name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.Military, "field 'mMilitary'");
        target.mMilitary = finder.castView(view, R.id.Military, "field 'mMilitary'");
        view = finder.findRequiredView(source, R.id.Expert, "field 'mExpert'");
        target.mExpert = finder.castView(view, R.id.Expert, "field 'mExpert'");
        view = finder.findRequiredView(source, R.id.Intro, "field 'mIntro'");
        target.mIntro = finder.castView(view, R.id.Intro, "field 'mIntro'");
        view = finder.findRequiredView(source, R.id.Container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.Container, "field 'mContainer'");
    }

    /**
     * This must cover the same fields bind sets; any field left out keeps its view reference after
     * unbind.
     */
    @Override public void unbind(T target) {
        target.mAvatar = null;
        target.mName = null;
        target.mMilitary = null;
        target.mExpert = null;
        target.mIntro = null;
        target.mContainer = null;
    }
}
