/*
 * Wraps a RefreshListView so that running this Runnable calls its notifyLoadMore. The constructor
 * is private, so instances come only from create.
 */
package com.taldatra.ssqjhssds.view;

final class LoadMoreRunnable implements Runnable {
  private final RefreshListView refreshList;

  private LoadMoreRunnable(RefreshListView refreshList) {
    this.refreshList = refreshList;
  }

  public static Runnable create(RefreshListView refreshList) {
    return new LoadMoreRunnable(refreshList);
  }

  @Override public void run() {
    refreshList.notifyLoadMore();
  }
}
