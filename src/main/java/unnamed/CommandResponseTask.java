/*
 * A Runnable that, when run, passes the stored response's request id and command id to
 * MessageSessionManager.sendRequest along with the stored manager.
 */
package unnamed;

import com.ralreno.oncon.data.ResponseMessage;

/**
 * Answers a command that arrived in a chatroom message, with its request id and command id.
 */
final class CommandResponseTask implements Runnable {
    private final MessageSessionManager manager;
    private final ResponseMessage response;

    CommandResponseTask(MessageSessionManager manager, ResponseMessage response) {
        this.manager = manager;
        this.response = response;
    }

    @Override
    public void run() {
        MessageSessionManager.sendRequest(manager, response.getReqId(), response.getCommandId());
    }
}
