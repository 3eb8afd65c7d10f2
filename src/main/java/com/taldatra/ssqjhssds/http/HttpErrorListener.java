/*
 * Callback for receiving an HttpIssueException through a single onError method.
 */
package com.taldatra.ssqjhssds.http;

import com.taldatra.ssqjhssds.exception.HttpIssueException;

public interface HttpErrorListener {
  void onError(HttpIssueException e);
}
