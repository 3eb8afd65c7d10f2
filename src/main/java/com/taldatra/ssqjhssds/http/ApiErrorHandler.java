/*
 * Retrofit error handler that unwraps API errors thrown during body conversion so callers receive
 * them directly. handleError looks inside a ConversionException cause: an ApiIssueException with
 * code 4, 5 or 7 while logged in is marked handled and triggers a logout on the main thread,
 * through EmptyOnSubscribe emitting one null item into AccountUpdateAction while IgnoreErrorAction
 * swallows errors. An ApiResponseDataException gets the request URL, and anything else is returned
 * unchanged.
 */
package com.taldatra.ssqjhssds.http;

import com.taldatra.ssqjhssds.exception.ApiIssueException;
import com.taldatra.ssqjhssds.exception.ApiResponseDataException;
import com.taldatra.ssqjhssds.page.account.AccountManager;

import java.util.List;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.ConversionException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ApiErrorHandler implements ErrorHandler {
  @Override
  public Throwable handleError(RetrofitError exception) {
    // Without a response, or with no headers, the original RetrofitError is returned.
    if (!hasHeaders(exception.getResponse())) {
      return exception;
    }
    if (!(exception.getCause() instanceof ConversionException)) {
      return exception;
    }

    ConversionException cause = (ConversionException) exception.getCause();
    Throwable possibleIssue = cause.getCause();

    if (possibleIssue instanceof ApiIssueException) {
      AccountManager accountManager = AccountManager.getInstance();
      ApiIssueException e = (ApiIssueException) possibleIssue;
      if ((e.code == 4 || e.code == 5 || e.code == 7) && accountManager.isLoggedIn()) {
        e.setHandled(true);
        Observable.create(EmptyOnSubscribe.get()).observeOn(AndroidSchedulers.mainThread()).subscribe(AccountUpdateAction.create(accountManager), IgnoreErrorAction.get());
      }
      return e;
    } else if (possibleIssue instanceof ApiResponseDataException) {
      ApiResponseDataException e = (ApiResponseDataException) possibleIssue;
      // The converter builds this exception with an empty URL, so the real one is filled in here.
      e.url = exception.getUrl();
      return e;
    }
    return exception;
  }

  private boolean hasHeaders(Response response) {
    if (response == null) {
      return false;
    }
    List<Header> headers = response.getHeaders();
    if (headers == null || headers.size() == 0) {
      return false;
    }
    return true;
  }

  static void emitEmpty(Subscriber subscriber) {
    subscriber.onNext(null);
    subscriber.onCompleted();
  }

  static void invalidateSession(AccountManager manager, Object ignored) {
    manager.logout();
  }

  static void ignoreError(Throwable ignored) {
  }
}
