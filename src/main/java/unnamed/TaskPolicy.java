package unnamed;

/**
 * How an image loading task runs (made by StringUtils2.createTaskPolicy).
 */
public interface TaskPolicy {
}
