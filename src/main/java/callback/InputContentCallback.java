package callback;

import android.text.TextUtils;
import android.view.View;

import app.deletion.ui.WriteToUsFragment;
import editor.QueryEditorController;

/**
 * Text changes of a feedback editor; index names the form (10: write to us, whose submit button is
 * usable only while some text is typed).
 */
public final class InputContentCallback implements QueryEditorController.TextChangeListener {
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
}
