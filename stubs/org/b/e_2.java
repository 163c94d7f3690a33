// Stand-in for the org.b library's listener told when a table is created.
package org.b;

public interface e_2 {
    void a(a_2 db, org.b.d.d.e<?> table);
}
