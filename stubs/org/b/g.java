// Stand-in for the entry point of the small DB and HTTP library the app calls as org.b: databases on
// Android's SQLite, HTTP through OkHttp.
package org.b;

import android.app.ActivityThread;

import org.b.f.HttpManager;

public class g {

    /** Opens the database that config describes, in the application's database folder. */
    public static a_2 c(b_2 config) {
        return new a_2(ActivityThread.currentApplication(), config);
    }

    private static HttpManager http;

    public static synchronized HttpManager ig() {
        if (http == null) http = new HttpManager();
        return http;
    }
}
