package app.deletion.ui;

import callback.ApiCallback;

/**
 * Forwards an API outcome to a WriteToUsFragment. Failure and error both call showToast with true,
 * while success calls it with false and then dismisses the fragment even if its state was already
 * saved.
 */
public final class ResultListener implements ApiCallback {
	public final WriteToUsFragment host;

	public ResultListener(WriteToUsFragment host) {
		this.host = host;
	}

	@Override
	public final void onFailure(String message) {
		WriteToUsFragment.showToast(this.host, true);
	}

	@Override
	public final void onError(String message) {
		WriteToUsFragment.showToast(this.host, true);
	}

	@Override
	public final void onSuccess(Object response) {
		String message = (String) response;
		WriteToUsFragment.showToast(this.host, false);
		this.host.dismissAllowingStateLoss();
	}
}
