// Stand-in for the org.b library's database description (name, version, listeners).
package org.b;

public class b_2 {
    String name = "app.db";
    int version = 1;
    c_2 openListener;
    d_2 upgradeListener;
    e_2 tableListener;

    /** The database file's name. */
    public b_2 W(String name) {
        this.name = name;
        return this;
    }

    /** The schema version; a higher one than the file's calls the upgrade listener. */
    public b_2 A(int version) {
        this.version = version;
        return this;
    }

    public b_2 a(c_2 openListener) {
        this.openListener = openListener;
        return this;
    }

    public b_2 a(d_2 upgradeListener) {
        this.upgradeListener = upgradeListener;
        return this;
    }

    public b_2 a(e_2 tableListener) {
        this.tableListener = tableListener;
        return this;
    }
}
