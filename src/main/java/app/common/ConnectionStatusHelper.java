/*
 * Maps a connection error category to one of three string resources and writes it into a TextView.
 */
package app.common;

import android.widget.TextView;

import lokal.libraries.common.R;

/**
 * Utility class for handling and displaying connection status errors in the UI.
 */
public final class ConnectionStatusHelper {

    /**
     * Defines the possible types of connection-related errors.
     */
    public enum ErrorType {
        ERROR,
        NO_CONNECTION,
        SLOW_CONNECTION
    }

    /**
     * Sets the appropriate error message on a TextView based on the provided error type.
     *
     * @param textView  The TextView to update with the error message.
     * @param errorType The type of error indicating the connection status.
     */
    public static void setErrorText(TextView textView, ErrorType errorType) {
        // A null view is ignored so callers need not check before calling.
        if (textView == null) {
            return;
        }
        // A null errorType throws NullPointerException at this switch, since switching on an enum
        // dereferences it.
        switch (errorType) {
            case NO_CONNECTION:
                textView.setText(R.string.no_internet_connection);
                break;
            case SLOW_CONNECTION:
                textView.setText(R.string.weak_connection);
                break;
            case ERROR:
                textView.setText(R.string.generic_error_occurred);
                break;
        }
    }
}
