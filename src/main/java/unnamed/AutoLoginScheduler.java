/*
 * Cancels through ImManager's alarm manager and heartbeat intent; when no alarm manager is set,
 * nothing happens.
 */
package unnamed;

/**
 * The repeating IM heartbeat alarm that LoginTask sets at each login keeps the account logged in;
 * cancel stops it when the user logs out.
 */
final class AutoLoginScheduler {

	static void cancel() {
		ImManager imManager = ImManager.getInstance();
		if (imManager.alarmManager != null) {
			imManager.alarmManager.cancel(imManager.heartbeatIntent);
		}
	}
}
