// Stand-in for the org.b library's request callback, called on the main thread: onSuccess with the
// body as a String (or the saved File when the request names a save path), or onError; then
// onFinished.
package org.b.b;

public interface e {
    void onSuccess(Object result) throws Throwable;

    /** isOnCallback: the error was thrown by onSuccess. */
    void onError(Throwable ex, boolean isOnCallback);

    void onCancelled(d cex);

    void onFinished();
}
