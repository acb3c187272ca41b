/*
 * onActivity restarts the countdown; when it expires, run is posted on the main thread and
 * finishes the activity. Charging stops the countdown and unplugging restarts it. onPause and
 * shutdown do the same thing: remove the countdown and unregister the receiver.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a result, unless the device is charging.
 * The owner registers powerStatusReceiver for battery changes.
 */
public final class BatteryHelper implements Runnable {

  /**
   * 5 × 60 × 1000 = 300000 ms.
   */
  private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

  public final Activity activity;
  public final BroadcastReceiver powerStatusReceiver = new PowerStatusReceiver();
  private final Handler handler = new Handler(Looper.getMainLooper());

  public BatteryHelper(Activity activity) {
    this.activity = activity;
  }

  public final void onActivity() {
    // The old countdown is removed first, so only one is ever pending.
    handler.removeCallbacks(this);
    handler.postDelayed(this, INACTIVITY_DELAY_MS);
  }

  public final void onPause() {
    handler.removeCallbacks(this);
    unregister();
  }

  public final void stop() {
    handler.removeCallbacks(this);
  }

  public final void shutdown() {
    stop();
    unregister();
  }

  private void unregister() {
    // Unregistering a receiver that is not registered throws IllegalArgumentException, so calling
    // onPause and then shutdown does not throw.
    try {
      activity.unregisterReceiver(powerStatusReceiver);
    } catch (IllegalArgumentException e) {
      // Already unregistered.
    }
  }

  @Override
  public final void run() {
    activity.finish();
  }

  private final class PowerStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
        // 0 is on battery; any other value is a charger.
        if (intent.getIntExtra("plugged", -1) <= 0) {
          onActivity();
        } else {
          stop();
        }
      }
    }
  }
}
