// Stand-in for the org.b library's listener told when a database is opened.
package org.b;

public interface c_2 {
    void a(a_2 db);
}
