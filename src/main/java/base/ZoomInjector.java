/*
 * Contract a zoom activity's component fulfils; BaseZoomActivity casts generatedComponent() to it.
 */
package base;

import lokal.libraries.common.ui.activities.ZoomActivity;

public interface ZoomInjector {

    void injectZoom(ZoomActivity zoomActivity);

}
