/*
 * Forwards a task result to the activity's workHandler as message 3025 with the ApiResult as its
 * obj, so it is handled on that handler's thread.
 */
package unnamed;

final class MessageSendCallback implements ProgressTaskRunner.ResultCallback {

    private ContactActionClickListener owner;

    MessageSendCallback(ContactActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        this.owner.activity.workHandler
                .obtainMessage(3025, apiResult)
                .sendToTarget();
    }
}
