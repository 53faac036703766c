/*
 * Carries the content URI, description and optional link URI of content committed by an input
 * method behind one interface, choosing the implementation by SDK level. On API 25 and above the
 * values live in a platform InputContentInfo, whose own methods answer each call. Below that level
 * they are plain fields and permission requests do nothing. Callers that already hold a platform
 * object wrap it with the second constructor.
 */
package app.compat.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    public final InputContentInfoImpl impl;

    public static final class InputContentInfoApi25 implements InputContentInfoImpl {
        public final InputContentInfo info;

        /**
         * Accepts Object so callers need not name the platform type; anything other than an
         * InputContentInfo fails the cast.
         */
        public InputContentInfoApi25(Object inputContentInfo) {
            info = (InputContentInfo) inputContentInfo;
        }

        public InputContentInfoApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        public final Object getInputContentInfo() {
            return info;
        }

        @Override
        public final Uri getContentUri() {
            return info.getContentUri();
        }

        @Override
        public final void requestPermission() {
            info.requestPermission();
        }

        @Override
        public final Uri getLinkUri() {
            return info.getLinkUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return info.getDescription();
        }
    }

    public interface InputContentInfoImpl {
        Object getInputContentInfo();

        Uri getContentUri();

        void requestPermission();

        Uri getLinkUri();

        ClipDescription getDescription();
    }

    public static final class InputContentInfoBaseImpl implements InputContentInfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public InputContentInfoBaseImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        /**
         * No platform object exists below API 25, so callers must handle null here.
         */
        @Override
        public final Object getInputContentInfo() {
            return null;
        }

        @Override
        public final Uri getContentUri() {
            return contentUri;
        }

        @Override
        public final void requestPermission() {
        }

        @Override
        public final Uri getLinkUri() {
            return linkUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return description;
        }
    }

    public InputContentInfoCompat(Uri uri, ClipDescription clipDescription, Uri uri2) {
        // N_MR1 is API 25, the level where InputContentInfo appeared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            impl = new InputContentInfoApi25(uri, clipDescription, uri2);
        } else {
            impl = new InputContentInfoBaseImpl(uri, clipDescription, uri2);
        }
    }

    /**
     * Takes an already wrapped platform object, as InputConnectionCompat does, without checking
     * the SDK level itself.
     */
    public InputContentInfoCompat(InputContentInfoApi25 inputContentInfoApi25) {
        impl = inputContentInfoApi25;
    }
}
