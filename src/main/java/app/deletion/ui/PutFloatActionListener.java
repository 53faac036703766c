/*
 * Callback that receives a PutFloatAction instance when invoked.
 */
package app.deletion.ui;

public interface PutFloatActionListener {
  void onPutFloatAction(PutFloatAction action);
}
