/*
 * Holds a payload's content callback, its categories, a time-range holder and a title, all in
 * final fields.
 */
package app.campaign.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InAppPayload {
   public static final int DEFAULT_FLAGS = 0;
   public final ContentCallback config;
   public final List<InAppCategory> items;
   public final TimeRangeHolder options;
   public final String title;

   static {
      Collections.unmodifiableList(new ArrayList());
   }

   public InAppPayload(ContentCallback config, List<InAppCategory> items, TimeRangeHolder options, String title) {
      this.config = config;
      // The list is stored as passed, so later changes the caller makes to it show through.
      this.items = items;
      this.options = options;
      this.title = title;
   }

   public static final class InAppPayloadBuilder {
      /**
       * Builder defaults are no config or options, an empty item list and an empty title.
       */
      public ContentCallback config = null;
      public final ArrayList items = new ArrayList();
      public TimeRangeHolder options = null;
      public String title = "";
   }
}
