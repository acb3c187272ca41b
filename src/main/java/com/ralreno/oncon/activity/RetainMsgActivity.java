/*
 * Lets the user choose how long chat history is kept, or clear it. The choice is stored in
 * AccountData as "1" for three months, "2" for forever or "3" for seven days, and one tick image
 * marks it. Forever is applied at once, while the three-month, seven-day and clear-all options
 * open confirmation popups whose confirm items carry their own listener classes. ClearMsgTask does
 * the deletion off the main thread: stored messages, notifications, open IM list screens and
 * cached files are removed, either before a cutoff or entirely, depending on its argument.
 */
package com.ralreno.oncon.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.ralreno.oncon.app.im.ui.IMBatchMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMSysMessageListActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.io.File;

import unnamed.CachePaths;
import unnamed.EvaluationPopup;
import unnamed.FileUtils;
import unnamed.ImNotificationManager;
import unnamed.MessageSessionManager;
import unnamed.RetainMsgClearRecordListener;
import unnamed.RetainMsgDeleteOtherListener;
import unnamed.RetainMsgDeleteRunnable;
import unnamed.RetainMsgDeleteSelectedListener;
import unnamed.StringUtils2;
import unnamed.ThumbPaths;

/**
 * 设置-隐私-清空聊天记录
 */
public class RetainMsgActivity extends BaseActivity {

    /**
     * Bottom popups anchored to topLayout that confirm the three-month, seven-day and clear-all
     * actions; the static getters give other classes access to these popups and to the tick
     * images.
     */
    private EvaluationPopup threeMonthDialog;
    private EvaluationPopup sevenDayDialog;
    private EvaluationPopup clearRecordDialog;

    private ImageView threeMonthImg;
    private ImageView foreverImg;
    private ImageView sevenDayImg;
    private String choiceItem;

    public static EvaluationPopup getThreeMonthDialog(RetainMsgActivity activity) {
        return activity.threeMonthDialog;
    }

    public static EvaluationPopup getSevenDayDialog(RetainMsgActivity activity) {
        return activity.sevenDayDialog;
    }

    public static EvaluationPopup getClearRecordDialog(RetainMsgActivity activity) {
        return activity.clearRecordDialog;
    }

    public static ImageView getThreeMonthImg(RetainMsgActivity activity) {
        return activity.threeMonthImg;
    }

    public static ImageView getForeverImg(RetainMsgActivity activity) {
        return activity.foreverImg;
    }

    public static ImageView getSevenDayImg(RetainMsgActivity activity) {
        return activity.sevenDayImg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retain_message);

        threeMonthImg = (ImageView) findViewById(R.id.three_month_img);
        foreverImg = (ImageView) findViewById(R.id.forever_img);
        sevenDayImg = (ImageView) findViewById(R.id.seven_day_img);

        // 保留三个月确认弹窗
        threeMonthDialog = new EvaluationPopup(this);
        threeMonthDialog.setTitle(R.string.delete_three_month);
        threeMonthDialog.addItem(R.string.confirm, new RetainMsgDeleteSelectedListener(this));
        // 保留七天确认弹窗
        sevenDayDialog = new EvaluationPopup(this);
        sevenDayDialog.setTitle(R.string.delete_seven_day);
        sevenDayDialog.addItem(R.string.confirm, new RetainMsgDeleteOtherListener(this));
        // 清空聊天记录确认弹窗
        clearRecordDialog = new EvaluationPopup(this);
        clearRecordDialog.setTitle(R.string.will_clear_msg_record);
        clearRecordDialog.addItem(R.string.confirm, new RetainMsgClearRecordListener(this));

