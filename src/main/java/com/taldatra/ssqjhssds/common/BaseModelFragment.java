/*
 * Base fragment that creates its model lazily through getModel, wires the retry and refresh views
 * to reload, and turns model callbacks into state-layout changes. onStart calls getModel, so the
 * model exists, and may start loading, once the fragment starts. onDestroy detaches and cancels
 * the model. Compared with BaseModelActivity, updateView checks loading first and an error before
 * loaded data, and an empty result can show a toast and call onNoData.
 */
package com.taldatra.ssqjhssds.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.ModelListener;
import com.taldatra.ssqjhssds.util.ToastUtil;

/**
 * Model Fragment模板
 */
public class BaseModelFragment extends BaseFragment implements ModelListener {

	protected Model model;

	/**
	 * When false, setModel attaches the model without loading it; reload still loads on demand.
	 */
	protected boolean autoLoad = true;

	public BaseModelFragment() {

	}

	/**
	 * 创建model
	 * 
	 * @return
	 */
	protected Model createModel() {
		// Returning null leaves the fragment without a model, and getModel then calls createModel
		// again on every call.
		return null;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		
		getStateLayout().getRetryView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRetryClick(v);
			}
		});

		getStateLayout().getRefreshView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefreshClick(v);
			}
		});
	}

	/**
	 * 点击无网络页面，点击时重新加载
	 * 
	 * @param v
	 */
	private void onRetryClick(View v) {
		reload();
	}

	/**
	 * 点击刷新的时候，重新加载
	 * 
	 * @param v
	 */
	private void onRefreshClick(View v) {
		reload();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Called only for its side effect: the first call creates the model and, through setModel,
		// may start loading.
		getModel();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseModel();
	}

	/**
	 * model开始加载了
	 * 
	 * @param model
	 *            model
	 */
	@Override
	public void onModelStartLoad(Model model) {
		Log.d("liming", "onModelDidStartLoad");
		updateView();
	}

	/**
	 * model完成数据加载
	 * 
	 * @param model
	 */
	@Override
	public void onModelFinishLoad(Model model) {
		Log.d("liming", "onModelDidFinishLoad");
		updateView();
	}

	/**
	 * model加载数据失败
	 * 
	 * @param error
	 *            错误
	 */
	@Override
	public void onModelLoadFailed(Model model, Throwable error) {
		Log.d("liming", "onModelDidFailed");
		updateView();
		// There is no interceptError hook here, so every failure goes to handleError and is then
		// printed.
		handleError(error);

		error.printStackTrace();
	}

	/**
	 * model刷新
	 * 
	 * @param model
	 */
	@Override
	public void onModelRefresh(Model model) {
		Log.d("liming", "onModelDidRefresh");
		updateView();
	}

	public Model getModel() {
		// On this first creation the model field is null, so the releaseModel inside setModel does
		// nothing.
		if (model == null) {
			setModel(createModel());
		}
		return model;
	}

	public void setModel(Model model) {
		releaseModel();
		this.model = model;

		if (this.model != null) {
			this.model.addListener(this);

			boolean loading = model.isLoadingData();
			boolean loaded = model.isDataLoaded();

			// This is the same rule as BaseModelActivity.loadIfNeeded, gated by autoLoad. For
			// example, a model that is not loading, not loaded, with autoLoad true, calls
			// loadData; a loaded but outdated model reloads; a loading model is left alone.
			if (!loading && !loaded && autoLoad) {
				model.loadData();
			} else if (!loading) {
				if (model.isDataOutdated() && autoLoad) {
					model.loadData();
				}
			}
		}
	}

	/**
	 * 重新加载数据
	 */
	public void reload() {
		if (model != null) {
			model.loadData();
		}
	}

	private void releaseModel() {
		if (model != null) {
			model.removeListener(this);
			model.cancelLoad();
		}
	}

	/**
	 * 是否显示空消息提示 自定义，不需要时覆盖
	 * 
	 * @return 是否显示空消息提示
	 */
	protected boolean shouldShowEmptyToast() {
		return false;
	}

	/**
	 * 空页面时候的处理 自定义，不需要时覆盖
	 */
	protected void onNoData() {

	}

	protected void updateView() {
		// Loading takes precedence, so a refresh of loaded data shows the loading state, and a
		// non-null error is checked before isDataLoaded.
		if (getModel().isLoadingData()) {
			showLoadingState();
		} else {
			if (getModel().getError() != null) {
				getStateLayout().showErrorView();
			} else if (getModel().isDataLoaded()) {
				showContentState();
			} else {

				// Reached only when the model is not loading, has no error and is not loaded.
				if (shouldShowEmptyToast()) {
					ToastUtil.showCenterToast(getBaseActivity(), "暂无数据");
				}
				showEmptyState();
				onNoData();
			}
		}

	}
}
