/*
 * Shows a paged, pull-to-refresh and load-more list of opened draws for one lottery category,
 * whose code arrives in the "cat" intent extra that launch sets. onCreate stores that code in
 * catCode. The inner LotteryPageModel then uses it for every page request and takes the rows from
 * the LotteryResult it gets back. The toolbar action text "预测" calls onForecastClick, which hands
 * the same code to HomeActivity.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.LotteryApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.BaseListViewActivity;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.model.Lottery;
import com.taldatra.ssqjhssds.model.LotteryResult;
import com.taldatra.ssqjhssds.page.home.adapter.LotteryAdapter;
import com.taldatra.ssqjhssds.page.home.enums.LotteryType;
import com.taldatra.ssqjhssds.view.ToolbarStyle;

import java.util.List;

import rx.Observable;

public class CatLotteryActivity extends BaseListViewActivity {
    /**
     * Puts the category code under the key "cat"; onCreate reads it back with the same key, so
     * both must stay in step.
     */
    public static void launch(BaseActivity activity, String cat) {
        Intent it = new Intent(activity, CatLotteryActivity.class);
        it.putExtra("cat", cat);
        activity.startActivity(it);
    }

    String catCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is left empty here because the category name is only known after the extra is
        // read a few lines below.
        setToolbarStyleWithActionText(ToolbarStyle.RETURN_TITLE_TEXT, "", "预测", this::onForecastClick);
        setContentView(R.layout.activity_common_list);
        // catCode is also read later by LotteryPageModel for each page and by onForecastClick, so
        // it must be set here before either runs.
        catCode = getIntent().getStringExtra("cat");
        setTitle(Cat.value2Name(catCode) + "历史开奖");

        getListView().setPullLoadEnable(true);

        getListView().setPullRefreshEnable(true);
    }

    void onForecastClick(View view) {
        HomeActivity.startWithIndex(CatLotteryActivity.this, 1, catCode);
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        // Passing compact = true makes LotteryAdapter hide the per-row category name and arrow,
        // since every row here shares the one category named in the title.
        return new LotteryAdapter(CatLotteryActivity.this, R.layout.listitem_lottery, true);
    }

    @Override
    protected Model createModel() {
        return new LotteryPageModel();
    }

    /**
     * An inner, non-static class, so each request reads the enclosing activity's current catCode.
     */
    class LotteryPageModel extends PageRequestModel<Lottery> {

        @Override
        protected Observable createPageLoadRequest(int page, int pageSize) {
            // Asks only for opened draws of this category; page and pageSize come from the
            // PageRequestModel base class.
            return AppProxy.getInstance().getApiService().create(LotteryApi.class).getWinningList(catCode, LotteryType.LotteryOpened.getValue(), page, pageSize);
        }

        @Override
        protected List<Lottery> objectsFromResponse(Object response) {
            // The cast assumes the API always answers with a LotteryResult; any other type throws
            // ClassCastException.
            return ((LotteryResult) response).lotteryList;
        }
    }
}
