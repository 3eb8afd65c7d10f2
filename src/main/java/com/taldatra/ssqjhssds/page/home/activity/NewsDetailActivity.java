/*
 * Shows one news item. start passes its id and title as intent extras, and onCreate sets a toolbar
 * with a share action and uses the title as the activity title. The DetailLoadModel returned by
 * createModel fetches the detail by id, and on success it fills the title, date and content views
 * from the response.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.InformationApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.BaseModelActivity;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.RxModel;
import com.taldatra.ssqjhssds.model.NewsDetail;
import com.taldatra.ssqjhssds.page.share.activity.ShareActivity;
import com.taldatra.ssqjhssds.view.ToolbarStyle;

import rx.Observable;

public class NewsDetailActivity extends BaseModelActivity {

    @Bind(R.id.Title)
    TextView mTitle;
    @Bind(R.id.Date)
    TextView mDate;
    @Bind(R.id.Content)
    TextView mContent;

    public static void start(BaseActivity activity, String title, String id) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Toolbar clicks go through NewsDetailClickListener to onShareClick, which opens
        // ShareActivity.
        setToolbarStyleWithAction(ToolbarStyle.RETURN_TITLE_ICON, "资讯", R.drawable.share_nav, NewsDetailClickListener.create(this));
        setContentView(R.layout.activity_news_detail);
        // Must follow setContentView, because the binder looks up the required Title, Date and
        // Content views in the inflated layout.
        ButterKnife.bind(this);
        setTitle(getIntent().getStringExtra("title"));
    }

    void onShareClick(View v) {
        ShareActivity.start(this);
    }

    @Override
    protected Model createModel() {
        return new DetailLoadModel();
    }

    private void showDetail(NewsDetail detail) {
        mTitle.setText(detail.title);
        mDate.setText(detail.time);
        mContent.setText(detail.content);
    }

    class DetailLoadModel extends RxModel {
        @Override
        protected Observable<InformationApi.NewsDetailResult> onCreateLoadDataRequest() {
            // The id is read from the intent each time a request is built, so it is whatever start
            // put in the id extra.
            return AppProxy.getInstance().getApiService().create(InformationApi.class)
                    .getNewsDetail(NewsDetailActivity.this.getIntent().getStringExtra("id"));
        }

        @Override
        protected void onLoadSuccess(Object response) {
            // The cast relies on onCreateLoadDataRequest emitting NewsDetailResult.
            showResult((InformationApi.NewsDetailResult) response);
        }


        protected void showResult(InformationApi.NewsDetailResult result) {
            // Views are filled before the base success handling runs. result.information must be
            // non-null, or showDetail throws.
            showDetail(result.information);
            super.onLoadSuccess(result);
        }
    }
}