        choiceItem = AccountData.getInstance().getChioceItem();
        threeMonthImg.setVisibility(View.GONE);
        foreverImg.setVisibility(View.GONE);
        sevenDayImg.setVisibility(View.GONE);
        // An empty stored choice counts as "1", so three months is the default; any other unknown
        // value leaves all three ticks hidden.
        if(TextUtils.isEmpty(choiceItem) || "1".equals(choiceItem)){
            threeMonthImg.setVisibility(View.VISIBLE);
        }else if("2".equals(choiceItem)){
            foreverImg.setVisibility(View.VISIBLE);
        }else if("3".equals(choiceItem)){
            sevenDayImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_TV_left:
                this.finish();
                break;
            case R.id.retain_three_month:
                // The null and isShowing checks stop a second tap from showing the popup again.
                if (threeMonthDialog != null && !threeMonthDialog.isShowing())
                    threeMonthDialog.showAtLocation((View) findViewById(R.id.topLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.retain_forever:
                // Forever needs no deletion, so it is saved and ticked without a popup.
                AccountData.getInstance().setChioceItem("2");
                threeMonthImg.setVisibility(View.GONE);
                foreverImg.setVisibility(View.VISIBLE);
                sevenDayImg.setVisibility(View.GONE);
                break;
            case R.id.retain_seven_day:
                if (sevenDayDialog != null && !sevenDayDialog.isShowing())
                    sevenDayDialog.showAtLocation((View) findViewById(R.id.topLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.clearMsgRecordRL:
                if (clearRecordDialog != null && !clearRecordDialog.isShowing())
                    clearRecordDialog.showAtLocation((View) findViewById(R.id.topLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
        }
    }

    /**
     * A non-static inner class: owner is the enclosing activity, used for the storage path, the
     * progress display and the post to the UI thread.
     */
    public final class ClearMsgTask extends AsyncTask<String, String, String> {

        private RetainMsgActivity owner;
        /**
         * Set from the first argument in doInBackground and public, so it can be read after the
         * run; the runnable posted at the end receives this task.
         */
        public String choice;


        public ClearMsgTask() {
            choice = "";
            owner = RetainMsgActivity.this;
        }

        public static RetainMsgActivity getOwner(ClearMsgTask task) {
            return task.owner;
        }

        @Override
        protected final String doInBackground(String... args) {
            // At least one argument is required, and this read sits outside the try, so a missing
            // argument throws before any cleanup and before the finally block.
            choice = args[0];
            try {

                // "3" deletes messages older than the seven-days cutoff, "1" those older than the
                // three-months cutoff. Any other value clears everything.
                if ("3".equals(choice)) {
                    MessageSessionManager.getInstance().deleteMessagesBefore(StringUtils2.getSevenDaysAgo());
                } else if ("1".equals(choice)) {
                    MessageSessionManager.getInstance().deleteMessagesBefore(StringUtils2.getNinetyDaysAgo());
                } else
                    MessageSessionManager.getInstance().clearAll();

                // Notifications and the open screens of the four IM message-list classes are
                // cleared for every choice, not only for clear-all.
                ImNotificationManager.getInstance().clearAll();

                MyApplication.getInstance().activityStack.finishAllOf(IMMessageListActivity.class);
                MyApplication.getInstance().activityStack.finishAllOf(IMGroupMessageListActivity.class);
                MyApplication.getInstance().activityStack.finishAllOf(IMBatchMessageListActivity.class);
                MyApplication.getInstance().activityStack.finishAllOf(IMSysMessageListActivity.class);

                String filePath;
                // Environment reports "mounted" when external storage is usable. Without it the
                // app folder is the files dir plus /oncon/; with it, the folder is the external
                // storage root plus the package name plus /oncon/.
                if (!Environment.getExternalStorageState().equals("mounted"))
                    filePath = new StringBuilder(String.valueOf(owner.getFilesDir()
                            .getAbsolutePath())).append(File.separator)
                            .append("oncon").append(File.separator).toString();
                else {
                    filePath = new StringBuilder(String.valueOf(Environment
                            .getExternalStorageDirectory().getAbsolutePath()))
                            .append(File.separator).append(owner.getPackageName()).append(File.separator)
                            .append("oncon").append(File.separator).toString();
                }

                File file;
                // The four folders (thumb0Dir, thumb1Dir, the app folder and musicDir) are handled
                // the same way in each branch, and each only if it exists. "3" and "1" pass the
                // seven-day or ninety-day cutoff, the same one used for messages, to
                // deleteFilesBefore as a long; any other choice deletes the folders recursively.
                if ("3".equals(choice)) {
                    file = new File(ThumbPaths.thumb0Dir);
                    if (file.exists())
                        FileUtils.deleteFilesBefore(file, Long.valueOf(StringUtils2.getSevenDaysAgo()).longValue());

                    file = new File(ThumbPaths.thumb1Dir);
                    if (file.exists())
                        FileUtils.deleteFilesBefore(file, Long.valueOf(StringUtils2.getSevenDaysAgo()).longValue());

                    file = new File(filePath);
                    if (file.exists())
                        FileUtils.deleteFilesBefore(file, Long.valueOf(StringUtils2.getSevenDaysAgo()).longValue());

                    file = new File(CachePaths.musicDir);
                    if (file.exists())
                        FileUtils.deleteFilesBefore(file, Long.valueOf(StringUtils2.getSevenDaysAgo()).longValue());
                } else if ("1".equals(choice)) {
                    file = new File(ThumbPaths.thumb0Dir);
                    if (file.exists())
                        FileUtils.deleteFilesBefore(file, Long.valueOf(StringUtils2.getNinetyDaysAgo()).longValue());

                    file = new File(ThumbPaths.thumb1Dir);
                    if (file.exists())
                        FileUtils.deleteFilesBefore(file, Long.valueOf(StringUtils2.getNinetyDaysAgo()).longValue());

                    file = new File(filePath);
                    if (file.exists())
                        FileUtils.deleteFilesBefore(file, Long.valueOf(StringUtils2.getNinetyDaysAgo()).longValue());

                    file = new File(CachePaths.musicDir);
                    if (file.exists())
                        FileUtils.deleteFilesBefore(file, Long.valueOf(StringUtils2.getNinetyDaysAgo()).longValue());
                } else {
                    file = new File(ThumbPaths.thumb0Dir);
                    if (file.exists())
                        FileUtils.deleteRecursively(file);

                    file = new File(ThumbPaths.thumb1Dir);
                    if (file.exists())
                        FileUtils.deleteRecursively(file);

                    file = new File(filePath);
                    if (file.exists())
                        FileUtils.deleteRecursively(file);

                    file = new File(CachePaths.musicDir);
                    if (file.exists())
                        FileUtils.deleteRecursively(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the deletion succeeded: the progress display is dismissed
                // and RetainMsgDeleteRunnable is posted to the UI thread with this task.
                // onPostExecute and onProgressUpdate are left empty.
                try {
                    owner.dismissProgress();
                    owner.runOnUiThread(new RetainMsgDeleteRunnable(this));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }
}
