/*
 * A no-op task that QuestionPullDownLoader posts to the UI thread when the pulldown string is
 * empty; the parent argument is ignored.
 */
package unnamed;

final class EmptyRunnable implements Runnable {
    EmptyRunnable(QuestionPullDownLoader parent) {

    }

    @Override
    public final void run() {

    }
}
