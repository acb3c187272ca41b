/*
 * UI-thread task posted by NameCardSendThread that calls the activity's onShareSent once the name
 * card has been sent.
 */
package unnamed;

final class NameCardSendFinisher implements Runnable {

    private NameCardSendThread nameCardSendThread;

    NameCardSendFinisher(NameCardSendThread nameCardSend) {
        this.nameCardSendThread = nameCardSend;
    }

    @Override
    public void run() {
        nameCardSendThread.activity.onShareSent();
    }
}
