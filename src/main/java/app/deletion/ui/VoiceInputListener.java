/*
 * Handles voice taps for a WriteToUsFragment by logging tap_voice_typing, building an intent with
 * NavigationHelper from the fragment's host, and starting it for a result with request code 6.
 */
package app.deletion.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import editor.QueryEditorController;
import navigation.NavigationHelper;

public final class VoiceInputListener implements QueryEditorController.VoiceListener {
	public final WriteToUsFragment host;

	public VoiceInputListener(WriteToUsFragment host) {
		this.host = host;
	}

	@Override
	public final void onVoiceTap() {
		// Does nothing while host is null, since the intent is built from it.
		if (this.host.host == null) {
			return;
		}
		try {
			this.host.presenter.logEvent(null, "tap_voice_typing");
			Intent intent;
			intent = NavigationHelper.createVoiceInputIntent(this.host.host);
			this.host.startActivityForResult(intent, 6);
		} catch (ActivityNotFoundException e) {
			e.getMessage();
		}
	}
}
