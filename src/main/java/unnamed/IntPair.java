/*
 * Plain mutable pair of int values with public fields and no behavior.
 */
package unnamed;

public final class IntPair {
    public int first;
    public int second;
}
