/*
 * Deprecated contract for a store of values that are looked up, added and removed by id.
 */
package unnamed;

import java.util.Collection;

@Deprecated
public interface KeyedStore {
    Object lookup(Object id);

    boolean addEntry(Object id, Object value);

    Object removeEntry(Object id);

    Collection values();
}
