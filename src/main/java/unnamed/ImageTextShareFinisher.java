/*
 * Runs on the UI thread to tell the sharing thread's activity that the share has been sent.
 */
package unnamed;

final class ImageTextShareFinisher implements Runnable {

    private ImageTextShareThread imageTextSend;

    ImageTextShareFinisher(ImageTextShareThread imageTextSend) {
        this.imageTextSend = imageTextSend;
    }

    @Override
    public void run() {
        imageTextSend.activity.onShareSent();
    }
}
