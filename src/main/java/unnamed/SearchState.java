/*
 * One static counter shared by every reader; there is no instance state.
 */
package unnamed;

/**
 * The page of contact search results the lists have reached; a new search starts again at 1.
 */
final class SearchState {
	static int counter = 1;
}
