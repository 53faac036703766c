/*
 * Loads an image URL into an ImageView through Glide's generated request manager. When the context
 * belongs to a destroyed or finishing Activity, no request starts and the placeholder resource is
 * set directly. loadImageWithFade builds the same request but first attaches a fade transition.
 */
package lokal.libraries.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import imageoptions.FadeTransitionOptions;
import imagerequest.GlideRequest;
import imagerequest.GlideRequestManager;
import app.image.transition.DrawableTransitionFactory;

public final class ImageLoader {

    public static void loadImage(final Context context, final String url, final ImageView imageView, final int placeholderResId) {
        if (!isContextValid(context)) {
            imageView.setImageResource(placeholderResId);
            return;
        }
        // Empty and null URLs then reach the request as the same null model.
        final String finalUrl = url != null && url.isEmpty() ? null : url;

        ((GlideRequestManager) Glide.d(context)).u(finalUrl)
                .Y(placeholderResId)
                .W(placeholderResId)
                .X()
                .N(imageView);
    }

    public static void loadImageWithFade(final Context context, final String url, final ImageView imageView, final int placeholderResId) {
        if (!isContextValid(context)) {
            imageView.setImageResource(placeholderResId);
            return;
        }
        final String finalUrl = url != null && url.isEmpty() ? null : url;

        GlideRequest<Drawable> request = ((GlideRequestManager) Glide.d(context))
                .u(finalUrl);
        com.bumptech.glide.m_2 transitionOptions = new FadeTransitionOptions();
        // The factory is built with 300 and set on the options before they are passed to the
        // request.
        transitionOptions.a = new DrawableTransitionFactory(300);
        request.Z(transitionOptions)
                .Y(placeholderResId)
                .W(placeholderResId)
                .X()
                .N(imageView);
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a non-wrapper. A theme wrapper
     * around an Activity, for example, takes one step. The loop also stops if getBaseContext
     * returns the same object. Only an Activity can be reported invalid: an Application context,
     * or a wrapper whose base is null, yields true.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }

        Context baseContext = context;
        while (!(baseContext instanceof Activity) && baseContext instanceof ContextWrapper) {
            Context nextContext = ((ContextWrapper) baseContext).getBaseContext();
            if (nextContext == baseContext) {
                break; // Avoid infinite loop
            }
            baseContext = nextContext;
        }

        if (baseContext instanceof Activity) {
            Activity activity = (Activity) baseContext;
            return !activity.isDestroyed() && !activity.isFinishing();
        }

        return true; // Assume it's fine if it's not an Activity
    }
}
