// Stand-in for the entry point of the small DB and HTTP library the app calls as org.b: databases on
// Android's SQLite.
package org.b;

import android.app.ActivityThread;

public class g {

    /** Opens the database that config describes, in the application's database folder. */
    public static a_2 c(b_2 config) {
        return new a_2(ActivityThread.currentApplication(), config);
    }
}
