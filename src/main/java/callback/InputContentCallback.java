package callback;

import android.text.TextUtils;
import android.view.View;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import app.deletion.ui.WriteToUsFragment;
import editor.QueryEditorController;
import logging.Logger;

/**
 * Text changes of a feedback editor; index names the form (10: write to us, whose submit button is
 * usable only while some text is typed); 11: the Adjust tracker's attribution listener, which logs
 * where the install came from.
 */
public final class InputContentCallback implements QueryEditorController.TextChangeListener, OnAttributionChangedListener {
    public final Object owner;
    public final int index;

    public InputContentCallback(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onTextChanged(View view, CharSequence s, int start, int before, int count) {
        if (index == 10) {
            WriteToUsFragment fragment = (WriteToUsFragment) owner;
            if (fragment.binding != null) {
                fragment.binding.submitButton.setEnabled(s != null && !TextUtils.isEmpty(s.toString().trim()));
            }
        }
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        if (index == 11) {
            Logger.print("Adjust attribution: " + attribution);
        }
    }
}
