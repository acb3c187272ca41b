/*
 * Contract for a function that maps one string to another.
 */
package unnamed;

public abstract interface StringTransformer {
    public abstract String transform(String value);
}
