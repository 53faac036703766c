/*
 * Wraps a single TimeRange so it travels as one options object.
 */
package app.campaign.model;

public final class TimeRangeHolder {
   public final TimeRange range;

   public TimeRangeHolder(TimeRange range) {
      this.range = range;
   }
}
