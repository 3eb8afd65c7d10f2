/*
 * Rx action that ignores the item it receives and logs out the AccountManager given at creation,
 * by way of ApiErrorHandler.invalidateSession.
 */
package com.taldatra.ssqjhssds.http;

import com.taldatra.ssqjhssds.page.account.AccountManager;

import rx.functions.Action1;

final class AccountUpdateAction implements Action1 {
  private final AccountManager manager;

  static Action1 create(AccountManager manager) {
    return new AccountUpdateAction(manager);
  }

  private AccountUpdateAction(AccountManager manager) {
    this.manager = manager;
  }

  @Override
  public void call(Object o) {
    ApiErrorHandler.invalidateSession(manager, o);
  }
}
