/*
 * Reacts to a change on a rating bar by running the rating-change action configured on the widget.
 * It finds the first RatingChangeAction among the widget's actions and picks the template item for
 * the new rating. It then attaches that item's content to the action's actions and hands the
 * action to an ActionHandler bound to the current activity. Each step that finds nothing logs and
 * returns, and any Throwable inside the steps is caught and logged once at the end instead of
 * leaving the callback.
 */
package inapp.view;

import app.action.RatingChangeAction;
import app.registry.RatingWidgetPayload;
import app.logging.Logger2;
import sdkmodel.SdkInstance;
import sdkmodel.SdkLogger;
import inapp.action.ActionHandler;
import inapp.action.CurrentActivityHolder;
import inapp.rating.RatingTemplate;
import inapp.rating.RatingTemplateItem;
import app.inapp.logging.LogMessageSupplier;

import android.app.Activity;
import android.widget.RatingBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
   public final ViewEngine inApp;
   public final RatingWidgetPayload widget;
   /**
    * Supplies the rating-to-item lookup that decides what content the action carries.
    */
   public final RatingTemplate template;

   public RatingBarChangeListener(ViewEngine inApp, RatingWidgetPayload widget, RatingTemplate template) {
      this.inApp = inApp;
      this.widget = widget;
      this.template = template;
   }

   @Override
   public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
      RatingWidgetPayload widget = this.widget;
      RatingTemplate template = this.template;
      ViewEngine inApp = this.inApp;
      SdkInstance sdkInstance = inApp.sdkInstance;

      Throwable error;
      // Each try stores its Throwable in error and breaks out of this block to the shared failure
      // log after it; normal paths return from inside.
      failed: {
         RatingChangeAction ratingChangeAction;
         try {
            SdkLogger logger = sdkInstance.logger;
            RatingChangedLog ratingLog = new RatingChangedLog(rating);
            logger.getClass();
            Logger2.c(logger, 0, null, null, ratingLog, 7);
            List actions = widget.actions;
            // Stays null when the widget has no actions or none is a RatingChangeAction; otherwise
            // only the first match is used and later ones are ignored.
            ratingChangeAction = null;
            if (actions != null) {
               Iterable iterable = (Iterable)actions;
               Collection filtered = (Collection)(new ArrayList());
               Iterator iterator = iterable.iterator();

               Object action;
               while(iterator.hasNext()) {
                  action = iterator.next();
                  if (action instanceof RatingChangeAction) {
                     filtered.add(action);
                  }
               }

               actions = (List)filtered;
               if (!filtered.isEmpty()) {
                  ratingChangeAction = (RatingChangeAction)actions.get(0);
               }
            }
         } catch (Throwable e) {
            error = e;
            break failed;
         }

         if (ratingChangeAction == null) {
            try {
               SdkLogger logger = sdkInstance.logger;
               LogMessageSupplier missingActionLog = new LogMessageSupplier(1);
               logger.getClass();
               Logger2.c(logger, 0, null, null, missingActionLog, 7);
            } catch (Throwable e) {
               error = e;
               break failed;
            }

            return;
         }

         RatingTemplateItem item;
         try {
            // The float rating is truncated to an int key, so 3.5 looks up item 3; a lookup that
            // throws goes to the failure path.
            item = (RatingTemplateItem)template.ratingItems.get((int)rating);
         } catch (Throwable e) {
            error = e;
            break failed;
         }

         if (item == null) {
            try {
               SdkLogger logger = sdkInstance.logger;
               RatingIconNotFoundLog iconLog = new RatingIconNotFoundLog(rating);
               logger.getClass();
               Logger2.c(logger, 1, null, null, iconLog, 6);
            } catch (Throwable e) {
               error = e;
               break failed;
            }

            return;
         }

         try {
            // Content is attached before executeAction runs, so the executed actions already carry
            // the chosen item's content.
            ViewEngineUtilsKt.setContentOnActions(item.content, ratingChangeAction.getActions());
            CurrentActivityHolder holder = CurrentActivityHolder.INSTANCE;
            Activity activity = CurrentActivityHolder.getActivity();
            // Without a current activity no ActionHandler can be built, so the action is dropped
            // after a log line.
            if (activity == null) {
               SdkLogger logger = sdkInstance.logger;
               ContainerCreationLog noActivityLog = new ContainerCreationLog(2);
               logger.getClass();
               Logger2.c(logger, 0, null, null, noActivityLog, 7);
               return;
            }

            (new ActionHandler(activity, sdkInstance)).executeAction(inApp.rootView, inApp.contentCallback, ratingChangeAction);
            return;
         } catch (Throwable e) {
            error = e;
         }
      }

      SdkLogger logger = sdkInstance.logger;
      ViewEngineLog failureLog = new ViewEngineLog(1);
      logger.getClass();
      Logger2.c(logger, 1, error, null, failureLog, 4);
   }
}
