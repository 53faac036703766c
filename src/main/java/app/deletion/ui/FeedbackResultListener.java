package app.deletion.ui;

import callback.ApiCallback;

/**
 * Outcome of a write-to-us submission: a success toast and the form closes; on an error reply or
 * no reply a failure toast, and the form stays open.
 */
public final class FeedbackResultListener implements ApiCallback {
  public final WriteToUsFragment fragment;

  public FeedbackResultListener(WriteToUsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Object result) {
    WriteToUsFragment.showToast(fragment, true);
    if (fragment.isAdded()) {
      fragment.dismissAllowingStateLoss();
    }
  }

  @Override
  public void onError(String message) {
    WriteToUsFragment.showToast(fragment, false);
  }

  @Override
  public void onFailure(String message) {
    WriteToUsFragment.showToast(fragment, false);
  }
}
