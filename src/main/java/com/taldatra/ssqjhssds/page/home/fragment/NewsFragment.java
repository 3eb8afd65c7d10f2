/*
 * Shows a paged news list on top of BaseListFragment. setCategory stores the category and
 * information type, and on first use or a type change it schedules a load through loadHandler.
 * That load waits until an activity is attached, then shows a loading dialog, reloads and scrolls
 * to the top. NewModel builds each page request from the current fields, and on each response it
 * sets loaded, which stops setCategory from reloading for the same type.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.InformationApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseFragment;
import com.taldatra.ssqjhssds.common.BaseListFragment;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.model.News;
import com.taldatra.ssqjhssds.model.NewsRequest;
import com.taldatra.ssqjhssds.page.home.activity.NewsDetailActivity;
import com.taldatra.ssqjhssds.page.home.enums.NewsType;

import java.util.List;

import rx.Observable;

public class NewsFragment extends BaseListFragment {

    private String categoryId;
    private boolean loaded = false;

    @Bind(R.id.Container)
    LinearLayout mContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, layout);
        getStateLayout().setContainerView(mContainer);
        // The 1 ms delay makes enablePull run in a later message, after onCreateView has returned.
        postEnablePull();
        // Clears the inherited autoLoad flag, so in this class loads start from setCategory.
        autoLoad = false;
        return layout;
    }

    /**
     * 设置可以下拉刷新
     */
    private void postEnablePull() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enablePull();
            }
        }, 1);
    }

    final void enablePull() {
        getListView().setPullLoadEnable(true);
        getListView().setPullRefreshEnable(true);
    }

    public void setCategory(String categoryId, int informationType) {
        this.categoryId = categoryId;

        Log.d("devuser", "catId=" + categoryId + " mInformationType=" + mInformationType + " informationType=" + informationType);
        // The check uses the old type, because the new one is stored below. Example: after a load
        // with type 2, setCategory("x", 2) only stores "x", while setCategory("x", 3) posts a
        // reload. Once loaded is true, a change of category alone never reloads.
        if (!loaded || mInformationType != informationType) {
            loadHandler.postDelayed(loadRunnable, 100);
        }
        // The type is stored before the 100 ms post fires, so the request that NewModel builds
        // uses the new type.
        this.mInformationType = informationType;
    }

    private int mInformationType;

    /**
     * A no-argument Handler uses the looper of the thread that constructs the fragment.
     */
    Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() != null) {
                // Drops loadRunnable posts that are still queued, so several setCategory calls in
                // quick succession lead to a single reload.
                loadHandler.removeCallbacks(loadRunnable);
                showLoadingDialog("", false);
                reload();
                postScrollToTop();
            } else {
                // With no activity yet, the load is retried every 100 ms until one is attached.
                loadHandler.postDelayed(loadRunnable, 100);
            }
        }
    };

    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Going through a message makes every load pass the activity check in handleMessage.
            loadHandler.sendEmptyMessage(0);
        }
    };


    /**
     * Removes queued posts only; a message already sent to loadHandler still runs.
     */
    public void cancelPendingLoad() {
        if (null != loadHandler) loadHandler.removeCallbacks(loadRunnable);
    }

    /**
     * 滚动到顶部
     */
    private void postScrollToTop() {
        // Posting makes scrollToTop run after the current message, which started the reload.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollToTop();
            }
        });
    }

    final void scrollToTop() {
        getListView().smoothScrollToPosition(0, 0);
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new NewsAdapter(getBaseActivity(), R.layout.listitem_news);
    }

    @Override
    protected Model createModel() {
        return new NewModel();
    }

    @Override
    protected void onListItemClick(final View view, final int position, final Object item) {
        super.onListItemClick(view, position, item);
        News news = (News) item;
        // The detail page gets the name for the current mInformationType, which may differ from
        // the type that was active when the list loaded.
        NewsDetailActivity.start(getBaseActivity(), NewsType.getName(mInformationType), news.id);
    }

    NewsRequest request;

    public class NewModel extends PageRequestModel<News> {
        @Override
        protected Observable createPageLoadRequest(int page, int pagesize) {

            // The fields are read at request time, so the latest setCategory values apply to every
            // page, including later ones.
            request = new NewsRequest();

            request.page = page;
            request.pagesize = pagesize;
            request.informationtype = mInformationType;
            request.ltype = categoryId;

            return AppProxy.getInstance().getApiService()
                    .create(InformationApi.class)
                    .getNewsList(BaseFragment.toRequestBody(request));

        }

        @Override
        protected List<News> objectsFromResponse(Object data) {
            // Hides the loading dialog and sets loaded on each response. setCategory checks loaded
            // before it schedules a reload.
            dismissLoadingDialog();
            loaded = true;
            return ((InformationApi.NewsResult) data).news;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mContainer back to null through the generated binder.
        ButterKnife.unbind(this);
    }

    class NewsAdapter extends BaseForecastAdapter<News> {

        public NewsAdapter(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        @Override
        protected void bindView(int position, View view, News news) {
            super.bindView(position, view, news);
            setText(view, R.id.Title, news.title);
            setText(view, R.id.Date, news.time);
        }
    }
}
