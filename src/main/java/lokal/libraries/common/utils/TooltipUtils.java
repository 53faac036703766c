/*
 * Shows a showcase highlight over a view found in a container, with a popup bubble holding the
 * given text. The popup content is styled first. It is then attached to a ShowcaseView together
 * with the target, mask and fade settings, and show runs last, once every option is set. The isRTL
 * flag switches the whole palette: white text on a blue, rounded bubble with one mask color, or
 * black text on white with the other mask color.
 */
package lokal.libraries.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import showcase.PopupBuilder;
import showcase.ShowcaseEventListener;
import showcase.ShowcasePrefs;
import showcase.ShowcaseView;
import showcasetarget.ShowcaseTarget;

public final class TooltipUtils {

    public static void showTooltip(Activity context,
            ViewGroup containerView,
            int targetViewId,
            String text,
            boolean singeShot,
            PopupBuilder.Alignment popupAlign,
            ShowcaseEventListener showcaseListener,
            boolean persist,
            boolean isRTL) {
        // Only a view that is found and not VISIBLE cancels the tooltip. When the id is not found,
        // the lookup gives null and the showcase is still built.
        View targetView = containerView.findViewById(targetViewId);
        if (targetView != null && targetView.getVisibility() != View.VISIBLE) {
            return;
        }

        PopupBuilder popupBuilder = PopupBuilder.create(context);
        int textColor;
        float textSize;

        if (isRTL) {
            textColor = Color.WHITE;
            textSize = context.getResources().getDimension(2131165396);
        } else {
            textColor = Color.BLACK;
            textSize = context.getResources().getDimension(2131166632);
        }
        popupBuilder.content.setTextColor(textColor);
        popupBuilder.content.setText(text);
        View contentChild = popupBuilder.content.childView;
        // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to keep it from
        // being scaled again as sp.
        if (contentChild instanceof TextView) {
            ((TextView) contentChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        popupBuilder.content.postInvalidate();
        popupBuilder.content.setAlign(popupAlign);
        int backgroundColor;
        if (isRTL) {
            backgroundColor = Color.parseColor("#129bff");
        } else {
            backgroundColor = Color.WHITE;
        }
        popupBuilder.content.setColor(backgroundColor);
        if (isRTL) {
            popupBuilder.content.setCorner(60);
        }

        ShowcaseView.ShowcaseBuilder showcaseBuilder = new ShowcaseView.ShowcaseBuilder(context);
        ShowcaseTarget showcaseTarget = new ShowcaseTarget(targetView);
        ShowcaseView showcaseView = showcaseBuilder.showcaseView;
        showcaseView.setTarget(showcaseTarget);
        ShowcaseView.setPopup(showcaseView, popupBuilder);
        ShowcaseView.enablePopup(showcaseView);
        showcaseBuilder.shapeType = 1;
        showcaseBuilder.fullWidth = false;
        ShowcaseView.enableDismissOnTouch(showcaseView);
        ShowcaseView.enableOverNavigationBar(showcaseView);
        ShowcaseView.setMaskColor(showcaseView, context.getResources().getColor(isRTL ? 2131100924 : 2131100923));
        ShowcaseView.setFadeDuration(showcaseView, 200);
        // With persist set, the showcase is marked single use and given prefs holding the view's
        // context and this id, so every tooltip on the same targetViewId shares one record.
        if (persist) {
            // the target view id doubles as the key that remembers the tooltip was shown
            String showcaseId = String.valueOf(targetViewId);
            showcaseView.singleUse = true;
            Context viewContext = showcaseView.getContext();
            ShowcasePrefs prefs = new ShowcasePrefs();
            prefs.context = viewContext;
            prefs.showcaseId = showcaseId;
            showcaseView.singleUsePrefs = prefs;
        }
        // The listener is added only when the showcase already has a listener list.
        if (showcaseListener != null) {
            ArrayList listeners = showcaseView.listeners;
            if (listeners != null) {
                listeners.add(showcaseListener);
            }
        }
        if (singeShot) {
            ShowcaseView.applySingleShot(showcaseView);
        }
        showcaseBuilder.show();
    }
}
