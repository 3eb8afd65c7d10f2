/*
 * Shows a row of seven lottery-category labels and marks the chosen one by disabling it while
 * enabling the rest. The layout comes from getLayoutId, so subclasses can swap the markup, and
 * ButterKnife fills the label fields during init. A tap or a call to setSelected goes through
 * showSelection, which updates the labels and then passes the category code to the registered
 * listener, or shows a toast when none is set.
 */
package com.taldatra.ssqjhssds.page.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.cache.LotteryCache;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CatSelectorView extends LinearLayout {
    @Bind(R.id.CatSsq)
    TextView mCatSsq;
    @Bind(R.id.CatDlt)
    TextView mCatDlt;
    @Bind(R.id.CatFc3d)
    TextView mCatFc3d;
    @Bind(R.id.CatPls)
    TextView mCatPls;
    @Bind(R.id.CatPlw)
    TextView mCatPlw;
    @Bind(R.id.CatQlc)
    TextView mCatQlc;
    @Bind(R.id.CatQxc)
    TextView mCatQxc;

    public CatSelectorView(Context context) {
        super(context);
        init(context);
    }

    public CatSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CatSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Labels in fixed order; setSelected uses the same index into this list and into the cached
     * category list, so both must keep the same order.
     */
    private List<TextView> catViews = new ArrayList<>();

    /**
     * Runs after the field initializers, so catViews already exists; binding must come before the
     * adds, otherwise null entries would be stored.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        ButterKnife.bind(this);

        catViews.add(mCatSsq);
        catViews.add(mCatDlt);
        catViews.add(mCatFc3d);
        catViews.add(mCatPls);
        catViews.add(mCatPlw);
        catViews.add(mCatQlc);
        catViews.add(mCatQxc);
    }

    public int getLayoutId() {
        return R.layout.view_cat_selector;
    }

    OnCatSelectedListener catSelectedListener;

    public void setOnCatSelectedListener(OnCatSelectedListener catSelectedListener) {
        this.catSelectedListener = catSelectedListener;
    }

    /**
     * An index outside 0 to 6 makes catViews.get throw; for example, index 1 disables the mCatDlt
     * label and reports the second cached category code.
     */
    public void setSelected(int index) {
        showSelection(catViews.get(index), LotteryCache.getInstance().getCats().get(index));
    }

    /**
     * v != tv is true for every label except the chosen one, so only that label ends up disabled.
     */
    private void showSelection(View v, String cat) {
        TextView tv;
        for (int i = 0; i < catViews.size(); i++) {
            tv = catViews.get(i);
            tv.setEnabled(v != tv);
        }

        if (catSelectedListener != null) {
            catSelectedListener.onCatSelected(cat);
        } else {
            // With no listener the labels still change state, but only a centered toast saying the
            // type is unsupported follows.
            ToastUtil.showCenterToast(getContext(), "不支持的彩种类型");
        }
    }

    @OnClick({R.id.CatSsq, R.id.CatDlt, R.id.CatFc3d, R.id.CatPls, R.id.CatPlw, R.id.CatQlc, R.id.CatQxc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.CatSsq:
                showSelection(v, Cat.SSQ.getValue());
                break;
            case R.id.CatDlt:
                showSelection(v, Cat.DLT.getValue());
                break;
            case R.id.CatFc3d:
                showSelection(v, Cat.FC3D.getValue());
                break;
            case R.id.CatPls:
                showSelection(v, Cat.PLS.getValue());
                break;
            case R.id.CatPlw:
                showSelection(v, Cat.PLW.getValue());
                break;
            case R.id.CatQlc:
                showSelection(v, Cat.QLC.getValue());
                break;
            case R.id.CatQxc:
                showSelection(v, Cat.QXC.getValue());
                break;
        }
    }

    public interface OnCatSelectedListener {
        void onCatSelected(String catCode);
    }
}
