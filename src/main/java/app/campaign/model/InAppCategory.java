/*
 * Named group of MediaConstants entries. The entries list is kept by reference rather than copied,
 * so the caller's later edits remain visible.
 */
package app.campaign.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InAppCategory {
   public static final int DEFAULT_FLAGS = 0;
   public final String name;
   public final List<MediaConstants> entries;

   static {
      Collections.unmodifiableList(new ArrayList());
   }

   public InAppCategory(String name, List<MediaConstants> entries) {
      this.name = name;
      this.entries = entries;
   }
}
