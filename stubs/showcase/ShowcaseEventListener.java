/*
 * Stand-in for the listener of a showcase (tooltip highlight) library that the registry does not
 * serve: told when a showcase is shown and when it is dismissed.
 */
package showcase;

public interface ShowcaseEventListener {
    void onShowcaseStarted(ShowcaseView showcaseView);

    void onShowcaseEnded(ShowcaseView showcaseView);
}
