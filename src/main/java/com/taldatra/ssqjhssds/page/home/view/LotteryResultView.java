/*
 * Renders one draw result: a heading with the issue number, up to eight ball labels and the draw
 * date. setData splits the drawn numbers with LotteryTextUtil, shows only as many ball labels as
 * there are numbers and colours each ball by category rules. init collects the ball labels in
 * display order, so positions in the split list map straight onto them.
 */
package com.taldatra.ssqjhssds.page.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.model.ForecastResult;
import com.taldatra.ssqjhssds.util.LotteryTextUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryResultView extends LinearLayout {
    List<TextView> ssqTexts = new ArrayList<>();
    @Bind(R.id.Issue)
    TextView mIssue;

    @Bind(R.id.SsqText1)
    TextView mSsqText1;
    @Bind(R.id.SsqText2)
    TextView mSsqText2;
    @Bind(R.id.SsqText3)
    TextView mSsqText3;
    @Bind(R.id.SsqText4)
    TextView mSsqText4;
    @Bind(R.id.SsqText5)
    TextView mSsqText5;
    @Bind(R.id.SsqText6)
    TextView mSsqText6;
    @Bind(R.id.SsqText7)
    TextView mSsqText7;
    @Bind(R.id.SsqText8)
    TextView mSsqText8;
    @Bind(R.id.Date)
    TextView mDate;

    public LotteryResultView(Context context) {
        super(context);
        init(context);
    }

    public LotteryResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LotteryResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_lottery_result, this);
        ButterKnife.bind(this);
        ssqTexts.add(mSsqText1);
        ssqTexts.add(mSsqText2);
        ssqTexts.add(mSsqText3);
        ssqTexts.add(mSsqText4);
        ssqTexts.add(mSsqText5);
        ssqTexts.add(mSsqText6);
        ssqTexts.add(mSsqText7);
        ssqTexts.add(mSsqText8);
    }

    /**
     * Shows the first num labels and hides the rest with GONE so they take no space; for example,
     * num 5 leaves labels 6 to 8 gone.
     */
    private void setVisibleCount(int num) {
        TextView v;
        for (int i = 0; i < ssqTexts.size(); i++) {
            v = ssqTexts.get(i);
            if (i < num) {
                v.setVisibility(VISIBLE);
            } else {
                v.setVisibility(GONE);
            }
        }
    }

    /**
     * Expects at most eight split numbers, one per label; a longer list would make ssqTexts.get
     * fail.
     */
    public void setData(ForecastResult f) {
        mIssue.setText("第"
                + LotteryTextUtil.formatValueOrDash(f.lotteryType, f.periods)
                + "期开奖结果");

        mDate.setText("(" + f.date + ")");

        TextView ssqText;
        List<String> numbers = LotteryTextUtil.splitBalls(f.lotteryType, f.lottery);
        setVisibleCount(numbers.size());
        String number;
        for (int i = 0; i < numbers.size(); i++) {
            ssqText = ssqTexts.get(i);
            number = numbers.get(i);
            ssqText.setText(number);
            // For SSQ and QLC only the final ball is blue; with seven numbers, index 6 is blue and
            // 0 to 5 are red.
            if (f.lotteryType.equals(Cat.SSQ.getValue()) || f.lotteryType.equals(Cat.QLC.getValue())) {
                ssqText.setBackgroundResource(i == numbers.size() - 1 ? R.drawable.ball_blue : R.drawable.ball_red);
                continue;
            }

            // For DLT the final two balls are blue; with seven numbers, indices 5 and 6 are blue
            // and 0 to 4 are red.
            if (f.lotteryType.equals(Cat.DLT.getValue())) {
                ssqText.setBackgroundResource(i == numbers.size() - 1 || i == numbers.size() - 2
                        ? R.drawable.ball_blue
                        : R.drawable.ball_red);
                continue;
            }

            // Every other category shows all balls red.
            ssqText.setBackgroundResource(R.drawable.ball_red);
        }
    }
}
