/*
 * Assigns the issue label, the eight ball labels and the date label of a LotteryResultView from
 * its layout, and attaches no click handling. Each lookup fails with the quoted field description
 * if its id is missing, so the layout must define all ten views. unbind clears every reference, so
 * the target holds none of them afterwards.
 */
package com.taldatra.ssqjhssds.page.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;

public class LotteryResultView$$ViewBinder<T extends LotteryResultView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView casts to each field's TextView type, so all ten ids must name TextViews.
        view = finder.findRequiredView(source, R.id.Issue, "field 'mIssue'");
        target.mIssue = finder.castView(view, R.id.Issue, "field 'mIssue'");
        view = finder.findRequiredView(source, R.id.SsqText1, "field 'mSsqText1'");
        target.mSsqText1 = finder.castView(view, R.id.SsqText1, "field 'mSsqText1'");
        view = finder.findRequiredView(source, R.id.SsqText2, "field 'mSsqText2'");
        target.mSsqText2 = finder.castView(view, R.id.SsqText2, "field 'mSsqText2'");
        view = finder.findRequiredView(source, R.id.SsqText3, "field 'mSsqText3'");
        target.mSsqText3 = finder.castView(view, R.id.SsqText3, "field 'mSsqText3'");
        view = finder.findRequiredView(source, R.id.SsqText4, "field 'mSsqText4'");
        target.mSsqText4 = finder.castView(view, R.id.SsqText4, "field 'mSsqText4'");
        view = finder.findRequiredView(source, R.id.SsqText5, "field 'mSsqText5'");
        target.mSsqText5 = finder.castView(view, R.id.SsqText5, "field 'mSsqText5'");
        view = finder.findRequiredView(source, R.id.SsqText6, "field 'mSsqText6'");
        target.mSsqText6 = finder.castView(view, R.id.SsqText6, "field 'mSsqText6'");
        view = finder.findRequiredView(source, R.id.SsqText7, "field 'mSsqText7'");
        target.mSsqText7 = finder.castView(view, R.id.SsqText7, "field 'mSsqText7'");
        view = finder.findRequiredView(source, R.id.SsqText8, "field 'mSsqText8'");
        target.mSsqText8 = finder.castView(view, R.id.SsqText8, "field 'mSsqText8'");
        view = finder.findRequiredView(source, R.id.Date, "field 'mDate'");
        target.mDate = finder.castView(view, R.id.Date, "field 'mDate'");
    }
    @Override
    public void unbind(T target) {
        // After unbind, setData would reach null fields, so it must not be called on a target that
        // has been unbound.
        target.mIssue = null;
        target.mSsqText1 = null;
        target.mSsqText2 = null;
        target.mSsqText3 = null;
        target.mSsqText4 = null;
        target.mSsqText5 = null;
        target.mSsqText6 = null;
        target.mSsqText7 = null;
        target.mSsqText8 = null;
        target.mDate = null;
    }
}
