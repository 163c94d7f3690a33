// Stand-in for the org.b library's report that a request was cancelled.
package org.b.b;

public class d extends RuntimeException {
    public d(String message) {
        super(message);
    }
}
