// Stand-in for the org.b library's table description: a table named after its entity class.
package org.b.d.d;

public class e<T> {
    private final Class<T> entityType;

    public e(Class<T> entityType) {
        this.entityType = entityType;
    }

    public String getName() {
        return entityType.getSimpleName();
    }
}
