package unnamed;

/**
 * The terminal's customisation data; AccountSyncManager keeps none (see getTerminalInfo).
 */
final class TerminalInfo {
}
