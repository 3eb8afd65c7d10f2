/*
 * Shows a paged list of the experts the user follows, with pull to refresh and load more.
 * BaseListViewActivity drives loading through the model from createModel, which calls
 * ExpertApi.getFollowList and reads each response as an ExpertResult list of Forecast.
 * ExpertFollowAdapter draws each row. The screen registers on the app's event bus in onCreate and
 * unregisters in onDestroy, and each ExpertsFollow event causes a reload, so follow changes made
 * on other screens appear here.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.ExpertApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.BaseListViewActivity;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.event.ExpertsFollow;
import com.taldatra.ssqjhssds.model.ExpertResult;
import com.taldatra.ssqjhssds.model.Forecast;
import com.taldatra.ssqjhssds.page.home.activity.ExpertForecastNewActivity;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.squareup.otto.Subscribe;

import java.util.List;

import rx.Observable;

public class MyFollowActivity extends BaseListViewActivity {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MyFollowActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "我的关注");
        setContentView(R.layout.activity_common_list);
        ButterKnife.bind(this);
        // bus is inherited from the base class; registering here is what lets updateExpertsFollow
        // receive events.
        bus = AppProxy.getInstance().getBus();
        bus.register(this);
        getStateLayout().setEmptyText("亲！您还未关注任何专家~\n 专家荐号让您更接近500万！");

        // With both pull to refresh and load more enabled, the model is asked for page after page
        // as the user scrolls.
        getListView().setPullRefreshEnable(true);
        getListView().setPullLoadEnable(true);
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new ExpertFollowAdapter(this, R.layout.listitem_expert);
    }

    /**
     * Rows use listitem_expert: the base adapter binds its part first, then this adds the expert's
     * name, description and avatar.
     */
    class ExpertFollowAdapter extends BaseForecastAdapter<Forecast> {

        public ExpertFollowAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void bindView(int position, View view, Forecast forecast) {
            super.bindView(position, view, forecast);
            ExpertFollowAdapter.this.setText(view, R.id.Name, forecast.expertsName);
            setText(view, R.id.ExpertDesc, forecast.expertDesc);
            loadImage(view, R.id.Avatar, forecast.expertsPic);
        }
    }

    @Override
    protected Model createModel() {
        return new ExpertFollowModel();
    }

    class ExpertFollowModel extends PageRequestModel<Forecast> {

        /**
         * Page and page size are passed to getFollowList unchanged.
         */
        @Override
        protected Observable createPageLoadRequest(int page, int pageSize) {
            return AppProxy.getInstance().getApiService().create(ExpertApi.class)
                    .getFollowList(page, pageSize);
        }

        @Override
        protected List<Forecast> objectsFromResponse(Object response) {
            // The cast assumes every response of this model is the ExpertResult that getFollowList
            // yields; its list becomes the items of that page.
            return ((ExpertResult) response).list;

        }
    }

    @Override
    protected void onListItemClick(View view, int position, Object object) {
        super.onListItemClick(view, position, object);
        // The row object is cast to Forecast, the adapter's item type, and opens that expert's
        // forecast screen.
        ExpertForecastNewActivity.start(this, (Forecast) object);
    }

    @Subscribe
    public void updateExpertsFollow(ExpertsFollow follow) {
        reload();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from holding, and later calling into,
        // the destroyed activity.
        bus.unregister(this);
        super.onDestroy();
    }
}
