/*
 * Callbacks for a consumer of T: subscription handoff, each item, error, completion.
 */
package app.reactive;

public interface Subscriber<T> {

    void onSubscribe(Subscription subscription);

    void onNext(T item);

    void onError(Throwable throwable);

    void onComplete();
}
