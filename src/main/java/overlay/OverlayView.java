package overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.permissions.ImageListHolder;

/**
 * Overlay view whose promotion helper the view component fills when it is injected.
 */
public class OverlayView extends FrameLayout {

  public ImageListHolder promotionHelper;

  public OverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
