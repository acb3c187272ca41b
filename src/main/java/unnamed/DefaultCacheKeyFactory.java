package unnamed;

/**
 * The CacheKeyFactory in use.
 */
public final class DefaultCacheKeyFactory implements CacheKeyFactory {
}
