/*
 * Adds no message handling to Handler; it only carries the sync manager for its users.
 */
package unnamed;

import android.os.Handler;

/**
 * 账号同步的handler，持有AccountSyncManager供下载和对话框回调使用
 */
final class AccountSyncHandler extends Handler {

    AccountSyncManager manager;

    AccountSyncHandler(AccountSyncManager manager) {
        this.manager = manager;
    }
}
