/*
 * Shows one of four page states inside a container: the container's first child as content, or a
 * loading, empty or error view built once in the constructor. setContainerView must be called
 * before any show method, since showStateView throws without a container. State views are added to
 * the container when shown and removed when replaced, while the content view is only switched
 * between GONE and VISIBLE. The remembered state makes a repeated show call for the same state do
 * nothing.
 */
package com.taldatra.ssqjhssds.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.view.LoadingView;

public class PageStateManager {

    private View contentView;   //容器中的第一个子视图
    private View loadingView;
    private View emptyView;
    private View errorView;

    /**
     * View now displayed; null until the first show call and reset whenever the container changes.
     */
    private View currentView;
    private ViewState state;

    protected Context context;
    protected LayoutInflater inflater;
    protected ViewGroup containerView;

    /**
     * The create methods are overridable and run from this constructor, so a subclass override
     * runs before the subclass's own fields are initialised.
     */
    public PageStateManager(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.initStateViews();
    }

    public void setContainerView(ViewGroup viewGroup) {
        // Passing the current container is a no-op. Otherwise state views leave the old container,
        // its content is made visible again, and the new content starts hidden.
        if (this.containerView != viewGroup) {
            this.detachStateViews(containerView);
            this.containerView = viewGroup;
            this.findContentView();
            if (this.contentView != null) {
                this.contentView.setVisibility(View.GONE);
            }
            // Clearing state stops the same-state early return in showStateView from skipping the
            // first show call on the new container.
            this.state = null;
            this.currentView = null;
        }
    }

    /**
     * 查找内容面板
     */
    protected void findContentView() {
        // Only child 0 counts as content; with an empty container contentView is null and
        // showContentView then throws IllegalArgumentException.
        if (containerView != null && containerView.getChildCount() > 0) {
            this.contentView = containerView.getChildAt(0);
        } else {
            this.contentView = null;
        }
    }

    private void detachStateViews(ViewGroup mContainerView) {
        if (mContainerView != null) {
            if (emptyView != null) {
                mContainerView.removeView(emptyView);
            }
            if (loadingView != null) {
                mContainerView.removeView(loadingView);
            }
            if (errorView != null) {
                mContainerView.removeView(errorView);
            }
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * contentView stays null until setContainerView finds one.
     */
    private void initStateViews() {
        //添加错误页面
        this.errorView = createErrorView();
        //添加loading页面
        this.loadingView = createLoadingView();
        //添加空页面
        this.emptyView = createEmptyView();
        //内容页面
        this.contentView = null;
    }

    /**
     * 创建loading页面，可以重载
     */
    protected View createLoadingView() {
        return new LoadingView(context);
    }

    /**
     * 创建空页面，可以重载实现
     */
    protected View createEmptyView() {
        // Inflated with no root so the view has no parent and can be added later; showStateView
        // supplies the layout params.
        return inflater.inflate(R.layout.view_default_page_empty, null);
    }

    /**
     * 创建错误页面，可以重载实现
     */
    protected View createErrorView() {
        return inflater.inflate(R.layout.view_default_page_error, null);
    }

    public View getErrorView() {
        return errorView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * A tap on the error page retries the load.
     */
    public View getRetryView() {
        // Same object as getErrorView.
        return errorView;
    }

    /**
     * A tap on the empty page loads again.
     */
    public View getRefreshView() {
        // Same object as getEmptyView.
        return emptyView;
    }


    public void setEmptyText(CharSequence text) {
        // The text is set only if that id resolves to a TextView; otherwise the call changes
        // nothing.
        View view = getEmptyView().findViewById(R.id.text_empty_up);
        if (view instanceof TextView) {
            ((TextView)view).setText(text);
        }
    }


    public void setEmptyImageVisibility(int visibility) {
        // Requires the empty layout to contain a view with this id.
        getEmptyView().findViewById(R.id.EmptyImageView).setVisibility(visibility);
    }

    /**
     * 显示视图
     *
     * @param state 页面状态
     * @param view
     */
    protected void showStateView(final ViewState state, final View view) {
        if (view == null) {
            throw new IllegalArgumentException("view不能为空异常！");
        }
        if (containerView == null) {
            throw new IllegalArgumentException("mContainerView不能为空异常！");
        }

        // Without this return, showing the same state twice would add a view that already has a
        // parent, which addView rejects with IllegalStateException.
        if (this.state != null && this.state == state) {
            //已经显示指定的视图，不需要重新显示
            return;
        }

        this.state = state;

        //隐藏当前的
        if (currentView != null) {
            // The content view belongs to the container, so it is hidden, while state views are
            // removed.
            if (currentView == contentView) {
                currentView.setVisibility(View.GONE);
            } else {
                containerView.removeView(currentView);
            }
        }
        this.currentView = view;
        if (currentView == contentView) {
            currentView.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // State views are inserted at index 0 and sized to fill the container.
            containerView.addView(currentView, 0, layoutParams);
        }

    }

    public void showErrorView() {
        showStateView(ViewState.Error, errorView);
    }

    public void showLoadingView() {
        showStateView(ViewState.Loading, loadingView);
    }

    public void showEmptyView() {
        showStateView(ViewState.Empty, emptyView);
    }

    public void showContentView() {
        showStateView(ViewState.Loaded, contentView);
    }


}
