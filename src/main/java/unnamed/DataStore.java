package unnamed;

/**
 * A store of values kept for the application (made by StringUtils2.createDataStore).
 */
public interface DataStore {
}
