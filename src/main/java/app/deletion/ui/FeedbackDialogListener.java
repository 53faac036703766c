/*
 * Callback that receives a WriteToUsFragment instance when invoked.
 */
package app.deletion.ui;

public interface FeedbackDialogListener {
  void onFeedbackDialog(WriteToUsFragment feedbackWriteFragment);
}
