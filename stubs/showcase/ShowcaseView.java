/*
 * Stand-in for the view of a showcase (tooltip highlight) library that the registry does not
 * serve: a full-screen mask over the activity with the popup bubble placed below its target (or
 * above it near the bottom of the screen), faded in, dismissed by a touch, and shown only once per
 * id when single use is set. Called members only.
 */
package showcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import showcasetarget.ShowcaseTarget;

public final class ShowcaseView extends FrameLayout {
    public ShowcaseTarget target;
    public PopupBuilder popup;
    public boolean popupEnabled;
    public boolean dismissOnTouch;
    public boolean overNavigationBar;
    public int maskColor = 0x99000000;
    public int fadeDuration = 300;
    public boolean singleUse;
    public ShowcasePrefs singleUsePrefs;
    public ArrayList<ShowcaseEventListener> listeners = new ArrayList<>();

    public ShowcaseView(Context context) {
        super(context);
    }

    public void setTarget(ShowcaseTarget target) {
        this.target = target;
    }

    public static void setPopup(ShowcaseView view, PopupBuilder popup) {
        view.popup = popup;
    }

    public static void enablePopup(ShowcaseView view) {
        view.popupEnabled = true;
    }

    public static void enableDismissOnTouch(ShowcaseView view) {
        view.dismissOnTouch = true;
    }

    public static void enableOverNavigationBar(ShowcaseView view) {
        view.overNavigationBar = true;
    }

    public static void setMaskColor(ShowcaseView view, int color) {
        view.maskColor = color;
    }

    public static void setFadeDuration(ShowcaseView view, int duration) {
        view.fadeDuration = duration;
    }

    /** A single-shot showcase is one that is shown once and then remembered. */
    public static void applySingleShot(ShowcaseView view) {
        view.singleUse = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        animate().alpha(0f).setDuration(fadeDuration).withEndAction(() -> {
            parent.removeView(this);
            for (ShowcaseEventListener listener : new ArrayList<>(listeners)) listener.onShowcaseEnded(this);
        });
    }

    void show(Activity activity) {
        if (singleUse && singleUsePrefs != null) {
            if (singleUsePrefs.hasShown()) return;
            singleUsePrefs.setShown();
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        setBackgroundColor(maskColor);
        if (popupEnabled && popup != null) {
            Rect bounds = target != null ? target.getBounds() : new Rect();
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            PopupBuilder.Alignment align = popup.content.align;
            params.gravity = Gravity.TOP | (align == PopupBuilder.Alignment.START ? Gravity.START
                    : align == PopupBuilder.Alignment.END ? Gravity.END : Gravity.CENTER_HORIZONTAL);
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            if (bounds.bottom > screenHeight * 2 / 3) {
                params.gravity = (params.gravity & ~Gravity.TOP) | Gravity.BOTTOM;
                params.bottomMargin = screenHeight - bounds.top;
            } else {
                params.topMargin = bounds.bottom;
            }
            addView(popup.content, params);
        }
        setAlpha(0f);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animate().alpha(1f).setDuration(fadeDuration);
        for (ShowcaseEventListener listener : new ArrayList<>(listeners)) listener.onShowcaseStarted(this);
    }

    public static final class ShowcaseBuilder {
        public final Activity activity;
        public final ShowcaseView showcaseView;
        /** 0 circle, 1 rectangle around the target; the mask here is drawn plain either way. */
        public int shapeType;
        public boolean fullWidth;

        public ShowcaseBuilder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new ShowcaseView(activity);
        }

        public ShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
