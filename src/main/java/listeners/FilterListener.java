/*
 * Host of the filter screen's rows: the filter group, checkbox and dropdown delegates hold it and
 * hand their taps to it (the filters activity implements it).
 */
package listeners;

public interface FilterListener {
}
