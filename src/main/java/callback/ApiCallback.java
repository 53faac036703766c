/*
 * Outcome of one backend request made through a presenter or service: the parsed body on
 * success, the server's message on an error reply, and the failure's message when no reply came
 * (no network, timeout).
 */
package callback;

public interface ApiCallback {
    void onSuccess(Object result);

    void onError(String message);

    void onFailure(String message);
}
