/*
 * Opens a titled list screen for saved items, built on BaseListViewActivity. Its model answers
 * every page request with a single null value and maps any response to null rather than a list.
 * The adapter is whatever the base class creates.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.BaseListViewActivity;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.view.ToolbarStyle;

import java.util.List;

import rx.Observable;

public class MySaveActivity extends BaseListViewActivity {

    public static void launch(BaseActivity activity) {
        // Starts the screen with a plain intent that carries no extras.
        activity.startActivity(new Intent(activity, MySaveActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "我的保存");
        setContentView(R.layout.activity_common_list);
        // Unlike the other list screens, this sets no empty text and leaves pull refresh and load
        // more as the base class sets them.
        ButterKnife.bind(this);
    }

    /**
     * The adapter comes from BaseListViewActivity. The model loads one empty page, as no call
     * lists saves.
     */
    @Override
    protected BaseListAdapter createListAdapter() {
        return super.createListAdapter();
    }

    @Override
    protected Model createModel() {
        return new PageRequestModel<Object>() {
            @Override
            protected Observable createPageLoadRequest(int page, int pageSize) {
                // Observable.just(null) emits one null item and then completes, without any
                // network call.
                return Observable.just(null);
            }

            @Override
            protected List<Object> objectsFromResponse(Object response) {
                return null;
            }
        };
    }


}
