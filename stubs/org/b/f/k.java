// Stand-in for the org.b library's request description (address, timeout, where to save the body).
package org.b.f;

public class k {
    final String uri;
    int connectTimeout = 15000;
    String savePath;

    public k(String uri) {
        this.uri = uri;
    }

    /** In milliseconds. */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** Saves the body to this file; the callback then gets the File. */
    public void ai(String savePath) {
        this.savePath = savePath;
    }
}
