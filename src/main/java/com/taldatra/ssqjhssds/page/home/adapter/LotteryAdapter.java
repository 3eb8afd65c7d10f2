/*
 * Binds one draw per row: category name, issue, date and up to eight number balls. The balls come
 * from LotteryTextUtil.splitBalls and are coloured by category. The compact flag, fixed at
 * construction, chooses between two modes. Compact shows a plain white issue label and hides the
 * name and arrow. The other mode shows a red-framed issue label with both the name and the arrow
 * visible.
 */
package com.taldatra.ssqjhssds.page.home.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.model.Lottery;
import com.taldatra.ssqjhssds.util.LotteryTextUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryAdapter extends BaseForecastAdapter<Lottery> {

    boolean compact;

    public LotteryAdapter(Context context, int resourceId, boolean compact) {
        super(context, resourceId);
        this.compact = compact;
    }

    int spacing;

    @Override
    protected void bindView(int i, View v, Lottery item) {
        super.bindView(i, v, item);
        TextView tvName = findView(v, R.id.Name);
        TextView tvIssue = findView(v, R.id.Issue);
        ImageView ivArrow=findView(v, R.id.Arrow);
        tvName.setText(Cat.value2Name(item.lotteryType));
        tvIssue.setText("第" + LotteryTextUtil.formatValueOrDash(item.lotteryType, item.periods) + "期");
        // Both branches set text size, visibility, text colour and background, so a recycled row
        // does not keep the look of the other mode.
        if (compact) {
            tvIssue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvIssue.setPadding(0,0,0,0);
            tvName.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            tvIssue.setBackgroundColor(context.getResources().getColor(R.color.white));
            tvIssue.setTextColor(context.getResources().getColor(R.color.c));

        } else {
            tvIssue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            spacing = (int) (3 * DeviceInfo.density);
            tvName.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
            tvIssue.setTextColor(context.getResources().getColor(R.color.text_red));
            tvIssue.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_red_rectangle));
        }
        setText(v, R.id.Date, item.lotteryTime);
        TextView tvText1 = findView(v, R.id.SsqText1);
        TextView tvText2 = findView(v, R.id.SsqText2);
        TextView tvText3 = findView(v, R.id.SsqText3);
        TextView tvText4 = findView(v, R.id.SsqText4);
        TextView tvText5 = findView(v, R.id.SsqText5);
        TextView tvText6 = findView(v, R.id.SsqText6);
        TextView tvText7 = findView(v, R.id.SsqText7);
        TextView tvText8 = findView(v, R.id.SsqText8);
        // Eight fixed slots in display order; they cap how many balls one row can show.
        List<TextView> tvs = new ArrayList<>();
        tvs.add(tvText1);
        tvs.add(tvText2);
        tvs.add(tvText3);
        tvs.add(tvText4);
        tvs.add(tvText5);
        tvs.add(tvText6);
        tvs.add(tvText7);
        tvs.add(tvText8);

        List<String> list = LotteryTextUtil.splitBalls(item.lotteryType, item.lottery);
        // Slots past the number of split balls are hidden, so a five-number draw shows exactly
        // five balls.
        for (int j = 0; j < tvs.size(); j++) {
            TextView tv = tvs.get(j);
            if (j < list.size()) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);


            }
        }

        // splitBalls must return at most eight strings; a ninth would make tvs.get(j) throw
        // IndexOutOfBoundsException.
        for (int j = 0; j < list.size(); j++) {
            TextView tv = tvs.get(j);
            tv.setText(list.get(j));
            // Colouring by category: SSQ and QLC make only the last ball blue, DLT makes the last
            // two blue, and all other categories are all red. For example, seven SSQ balls give
            // indices 0–5 red and 6 blue, while seven DLT balls give 0–4 red and 5–6 blue. A null
            // lotteryType throws NullPointerException here.
            if (item.lotteryType.equals(Cat.SSQ.getValue()) || item.lotteryType.equals(Cat.QLC.getValue())) {
                tv.setBackgroundResource(j == list.size() - 1 ? R.drawable.ball_blue : R.drawable.ball_red);
            } else if (item.lotteryType.equals(Cat.DLT.getValue())) {
                tv.setBackgroundResource((j == list.size() - 1 || j == list.size() - 2) ? R.drawable.ball_blue : R.drawable.ball_red);
            } else {
                tv.setBackgroundResource(R.drawable.ball_red);
            }
        }
    }
}
