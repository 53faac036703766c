/*
 * Stand-in for the popup (tooltip bubble) builder of a showcase library that the registry does not
 * serve: a rounded, coloured bubble holding one text, aligned to its target. Called members only.
 */
package showcase;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PopupBuilder {
    public enum Alignment { START, CENTER, END }

    public final Content content;

    private PopupBuilder(Context context) {
        content = new Content(context);
    }

    public static PopupBuilder create(Context context) {
        return new PopupBuilder(context);
    }

    /** The bubble: a frame around one content view (childView), a TextView unless replaced by setCustomView. */
    public static final class Content extends FrameLayout {
        public View childView;
        public Alignment align = Alignment.CENTER;
        private final GradientDrawable background = new GradientDrawable();

        public Content(Context context) {
            super(context);
            TextView textView = new TextView(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            childView = textView;
            addView(childView);
            background.setColor(0xFFFFFFFF);
            background.setCornerRadius(padding);
            setBackground(background);
        }

        /** Replaces the bubble's content; text and colour setters then act on it when it is a TextView. */
        public void setCustomView(View view) {
            removeView(childView);
            childView = view;
            addView(view);
        }

        public void setTextColor(int color) {
            if (childView instanceof TextView) ((TextView) childView).setTextColor(color);
        }

        public void setText(String text) {
            if (childView instanceof TextView) ((TextView) childView).setText(text);
        }

        public void setAlign(Alignment align) {
            this.align = align;
        }

        public void setColor(int color) {
            background.setColor(color);
        }

        public void setCorner(int corner) {
            background.setCornerRadius(corner);
        }
    }
}
