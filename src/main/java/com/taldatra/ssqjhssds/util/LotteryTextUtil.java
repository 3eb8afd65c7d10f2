/*
 * Formats lottery number strings for display. Commas separate balls, a single | separates the
 * front zone from the back zone, and a leading | marks a single bet whose bars are stripped.
 * splitBalls turns such strings into lists of balls. The highlight methods rebuild the text with
 * spaces or + and colour character ranges computed from a fixed ball width for each lottery type.
 */
package com.taldatra.ssqjhssds.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.enums.ForecastType;
import com.taldatra.ssqjhssds.view.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩种数据格式化工具类.
 * 
 */
public class LotteryTextUtil {

	/**
	 * 显示数据或空白（--）
	 */
	public static String formatValueOrDash(String cat,String content) {
		return formatTailValue(cat,content, false);
	}

	/**
	 * 显示末尾三位或空白（--）
	 */
	public static String formatTailValue(String cat,String content,
			boolean last3Digits) {
		// For example, "98765" with last3Digits set gives "765"; a string shorter than three
		// characters is returned whole.
		if (TextUtils.isEmpty(content)) {
			return "--";
		} else if (last3Digits && content.length() >= 3) {
			return content.substring(content.length() - 3); // 取后三位
		} else {
			return content;
		}
	}

	/**
	 * 拆分投注号
	 */
	public static List<String> splitBalls(String cat,String nums) {
		List<String> list = new ArrayList<String>();

		if(!TextUtils.isEmpty(nums)){
			String res = "";
			// For example, "01,02|03" becomes "01,02,03" and "|01,02" becomes "01,02". A * is
			// treated as one more separator, so "01*02" also gives ["01","02"].
			if (nums.startsWith("|")) { // 单式投注 可以拆分出来
				res = nums.replace("|","");
			}else{
				res = nums.replace("|", ",");
			}
			if(res.contains("*")){
				res = res.replace("*",",");
			}
			String[] ress = res.split(",");
			for (int k=0;k<ress.length;k++) {
				list.add(ress[k]);
			}
		}else{
			// Empty input yields eight "-" placeholders instead of an empty list.
			for (int i = 0;i<8;i++) {
				list.add("-");
			}
		}
		return list;
	}

