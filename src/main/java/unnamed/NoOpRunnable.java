/*
 * Runnable that does nothing; the task passed to the constructor is ignored.
 */
package unnamed;

final class NoOpRunnable implements Runnable {
	
	NoOpRunnable(LoadCstmBitmapTask task) {
	}
	
	@Override
	public void run() {
		// do nothing!
	}
}
