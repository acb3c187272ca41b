/*
 * Comparator that handles null before handing over to String.compareTo.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders strings by their natural order; null comes first.
 */
public final class StringComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        // compare(null, "a") is -1, two nulls are equal, and compare("b", "a") is positive.
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}