	/**
	 * 只将蓝球设置成蓝色（双色球蓝球、大乐透后两位球）.
	 * nums:号码
	 */
	public static SpannableStringBuilder highlightBlueBalls(BaseActivity activity,String cat,String nums) {
		if (TextUtils.isEmpty(nums)) {
			return null;
		}

		if (nums.startsWith("|")) {
			nums = nums.replace("|","");
		}
		// Spaces replace separators one for one, so this bar position is also valid as an offset
		// into res.
		int index = nums.indexOf("|");

		String res = nums.replace("|"," ").replace(",", " ");
		SpannableStringBuilder builder = new SpannableStringBuilder(res);
		// For DLT, "01,02,03,04,05|06,07" has the bar at 14, and the span covers 15 to 20, which
		// is "06 07". For SSQ, "01,02,03,04,05,06|07" has the bar at 17, and the span covers 18 to
		// 20, which is "07". Other types colour one character after the bar.
		if (index > 0) { // 双色球蓝球用蓝色标记
			int size=1;
			if(cat.equals(Cat.DLT.getValue())||cat.equals(Cat.SSQ.getValue())||cat.equals(Cat.QLC.getValue())){
				size = 2;
			}
			if(cat.equals(Cat.DLT.getValue())){
				builder.setSpan(new ForegroundColorSpan(activity
						.getResources().getColor(R.color.ball_blue)), index + 1,
						index + size*2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				builder.setSpan(new ForegroundColorSpan(activity
						.getResources().getColor(R.color.ball_blue)), index + 1,
						index + size + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}

	/**
	 * 只将投注号中奖的标记成红色
	 */
	public static SpannableStringBuilder highlightWinningBalls(BaseActivity activity,
			String cat, String ptype, String nums, String winnums) {
		if (TextUtils.isEmpty(nums))
			return null;

		int index = -1;
		// The bar is stripped and index is set to 0, so the index>0 checks below treat this bet as
		// having no back zone.
		if (nums.startsWith("|")) { // 单式投注用蓝色标记第一个非双胆
			nums = nums.replace("|","");
			index = 0;
		}else{
			index = nums.indexOf("|");
		}

		List<String> winList = splitBalls(cat,winnums);

		if(ListUtils.isNotEmpty(winList)){
			// 所有需要标记的球构成的乱序的字符串
			String res = nums.replace(",", " ");
			if(index>0){
				res = res.replace("|","+");
			}
			Log.d("jdoe","formatRes="+res+" formatRes.length()="+res.length());
			SpannableStringBuilder builder = new SpannableStringBuilder(res);
			boolean is_blueBall = ForecastType.isBlueBall(cat, ptype);
			List<String> selList = splitBalls(cat,nums);
			//在中奖号码列表中寻找对应下标
			List<Integer> indexList = new ArrayList<Integer>();
			// Records the position of every selected ball that appears anywhere in the winning
			// list, whatever its zone.
			for (int i=0;i<selList.size();i++) {
				for (int j=0;j<winList.size();j++) {
					if(selList.get(i).equals(winList.get(j))){
						indexList.add(i);
						break;
					}
				}
			}
			// size is the number of characters in each ball, and each ball is followed by one
			// separator character.
			int size=0;
			if(cat.equals(Cat.DLT.getValue())||
					cat.equals(Cat.SSQ.getValue())||
					cat.equals(Cat.QLC.getValue())||
					ForecastType.isDW2(cat, ptype)){
				size = 2;	//占位数
			}else if(ForecastType.isDW3(cat, ptype)){
				size = 3;
			}else{
				size = 1;
			}

			for (int i=0;i<indexList.size();i++){
				int color;
				// Ball i starts at offset size*i+i. With size 2, ball 6 starts at 18, past the bar
				// at 17 in "01,02,03,04,05,06|07", so it is blue; ball 5 starts at 15, so it uses
				// the front-zone colour.
				if (index>0 && (index<(size*indexList.get(i)+indexList.get(i)))){
					color = activity.getResources().getColor(R.color.ball_blue);
				}else{
					// When ForecastType.isBlueBall holds for this type, front-zone hits are
					// coloured blue instead of red.
					if (!is_blueBall) {
						color = activity.getResources().getColor(R.color.ball_red);
					} else {
						color = activity.getResources().getColor(R.color.ball_blue);
					}
				}
				ForegroundColorSpan span = new ForegroundColorSpan(color);
				builder.setSpan(
						span,
						size * indexList.get(i) + indexList.get(i),
						size * indexList.get(i) + size + indexList.get(i),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return builder;
		}else{
			// Without a winning list, the text is only reformatted and carries no spans.
			String res = nums.replace(",", " ");
			if(index>0){
				res = res.replace("|","+");
			}
			return new SpannableStringBuilder(res);
		}
	}

	/**
	 * 此处是用来显示当前球是第几个球
	 */
	public static int countRedBalls(String cat,String nums) {
		// Commas are removed, so the bar position counts front-zone digits. For example,
		// "01,02,03,04,05,06|07" becomes "010203040506|07", the bar is at 12, and SSQ returns 6.
		// Without a bar, indexOf gives -1, which yields 0 for SSQ and DLT through integer division
		// and -1 for other types.
		if (nums.startsWith("|")) {
			nums = nums.replace("|","");
		}

		if (nums.contains(",")){
			nums = nums.replace(",","");
		}
		int index = nums.indexOf("|");
		if (cat.equals(Cat.SSQ.getValue())||
				cat.equals(Cat.DLT.getValue())) {
			return index / 2;
		} else {
			return index;
		}
	}

	/**
	 * 读取 Drawable ID 列表.
	 * 
	 * @param context
	 * @param res
	 * @return
	 */
	public static int[] getDrawableIds(Context context, int res) {
		Resources resources = context.getResources();
		String[] array = resources.getStringArray(res);
		// An empty array returns null rather than an empty int array. A name with no matching
		// drawable maps to 0, because getIdentifier returns 0 for it.
		int[] ids = (array.length > 0) ? new int[array.length] : null;
		String packageName = context.getPackageName();

		for (int i = 0, n = array.length; i < n; i++) {
			ids[i] = resources.getIdentifier(array[i], "drawable", packageName);
		}
		return ids;
	}
}
