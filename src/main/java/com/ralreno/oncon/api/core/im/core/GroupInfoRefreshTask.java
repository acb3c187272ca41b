/*
 * Runnable that makes OnconIMCore reload group information from the server, passing false to
 * initGroupInfosFromServer2.
 */
package com.ralreno.oncon.api.core.im.core;

class GroupInfoRefreshTask implements Runnable {
    final OnconIMCore core;

    GroupInfoRefreshTask(OnconIMCore core)  {
        this.core = core;
    }

    public void run() {
        core.initGroupInfosFromServer2(false);
    }
}
