/*
 * Shares one static set of selected path strings across the process; it starts null, so readers
 * must check it before use.
 */
package unnamed;

import java.util.Set;

public final class SelectionHolder {
	public static Set<String> selectedPaths = null;
	
}
