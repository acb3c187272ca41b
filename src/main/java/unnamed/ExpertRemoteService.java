/*
 * Runs contact and profile operations in the background behind a loading dialog. Each public
 * action packs its arguments into a BackgroundTask tied to this service, and execute shows the
 * dialog when cancelable is set and starts a new thread with a ServiceTaskRunnable. Tasks reach
 * the shared ContactApi through the package-private service field, and cancelling the dialog calls
 * release on that same ContactApi.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.EduExperienceData;
import com.ralreno.oncon.data.UserBaseInfoData;
import com.ralreno.oncon.data.WorkExperienceData;
import com.ralreno.yiwen_expert.R;

public final class ExpertRemoteService implements DialogInterface.OnCancelListener {
    /**
     * These fields are package-private so the task and runnable classes in this package can read
     * them.
     */
    ProgressTaskRunner.ResultCallback callback;
    ContactApi service;
    LoadingDialog dialog;
    /**
     * Starts true; when false, execute starts tasks without showing the dialog.
     */
    boolean cancelable = true;
    private Context context;

    public ExpertRemoteService(Context context, ProgressTaskRunner.ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        this.service = new ContactApi(context);
        dialog = new LoadingDialog(context, R.style.NormalProgressDialog);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.setOnCancelListener(this);
    }

    public final void setCancelable(final boolean position) {
        cancelable = position;
    }

    /**
     * "0", "5" and "1" pick the bind token, bind secret and bind user id from the application
     * settings; any other value, null included, returns null.
     */
    public static String getUserInfoByType(String usertype) {
        String userInfo = null;
        if ("0".equals(usertype)) {
            userInfo = MyApplication.getInstance().settings.getBindToken();
        } else if ("5".equals(usertype)) {
            userInfo = MyApplication.getInstance().settings.getBindSecret();
        } else if ("1".equals(usertype)) {
            userInfo = MyApplication.getInstance().settings.getBindUserId();
        }
        return userInfo;
    }

    public final void queryAccount(final String id,
                                   final String type) {
        execute(new QueryAccountTask(this, id, type));
    }

    public final void submitFourFields(final String first,
                                       final String second,
                                       final String third,
                                       final String fourth) {
        execute(new SubmitFourFieldTask(this, first, second, third, fourth));
    }

    public final void submitThreeFields(final String first,
                                        final String second,
                                        final String third) {
        execute(new SubmitThreeFieldTask(this, first, second, third));
    }

    public final void loadFace(final String key, final String faceName) {
        execute(new FaceLoadTask(this, key, faceName));
    }

    public final void fetchByKey(final String std) {
        execute(new FetchByKeyTask(this, std));
    }

    public final void updateTwoFields(final String string,
                                      final String oldnickname) {
        execute(new QueryTwoFieldTask(this, string, oldnickname));
    }

    public final void updateThreeFields(final String first,
                                        final String second,
                                        final String third) {
        execute(new UpdateThreeFieldTask(this, first, second, third));
    }

    public final void updateFourFields(final String phone,
                                       final String mobile,
                                       final String newCode,
                                       final String imgCode) {
        execute(new UpdateFourFieldTask(this, phone, mobile, newCode, imgCode));
    }

    public final void sendThreeFields(final String mobile,
                                      final String fill,
                                      final String paramCode) {
        execute(new SendThreeFieldTask(this, mobile, fill, paramCode));
    }

    public final void fetchDefault() {
        execute(new FetchAllTask(this));
    }

    public final void fetchAll() {
        execute(new FetchAllServiceTask(this));
    }

    public final void saveUserInfo(final UserBaseInfoData itemData) {
        execute(new SaveUserInfoTask(this, itemData));
    }

    public final void saveWorkExperience(WorkExperienceData item) {
        execute(new SaveWorkExperienceTask(this, item));
    }

    public final void updateWorkExperience(WorkExperienceData item) {
        execute(new UpdateWorkExperienceTask(this, item));
    }

    public final void removeItem(final String code) {
        execute(new RemoveItemTask(this, code));
    }

    public final void saveEducation(final EduExperienceData item) {
        execute(new SaveEducationTask(this, item));
    }

    public final void updateEducation(final EduExperienceData item) {
        execute(new UpdateEducationTask(this, item));
    }

    public final void fetchItem(final String code) {
        execute(new FetchItemTask(this, code));
    }

    /**
     * A null task is ignored; if showing the dialog or starting the thread throws, the error is
     * only logged, so no task runs.
     */
    public void execute(ProgressTaskRunner.BackgroundTask task) {
        if (task != null) {
            try {
                if (cancelable) {
                    dialog.show();
                }

                new Thread(new ServiceTaskRunnable(this, task)).start();
            } catch (Exception e) {
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            }

        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The dialog's cancel only releases the ContactApi; it does not stop the thread that was
        // started.
        if (service != null) {
            service.release();
        }
    }

    public final void queryWithCount(final String key, final int count) {
        execute(new QueryWithCountTask(this, key, count));
    }
}
