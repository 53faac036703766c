/*
 * Callback that receives a TokenType instance when invoked.
 */
package app.deletion.ui;

import app.fragment.TokenType;

public interface TokenTypeListener {
  void onTokenType(TokenType dialogData);
}
