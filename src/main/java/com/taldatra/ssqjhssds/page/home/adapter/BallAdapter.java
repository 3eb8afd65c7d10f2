/*
 * Turns a list of number strings into ball views. Each ball is sized by the large flag, the length
 * of its text and the category, and gets a red or blue background by position. For categories
 * other than QLC, SSQ and DLT, a multi-character number is widened and shown digit by digit. Width
 * and text size are set only when a view is first inflated. A recycled view, found again through
 * its ViewHolder tag, keeps the size chosen for the text it was first built with.
 */
package com.taldatra.ssqjhssds.page.home.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.view.ListUtils;

import java.util.List;

public class BallAdapter extends BaseAdapter {

    BaseActivity activity;
    List<String> items;
    boolean red;
    boolean large;
    /**
     * 彩种值，用于判断号码的显示方式
     */
    private String catValue;
    /**
     * Positions at or after this index are drawn blue even when red is set; 0 or less turns this
     * off.
     */
    private int highlightFrom;

    /**
     * Defaults to the large size.
     */
    public BallAdapter(BaseActivity activity, List<String> items, boolean isRedBall, String catValue, int highlightFrom) {
        this(activity, items, isRedBall, true, catValue, highlightFrom);


    }


    public BallAdapter(BaseActivity activity, List<String> items, boolean isRedBall, boolean large, String catValue, int highlightFrom) {
        super();
        this.activity = activity;
        this.items = items;
        red = isRedBall;
        this.large = large;
        this.catValue = catValue;
        this.highlightFrom = highlightFrom;
    }

    @Override
    public int getCount() {
        // Yields 0 when ListUtils.isEmpty(items) holds, so an empty list shows no balls.
        return !ListUtils.isEmpty(items) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so callers cannot look numbers up through
        // the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String text = items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_ball, null);
            holder.ballView = (TextView) convertView.findViewById(R.id.Ball);
            // The cast requires the Ball view's parent in listitem_ball to be a LinearLayout;
            // otherwise it throws ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ballView.getLayoutParams();
            if (large) {
                // Widths in pixels are dp × DeviceInfo.density. With density 2, "12" in a
                // non-QLC/SSQ/DLT category gives 35 dp = 70 px, "123" gives 45 dp = 90 px, and "7"
                // or any SSQ number gives 24 dp = 48 px. Height stays 24 dp in all cases.
                if (text.length() >= 2 && !Cat.QLC.getValue().equals(catValue) && !Cat.SSQ.getValue().equals(catValue) && !Cat.DLT.getValue().equals(catValue)) {
                    if (text.length() == 2) {
                        lp.width = (int) (35 * DeviceInfo.density);

                    } else {
                        lp.width = (int) (45 * DeviceInfo.density);
                    }
                } else {
                    lp.width = (int) (24 * DeviceInfo.density);
                }
                lp.height = (int) (24 * DeviceInfo.density);
                int textSize = activity.getResources().getDimensionPixelSize(R.dimen.F);
                holder.ballView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else {

                // The small mode uses the H text size and 30, 38 or 20 dp widths with a fixed 20
                // dp height, following the same rules as the large mode.
                int textSize = activity.getResources().getDimensionPixelSize(R.dimen.H);
                holder.ballView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                if (text.length() >= 2 && !Cat.QLC.getValue().equals(catValue) && !Cat.SSQ.getValue().equals(catValue) && !Cat.DLT.getValue().equals(catValue)) {
                    if (text.length() == 2) {
                        lp.width = (int) (30 * DeviceInfo.density);

                    } else {
                        lp.width = (int) (38 * DeviceInfo.density);
                    }
                } else {
                    lp.width = (int) (20 * DeviceInfo.density);
                }
                lp.height = (int) (20 * DeviceInfo.density);

            }
            holder.ballView.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 除 QLC、SSQ、DLT 外，多位号码逐位以空格分隔
        if (text.length() >= 2 && !Cat.QLC.getValue().equals(catValue) && !Cat.SSQ.getValue().equals(catValue) && !Cat.DLT.getValue().equals(catValue)) {
            // Example: "123" becomes "1 2 3 " in the loop, then "1 2 3" after trim.
            String num = "";
            int i = 0;
            for (; i < text.length(); i++) {
                num += text.substring(i, i + 1) + " ";
            }
            text = num.trim();
        }
        holder.ballView.setText(text);
        // Example: with highlightFrom 5 and red true, positions 0–4 are red and positions 5 and up
        // are blue.
        if (highlightFrom > 0 && highlightFrom <= position) {
            holder.ballView.setBackgroundResource(R.drawable.ball_blue);
        } else {

            holder.ballView.setBackgroundResource(red ? R.drawable.ball_red : R.drawable.ball_blue);
        }
        return convertView;
    }

    /**
     * Holds the ball TextView through setTag so a recycled view skips findViewById.
     */
    class ViewHolder {
        TextView ballView;
    }
}
