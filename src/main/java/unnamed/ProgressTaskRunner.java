/*
 * Runs a BackgroundTask on a new thread, showing a loading dialog when cancelable is set, and
 * hands the task's ApiResult to a ResultCallback. TaskRunnable reads the callback, cancelable and
 * dialog fields from this runner, delivers the result, and dismisses the dialog only when
 * cancelable is set, matching the show in execute.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.ralreno.yiwen_expert.R;

public class ProgressTaskRunner implements DialogInterface.OnCancelListener {
    protected boolean cancelable = true;
    protected LoadingDialog dialog;
    protected ResultCallback callback;
    private Context context;

    public ProgressTaskRunner(final Context context, final ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        this.dialog = new LoadingDialog(context, R.style.NormalProgressDialog);
        this.dialog.setMessage(context.getString(R.string.loading));
        this.dialog.setOnCancelListener(this);
    }

    public final void setCancelable(final boolean position) {
        cancelable = position;
    }

    /**
     * A null task is ignored; an exception from showing the dialog or starting the thread is only
     * logged.
     */
    public final void execute(BackgroundTask task) {
        if (task != null) {
            try {
                if (cancelable) {
                    dialog.show();
                }
                new Thread(new TaskRunnable(this, task)).start();
            } catch (Exception e) {
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            }
        }
    }

    /**
     * Cancelling the dialog does nothing here, and the started task keeps running.
     */
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
    }

    /**
     * call runs on the worker thread; a null return is turned into status "1" by TaskRunnable.
     */
    public interface BackgroundTask {
        ApiResult call();
    }

    /**
     * Invoked on the worker thread that ran the task, not on the thread that called execute.
     */
    public interface ResultCallback {
        void onResult(final ApiResult result);
    }
}
