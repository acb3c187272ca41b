package unnamed;

/**
 * Makes the keys of cached images (made by StringUtils2.createCacheKeyFactory).
 */
public interface CacheKeyFactory {
}
