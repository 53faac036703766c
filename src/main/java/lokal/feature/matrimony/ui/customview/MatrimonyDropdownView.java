/*
 * A form dropdown row: a title, a read-only field that shows the chosen option and opens the
 * option sheet when tapped, and an error line. The field is valid once an option is shown.
 */
package lokal.feature.matrimony.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import lokal.feature.matrimony.R;

/**
 * Builds its three children in code rather than from a layout, and takes its title from the
 * android:hint attribute of its XML tag.
 */
public class MatrimonyDropdownView extends LinearLayout {
    public final TextView titleView;
    public final EditText editText;
    public final TextView errorView;

    public MatrimonyDropdownView(Context context) {
        this(context, null);
    }

    /**
     * The title, field and error line are stacked vertically in that order, and the error line
     * starts hidden.
     */
    public MatrimonyDropdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        editText = new EditText(context);
        // Read-only: a tap opens the option sheet through this view's click listener.
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        // Forwarding the field's taps to performClick makes a listener set on this row fire for
        // taps on the field too, because the field otherwise handles its own clicks.
        editText.setOnClickListener(v -> performClick());
        errorView = new TextView(context);
        errorView.setTextColor(0xFFD32F2F);
        errorView.setVisibility(GONE);
        addView(titleView);
        addView(editText);
        addView(errorView);
        if (attrs != null) {
            String ns = "http://schemas.android.com/apk/res/android";
            // A resource reference is tried first; for a plain-text hint,
            // getAttributeResourceValue returns the default 0 and the raw text is used instead.
            // With no hint, the title stays empty.
            int hintRes = attrs.getAttributeResourceValue(ns, "hint", 0);
            if (hintRes != 0) {
                titleView.setText(hintRes);
            } else if (attrs.getAttributeValue(ns, "hint") != null) {
                titleView.setText(attrs.getAttributeValue(ns, "hint"));
            }
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSelectedText(String text) {
        // Non-empty text hides a shown error, so picking an option clears the empty-field message;
        // empty text leaves the error as it was.
        editText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            errorView.setVisibility(GONE);
        }
    }

    public String getText() {
        return editText.getText().toString();
    }

    public boolean isValid() {
        // Any non-empty text counts as valid; the text is not checked against the option list.
        return !TextUtils.isEmpty(editText.getText());
    }

    public void setErrorText(String error) {
        errorView.setText(error);
        errorView.setVisibility(VISIBLE);
    }

    /** Marks an empty field. */
    public void showError() {
        setErrorText(getContext().getString(R.string.error_empty_field));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A LinearLayout does not pass its enabled state to its children, so the field is enabled
        // or disabled here explicitly.
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
    }
}
