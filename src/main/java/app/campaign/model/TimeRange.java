/*
 * Plain pair of long start and end values, stored as given.
 */
package app.campaign.model;

public final class TimeRange {
   public final long start;
   public final long end;

   public TimeRange(long start, long end) {
      this.start = start;
      this.end = end;
   }
}
