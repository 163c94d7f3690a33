// Stand-in for the org.b library's listener told when a database file has an older version.
package org.b;

public interface d_2 {
    void a(a_2 db, int oldVersion, int newVersion);
}
