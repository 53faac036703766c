/*
 * Drives a free-text field of a form: it finds (or adds) the EditText inside the given input
 * layout, sets its hint and length limit, reports text changes to its listeners, offers voice
 * input through an optional voice button, and validates and marks the text.
 */
package editor;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

public class QueryEditorController {
    /** The context of the hosting screen; null when the screen had none. */
    public final Context hostCallback;
    public final EditText editText;
    /** The voice button of the input layout, or null when it has none. */
    public final View voiceInput;
    /** The action button beside the text (the voice button here), or null. */
    public final View actionView;
    public final int maxLength;
    public final String errorText;
    public boolean voiceSearchEnabled;
    public boolean counterEnabled;
    /** Gets every text change of the field. */
    public TextChangeListener listener;
    /** Gets every text change too; set by screens that track the field apart from listener. */
    public TextChangeListener textChangeCallback;
    public VoiceListener voiceInputListener;
    public OnCloseListener closeListener;
    public Runnable dismissAction;

    public QueryEditorController(Context hostCallback, View inputLayout, String hint) {
        this(hostCallback, inputLayout, hint, Integer.MAX_VALUE, "", false);
    }

    public QueryEditorController(Context hostCallback, View inputLayout, String hint, int maxLength,
                                 String errorText, boolean voiceSearchEnabled) {
        this.hostCallback = hostCallback;
        this.maxLength = maxLength;
        this.errorText = errorText;
        this.voiceSearchEnabled = voiceSearchEnabled;
        EditText found = findChild(inputLayout, EditText.class);
        if (found == null) {
            found = new EditText(inputLayout.getContext());
            ((ViewGroup) inputLayout).addView(found);
        }
        editText = found;
        editText.setHint(hint);
        if (maxLength != Integer.MAX_VALUE) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        voiceInput = findChild(inputLayout, ImageView.class);
        actionView = voiceInput;
        if (voiceInput != null) {
            voiceInput.setOnClickListener(v -> {
                if (this.voiceSearchEnabled && voiceInputListener != null) {
                    voiceInputListener.onVoiceTap();
                }
            });
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(editText, s, start, before, count);
                }
                if (textChangeCallback != null) {
                    textChangeCallback.onTextChanged(editText, s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    private static <T extends View> T findChild(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T child = findChild(group.getChildAt(i), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /** Valid when the trimmed text is not empty and fits the length limit. */
    public boolean isValid() {
        String text = getText().trim();
        return !TextUtils.isEmpty(text) && text.length() <= maxLength;
    }

    public void showError() {
        editText.setError(errorText);
    }

    public interface TextChangeListener {
        void onTextChanged(View view, CharSequence s, int start, int before, int count);
    }

    public interface VoiceListener {
        void onVoiceTap();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
