/*
 * Reads fields of a ViewEngine object to produce one of two view-engine log lines,
 * selected by kind.
 */
package inapp.view;

public final class InAppDimensionLog implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final ViewEngine inApp;

   public InAppDimensionLog(ViewEngine inApp, int kind) {
      this.kind = kind;
      // Fields are read when invoke() runs, not at construction.
      this.inApp = inApp;
   }

   @Override
   public final Object invoke() {
      StringBuilder builder;
      switch(this.kind) {
      case 0:
         builder = new StringBuilder();
         // Kind 0 reports device dimensions followed by status bar height; every other kind
         // reports the primary container exclusion instead.
         builder.append("InApp_8.5.0_ViewEngine createInApp() : Device Dimensions: ");
         builder.append(this.inApp.deviceDimensions);
         builder.append(" Status Bar height: ");
         builder.append(this.inApp.statusBarHeight);
         return builder.toString();
      default:
         builder = new StringBuilder();
         builder.append("InApp_8.5.0_ViewEngine getStyleDimensionsToExclude() : primaryContainerExcludeDimen: ");
         builder.append(this.inApp.primaryContainerExclude);
         return builder.toString();
      }
   }
}
