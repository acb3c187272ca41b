/*
 * Runnable that calls loadSessions on the given manager, run on the constructor's background
 * thread.
 */
package unnamed;

final class SessionLoader implements Runnable {
	private MessageSessionManager sessionManager;

	SessionLoader(MessageSessionManager sessionsManager) {
		this.sessionManager = sessionsManager;
	}
	
	@Override
	public final void run() {
		sessionManager.loadSessions();
	}
}
