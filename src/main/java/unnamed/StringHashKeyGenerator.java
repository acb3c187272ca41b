/*
 * Maps a string to the decimal text of its hashCode.
 */
package unnamed;

public final class StringHashKeyGenerator implements StringTransformer {
    @Override
    public final String transform(String value) {
        // For example, "a" becomes "97". Different strings can share a key, and negative hashes
        // give a leading minus sign.
        String key = String.valueOf(value.hashCode());
        return key;
    }
}
