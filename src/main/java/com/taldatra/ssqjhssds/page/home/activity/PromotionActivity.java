/*
 * Lists promotion banners page by page. BannerPageModel requests each page and extracts its banner
 * list, and BannerAdapter renders each banner as a row with a title, an image and a collapsible
 * content area. Each row's image gets a BannerClickListener and its operation text a
 * ViewClickListener, both built with the adapter. openPromotion navigates through BannerNavigator,
 * and toggleContent expands or collapses a row.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.MiscApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.BaseListViewActivity;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.model.Banner;
import com.taldatra.ssqjhssds.page.home.navigation.BannerNavigator;
import com.taldatra.ssqjhssds.view.ToolbarStyle;

import java.util.List;

import rx.Observable;

public class PromotionActivity extends BaseListViewActivity {

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, PromotionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "优惠活动");
        setContentView(R.layout.activity_common_list);
        ButterKnife.bind(this);
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new BannerAdapter(this, R.layout.listitem_banner);
    }

    class BannerAdapter extends BaseForecastAdapter<Banner> {

        public BannerAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void bindView(int position, View itemView, final Banner item) {
            super.bindView(position, itemView, item);
            setText(itemView, R.id.Title, item.title);
            setText(itemView, R.id.Content, item.content);
            ImageView promotion = findView(itemView, R.id.Promotion);
            loadImageWithPlaceholder(itemView, R.id.Promotion, item.pic, R.drawable.default_bg);
            TextView operation = findView(itemView, R.id.Operation);
            // The tag holds the collapsed state, true meaning content hidden. It, the content and
            // the arrow are reset on every bind, so a reused row starts as collapsed.
            operation.setTag(true);
            setVisible(itemView, R.id.LayoutContent, false);
            operation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            // Listeners are set on every bind, so a recycled row acts on its current item rather
            // than the one it last showed.
            promotion.setOnClickListener(BannerClickListener.create(this, item));
            operation.setOnClickListener(ViewClickListener.create(this, itemView, operation));
        }

        /**
         * Precondition: clickedView's tag is the Boolean set in bindView; unboxing a null or
         * non-Boolean tag throws. Example: tag true means collapsed, so a click sets it false,
         * shows LayoutContent and switches the arrow to arrow_up; the next click reverses all
         * three.
         */
        void toggleContent(View itemView, TextView textView, View clickedView) {
            if ((boolean) clickedView.getTag()) {
                clickedView.setTag(false);
                setVisible(itemView, R.id.LayoutContent, true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
            } else {
                clickedView.setTag(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                setVisible(itemView, R.id.LayoutContent, false);
            }
        }

        void openPromotion(Banner item, View view) {
            // Navigation uses the enclosing activity as the context for the chosen banner.
            BannerNavigator.getInstance().navigate(PromotionActivity.this, item);
        }

    }

    @Override
    protected Model createModel() {
        return new BannerPageModel();
    }

    class BannerPageModel extends PageRequestModel<Banner> {
        @Override
        protected Observable createPageLoadRequest(int page, int pageSize) {
            return AppProxy.getInstance().getApiService().create(MiscApi.class)
                    .getBanners("9002", page, pageSize);
        }

        @Override
        protected List<Banner> objectsFromResponse(Object object) {
            // Casts the page response to BannerResult and returns its bannerList as the rows for
            // this page.
            MiscApi.BannerResult messageResult = (MiscApi.BannerResult) object;
            return messageResult.bannerList;
        }
    }
}
