package unnamed;

/**
 * Told by SelectionManager when the selection changes (the ribbon menu's helper).
 */
public interface MenuHelper {
}
