/*
 * Main-thread dispatcher for the short flow edit screen: tasks and callbacks post codes here, and
 * each case works on the activity's views and lists. Codes 100 and 101 end a submit, 102 to 106
 * attach a recorded clip to one of five audio slots, 110 starts the submit, 113 passes loaded
 * config to the activity, and 9999 hides the progress dialog. Any other code, including 0, falls
 * to the default and does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralreno.oncon.activity.ShortFlowEditAcitvity;
import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView;
import com.ralreno.oncon.data.ShortFlowConfigData;
import com.ralreno.oncon.data.ShortFolwResData;

public final class ShortFlowEditHandler extends Handler {
   private ShortFlowEditAcitvity activity;

   public ShortFlowEditHandler(ShortFlowEditAcitvity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      Intent intent;
      switch (msg.what) {
         case 100:
            // 提交成功后
            ShortFlowEditAcitvity.getImageList(activity).clear();
            ShortFlowEditAcitvity.getAudioPathList(activity).clear();
            ShortFlowEditAcitvity.getExtraTextList(activity).clear();
            activity.postDelayedTick(1L);

            // msg.obj is the API data that SubmitShortFlowTask attaches to code 100, cast here to
            // ShortFolwResData.
            ShortFolwResData folwResData = (ShortFolwResData) msg.obj;
            String sid = folwResData.sid;
            String sidName = folwResData.sid_name;
            ShortFlowEditAcitvity.getQuestionEdit(activity).setText("");
            // Once the form is cleared, the screen opens the main tab screen on its AD tab,
            // returns RESULT_OK to its caller and finishes.
            ShortFlowEditAcitvity.clearAll(activity);
            intent = new Intent(activity, TabMainActivity.class);
            intent.putExtra("menu_tag", "AD");
            activity.startActivity(intent);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            break;

         case 101:
            // 提交失败后
            ShortFlowEditAcitvity.getImageList(activity).clear();
            ShortFlowEditAcitvity.getAudioPathList(activity).clear();
            ShortFlowEditAcitvity.getExtraTextList(activity).clear();
            activity.postDelayedTick(1L);
            // On failure the question text and the rest of the form are left as they are; only a
            // toast is shown.
            activity.showToast(com.ralreno.yiwen_expert.R.string.fail);
            break;

         case 102:
            // msg.obj is the path sent by AudioRecordListener. The extension, dot included,
            // becomes the player type, so /a/b.amr gives .amr. A path with no dot makes
            // lastIndexOf return -1, and substring then throws. The path replaces any earlier clip
            // stored under audio_btn1.
            String audioPath1 = (String)msg.obj;
            ShortFlowEditAcitvity.getAudioMap(activity).put("audio_btn1", audioPath1);
            String type1 = audioPath1.substring(audioPath1.lastIndexOf("."));
            ShortFlowEditAcitvity.getAudioPlayer1(activity).setMessage(Y_MiniIlbcPlayerView.createReceivedMessage(type1, audioPath1));
            ShortFlowEditAcitvity.getDeleteAudioButton1(activity).setVisibility(View.VISIBLE);
            break;

         // Cases 103 to 106 repeat these steps for slots 2 to 5, each with its own map key, player
         // and delete button.
         case 103:
            String audioPath2 = (String)msg.obj;
            ShortFlowEditAcitvity.getAudioMap(activity).put("audio_btn2", audioPath2);
            String type2 = audioPath2.substring(audioPath2.lastIndexOf("."));
            ShortFlowEditAcitvity.getAudioPlayer2(activity).setMessage(Y_MiniIlbcPlayerView.createReceivedMessage(type2, audioPath2));
            ShortFlowEditAcitvity.getDeleteAudioButton2(activity).setVisibility(View.VISIBLE);
            break;

         case 104:
            String audioPath3 = (String)msg.obj;
            ShortFlowEditAcitvity.getAudioMap(activity).put("audio_btn3", audioPath3);
            String type3 = audioPath3.substring(audioPath3.lastIndexOf("."));
            ShortFlowEditAcitvity.getAudioPlayer3(activity).setMessage(Y_MiniIlbcPlayerView.createReceivedMessage(type3, audioPath3));
            ShortFlowEditAcitvity.getDeleteAudioButton3(activity).setVisibility(View.VISIBLE);
            break;

         case 105:
            String audioPath4 = (String)msg.obj;
            ShortFlowEditAcitvity.getAudioMap(activity).put("audio_btn4", audioPath4);
            String type4 = audioPath4.substring(audioPath4.lastIndexOf("."));
            ShortFlowEditAcitvity.getAudioPlayer4(activity).setMessage(Y_MiniIlbcPlayerView.createReceivedMessage(type4, audioPath4));
            ShortFlowEditAcitvity.getDeleteAudioButton4(activity).setVisibility(View.VISIBLE);
            break;

         case 106:
            String audioPath5 = (String)msg.obj;
            ShortFlowEditAcitvity.getAudioMap(activity).put("audio_btn5", audioPath5);
            String type5 = audioPath5.substring(audioPath5.lastIndexOf("."));
            ShortFlowEditAcitvity.getAudioPlayer5(activity).setMessage(Y_MiniIlbcPlayerView.createReceivedMessage(type5, audioPath5));
            ShortFlowEditAcitvity.getDeleteAudioButton5(activity).setVisibility(View.VISIBLE);
            break;

         case 110:
            // The progress dialog is closed first. Submit goes ahead only when note text B is
            // neither empty nor null; because "".equals(null) is false, a null value also reaches
            // the else branch, which shows a failure toast with fixed placement arguments.
            activity.dismissProgress();
            if (!"".equals(ShortFlowEditAcitvity.getNoteTextB(activity)) && ShortFlowEditAcitvity.getNoteTextB(activity) != null) {
               ShortFlowEditAcitvity.startSubmit(activity, ShortFlowEditAcitvity.getNoteTextB(activity), ShortFlowEditAcitvity.getNoteTextA(activity));
            } else {
               StringUtils2.makeResultToast(activity,
                           activity.getString(com.ralreno.yiwen_expert.R.string.y_create_group_fail),
                           49, 0, 15, 0).show();
            }
            break;

         case 113:
            // msg.obj is the result data that ShortFlowSubmitCallback posts with code 113.
            ShortFlowEditAcitvity.onShortFlowConfigLoaded(activity, (ShortFlowConfigData) msg.obj);
            break;

         case 9999:
            // Both checks make sure dismiss is called only on a dialog that exists and is
            // currently showing.
            if (activity.progressDialog != null) {
               if (activity.progressDialog.isShowing()) {
                  activity.progressDialog.dismiss();
               }
            }
            break;

         default:
            break;
      }
   }
}
