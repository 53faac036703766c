/*
 * Loads an image URL into an ImageView through Glide. When the context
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

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class ImageLoader {

    public static void loadImage(final Context context, final String url, final ImageView imageView, final int placeholderResId) {
        if (!isContextValid(context)) {
            imageView.setImageResource(placeholderResId);
            return;
        }
        // Empty and null URLs then reach the request as the same null model.
        final String finalUrl = url != null && url.isEmpty() ? null : url;

        Glide.with(context).load(finalUrl)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .centerCrop()
                .into(imageView);
    }

    public static void loadImageWithFade(final Context context, final String url, final ImageView imageView, final int placeholderResId) {
        if (!isContextValid(context)) {
            imageView.setImageResource(placeholderResId);
            return;
        }
        final String finalUrl = url != null && url.isEmpty() ? null : url;

        RequestBuilder<Drawable> request = Glide.with(context).load(finalUrl);
        // A 300 ms cross-fade is set on the request.
        request.transition(DrawableTransitionOptions.withCrossFade(300))
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .centerCrop()
                .into(imageView);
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
