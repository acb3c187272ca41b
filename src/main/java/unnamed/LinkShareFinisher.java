/*
 * UI-thread callback posted by LinkShareThread that tells its activity the share was sent.
 */
package unnamed;

final class LinkShareFinisher implements Runnable {

    private LinkShareThread linkShareThread;

    LinkShareFinisher(LinkShareThread linkShare) {
        this.linkShareThread = linkShare;
    }

    @Override
    public void run() {
        linkShareThread.activity.onShareSent();
    }
}
