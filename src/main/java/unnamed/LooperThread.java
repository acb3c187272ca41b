/*
 * Thread that prepares a Looper for itself and then runs its message loop until that looper is
 * quit.
 */
package unnamed;

import android.os.Looper;

final class LooperThread extends Thread {
    public final void run() {
        Looper.prepare();
        Looper.loop();
    }
}
