/*
 * Base activity that owns one Model, listens to it, and maps the model's loading, loaded, error
 * and empty states onto the activity's state layout. The model is created in onCreate and loaded
 * on the first onStart. When it is a DelayedLoadModel, refreshIfNeeded is called in onResume and
 * cancelDelayedLoad in onPause. onDestroy detaches and cancels the model. Every listener callback
 * reruns updateView, and failures also go to handleError unless interceptError returns true.
 */
package com.taldatra.ssqjhssds.common;

import android.os.Bundle;
import android.view.View;

import com.taldatra.ssqjhssds.common.model.BaseModel;
import com.taldatra.ssqjhssds.common.model.DelayedLoadModel;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.ModelListener;

/**
 * Model Activity 模板
 */
public class BaseModelActivity extends BaseActivity implements ModelListener {
	private Model model;
	/**
	 * Cleared after the first onStart, so later onStart calls, such as when returning from another
	 * activity, do not run loadIfNeeded again.
	 */
	private boolean needsLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setModel(createModel());
		getStateLayout().getRetryView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRetryClick(v);
			}
		});
	}

	/**
	 * 点击刷新
	 *
	 * @param v
	 */
	private void onRetryClick(View v) {
		reload();
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (isNeedsLoad()) {
			loadIfNeeded();
			needsLoad = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getModel() instanceof DelayedLoadModel) {
			((DelayedLoadModel) getModel()).refreshIfNeeded();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (getModel() instanceof DelayedLoadModel) {
			((DelayedLoadModel) getModel()).cancelDelayedLoad();
		}
	}

	protected boolean isNeedsLoad() {
		return needsLoad;
	}

	@Override
	protected void onDestroy() {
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
		updateView();
	}

	/**
	 * model完成数据加载
	 *
	 * @param model
	 */
	@Override
	public void onModelFinishLoad(Model model) {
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
		updateView();
		// Subclasses override interceptError to take over a failure; returning true skips the
		// default handleError.
		if (!interceptError(error)) {
			handleError(error);
		}
	}

	public boolean interceptError(Throwable error) {
		return false;
	}

	/**
	 * model刷新
	 *
	 * @param model
	 */
	@Override
	public void onModelRefresh(Model model) {
		updateView();
	}

	public Model getModel() {
		return model;
	}

	protected void loadIfNeeded() {
		if (model != null) {
			boolean loading = model.isLoadingData();
			boolean loaded = model.isDataLoaded();

			// Loads when nothing is loaded and no load is running. A loaded model reloads only if
			// it reports outdated data, and a running load is never restarted.
			if (!loading && !loaded) {
				model.loadData();
			} else if (!loading) {
				if (model.isDataOutdated()) {
					model.loadData();
				}
			}
		}
	}

	protected void setModel(Model model) {
		// The previous model is detached and cancelled first, so its callbacks cannot reach this
		// activity after it is replaced.
		releaseModel();
		this.model = model;

		if (this.model != null) {
			this.model.addListener(this);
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

	/**
	 * Because the default model reports its data as loaded, updateView shows content for it, and
	 * loadIfNeeded loads it only if it reports outdated data.
	 */
	protected Model createModel() {
		return new BaseModel() {
			@Override
			public boolean isDataLoaded() {
				return true;
			}
		};
	}

	protected void releaseModel() {
		if (model != null) {
			model.removeListener(this);
			model.cancelLoad();
		}
	}

	protected void updateView() {
		// Loaded data is checked before loading, so a model that has data and is reloading keeps
		// showing content. The error view appears only when nothing is loaded and no load is
		// running.
		if (getModel().isDataLoaded()) {
			showContentState();
		} else {
			if (getModel().isLoadingData()) {
				showLoadingState();
			} else {
				if (getModel().getError() != null) {
					getModel().getError().printStackTrace();

					getStateLayout().showErrorView();
				} else {
					showEmptyState();
				}
			}
		}
	}
}
