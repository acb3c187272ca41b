/*
 * Runnable that calls notifyDataSetChanged on the FaceAdapter passed to its constructor.
 */
package unnamed;

final class AdapterRefreshRunnable implements Runnable {
	private FaceAdapter adapter;

	AdapterRefreshRunnable(FaceAdapter faceAdapter) {
		adapter = faceAdapter;
	}

	@Override
	public final void run() {
		adapter.notifyDataSetChanged();
	}
}
