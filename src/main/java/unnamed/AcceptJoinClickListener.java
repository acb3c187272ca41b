/*
 * Starts approval of a tapped join request: shows the adapter's shared progress dialog if it is
 * not already up, then runs the audit on a new thread.
 */
package unnamed;

import android.view.View;

import com.ralreno.yiwen_expert.R;

/**
 * 同意申请监听
 */
final class AcceptJoinClickListener implements View.OnClickListener {

    SysMessageAdapter adapter;

    AcceptJoinClickListener(final SysMessageAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {

        final int position = (Integer) v.getTag(R.id.tag_position);

        if (!adapter.progressDialog.isShowing()) {
            adapter.progressDialog.show();
        }

        // The clicked label goes along so the UI handler can restyle it once the audit succeeds.
        new Thread(new AcceptJoinTask(this, position, v)).start();
    }
}
