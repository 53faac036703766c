/*
 * Callback that receives a TokenType instance when invoked.
 */
package app.deletion.ui;

public interface TokenTypeListener {
  void onTokenType(TokenType dialogData);
}
