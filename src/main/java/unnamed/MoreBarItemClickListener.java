/*
 * Dispatches taps on the more-button bar's grid. The item's row id is matched against drawable
 * resource ids, and each case starts a picker, shows a popup or dialog, sends a shake, or calls a
 * request helper on IMMessageMoreBtnBar. Several cases also branch on the bar's flowType:
 * "question", "shortflow" or "findexpert". Popup and dialog listeners built here keep this
 * listener and reach the bar through getMoreBar. Most of them also keep the tapped row view, which
 * later travels with the request.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.SelectExpertActivity;
import com.ralreno.oncon.activity.fc.selectimage.FriendCicleSelectImageActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.app.im.ui.FileSelectActivity;
import com.ralreno.oncon.app.im.ui.IMBatchMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;
import com.ralreno.oncon.barcode.core.CaptureActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.music.ChooseSongActivity;
import com.ralreno.yiwen_expert.R;

public final class MoreBarItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The bar whose context, popups, handler and thread fields every case reads. Its context must
     * be an Activity for the cast calls below.
     */
    private IMMessageMoreBtnBar moreBar;

    public MoreBarItemClickListener(IMMessageMoreBtnBar bar) {
        moreBar = bar;
    }

    /**
     * Static accessor that lets the popup and runnable listeners in this package reach the private
     * bar through the listener they hold.
     */
    public static IMMessageMoreBtnBar getMoreBar(MoreBarItemClickListener item) {
        return item.moreBar;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The row id is cast to int and compared with drawable ids, so the adapter must report
        // each item's drawable id as its id. Any other id reaches default and does nothing.
        switch ((int) id) {
            case R.drawable.btn_im_photo:
                // Launches the camera with mode 1 from the bar's activity.
                CameraLauncher.launch((Activity) moreBar.getContext(), 1);
                break;

            case R.drawable.btn_im_image:
                // The shared picker selection is cleared before FriendCicleSelectImageActivity
                // opens, so earlier picks do not carry over into this pick.
                PreviewImageList.images.clear();
                PreviewImageList.selectedPaths.clear();
                PreviewImageList.currentSource = "";
                Intent chooseIntent = new Intent(moreBar.getContext(), FriendCicleSelectImageActivity.class);
                chooseIntent.putExtra("channel", "btn_im_image");
                ((Activity) moreBar.getContext()).startActivityForResult(chooseIntent, 200100);
                break;

            case R.drawable.btn_scan_code:
                Intent it = new Intent(moreBar.getContext(), CaptureActivity.class);
                // The extra marks the scanner launch as coming from this bar. The result returns
                // with request code 200101.
                it.putExtra("yiwen_scan", "yiwen_scan");
                ((Activity) moreBar.getContext()).startActivityForResult(it, 200101);
                break;

            case R.drawable.btn_im_location:
                // The progress dialog is shown on the UI thread before the location request starts
                // on its own thread, so it is visible while the lookup runs.
                moreBar.progressDialog.setMessage(moreBar.getContext().getString(R.string.locing));
                moreBar.progressDialog.show();
                Thread thread = new Thread(new LocationRequestRunnable(this));

                thread.start();
                break;

            case R.drawable.btn_im_shake:
                SIXmppMessage message;
                // Thread types are compared by ordinal. A type other than GROUP, P2P or BATCH
                // sends no shake at all.
                if (SIXmppThreadInfo.Type.GROUP.ordinal() == moreBar.threadType.ordinal()) {
                    // An empty group id or the value "-999" sends a plain shake. Any other group
                    // id sends a question shake that carries that id with "7" and "2".
                    if (TextUtils.isEmpty(IMMessageMoreBtnBar.getGroupId(moreBar))
                            || "-999".equals(IMMessageMoreBtnBar.getGroupId(moreBar))) {
                        message = ImManager.getInstance().connection.getGroupChatManager().createChat(moreBar.threadId)
                                .sendShakeMessage("2", SIXmppThreadInfo.Type.GROUP);
                    } else {
                        message = ImManager.getInstance().connection.getGroupChatManager().createChat(moreBar.threadId)
                                .sendQuestionShakeMessage(
                                IMMessageMoreBtnBar.getGroupId(moreBar), "7", "2",
                                SIXmppThreadInfo.Type.GROUP);
                    }

                    ((IMGroupMessageListActivity) moreBar.getContext()).addMessage(message);
                } else if (SIXmppThreadInfo.Type.P2P.ordinal() == moreBar.threadType.ordinal()) {
                    // Same group-id test as the GROUP branch, but through the one-to-one chat
                    // manager, and the message is appended to IMMessageListActivity instead.
                    if (TextUtils.isEmpty(IMMessageMoreBtnBar.getGroupId(moreBar))
                            || "-999".equals(IMMessageMoreBtnBar.getGroupId(moreBar))) {
                        message = ImManager.getInstance().connection.getChatManager().createChat(moreBar.threadId)
                                .sendShakeMessage("2", SIXmppThreadInfo.Type.P2P);
                    } else {
                        message = ImManager.getInstance().connection.getChatManager().createChat(moreBar.threadId)
                                .sendQuestionShakeMessage(
                                IMMessageMoreBtnBar.getGroupId(moreBar), "7", "2",
                                SIXmppThreadInfo.Type.P2P);
                    }

                    ((IMMessageListActivity) moreBar.getContext()).appendMessage(message);
                } else if (SIXmppThreadInfo.Type.BATCH.ordinal() == moreBar.threadType.ordinal()) {
                    // Batch shakes go through OnconIMCore. They are added to the screen only when
                    // the context is IMBatchMessageListActivity; the other branches cast without
                    // checking.
                    message = OnconIMCore.getInstance().sendShakeMessage(moreBar.threadId, "2", SIXmppThreadInfo.Type.BATCH);
                    if (moreBar.getContext() instanceof IMBatchMessageListActivity) {
                        ((IMBatchMessageListActivity) moreBar.getContext()).addMessage(message);
                    }
                }
                break;

            // The music and file pickers return with request codes 100900 and 100200.
            case R.drawable.btn_im_music:
                ((Activity) moreBar.getContext()).startActivityForResult(
                        new Intent(moreBar.getContext(), ChooseSongActivity.class), 100900);
                break;

            case R.drawable.btn_im_file:
                ((Activity) moreBar.getContext()).startActivityForResult(
                        new Intent(moreBar.getContext(), FileSelectActivity.class), 100200);
                break;

            case R.drawable.btn_im_face:
                // Swaps the bar for the input bar's face panel, then refreshes that panel once it
                // is visible.
                moreBar.inputBar.faceBar.setVisibility(View.VISIBLE);
                moreBar.setVisibility(View.GONE);
                moreBar.inputBar.faceBar.refresh();
                break;

            case R.drawable.btn_im_cameraimage:
                // A new popup replaces any earlier one stored on the bar. Its two item listeners
                // dismiss it through getEvaluationPopup, so they need this popup to still be the
                // one stored there.
                IMMessageMoreBtnBar.setEvaluationPopup(moreBar, new EvaluationPopup((Activity) moreBar.getContext()));
                IMMessageMoreBtnBar.getEvaluationPopup(moreBar).addItem(R.string.image, new ImageSelectClickListener2(this));
                IMMessageMoreBtnBar.getEvaluationPopup(moreBar).addItem(R.string.incall_notif_video, new AlbumClickListener2(this));
                // The popup is shown only when it exists and is not already open. It is anchored
                // at the bottom centre of the activity's R.id.root view.
                if (IMMessageMoreBtnBar.getEvaluationPopup(moreBar) != null
                        && !IMMessageMoreBtnBar.getEvaluationPopup(moreBar).isShowing()) {
                    IMMessageMoreBtnBar.getEvaluationPopup(moreBar).showAtLocation(
                            (View) ((Activity) moreBar.getContext()).findViewById(R.id.root),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;

            case R.drawable.btn_im_cancellation:
                // In a question flow, cancellation waits for a popup confirm
                // (CancelMessageClickListener). In a short flow, CancellationDialog asks instead.
                // Other flows do nothing.
                if ("question".equals(moreBar.flowType)) {
                    IMMessageMoreBtnBar.setEvaluationPopup(moreBar, new EvaluationPopup((Activity) moreBar.getContext()));
                    IMMessageMoreBtnBar.getEvaluationPopup(moreBar).setTitle(R.string.cancellation_message);
                    IMMessageMoreBtnBar.getEvaluationPopup(moreBar).addItem(R.string.confirm, new CancelMessageClickListener(this, view));
                    if (IMMessageMoreBtnBar.getEvaluationPopup(moreBar) != null
                            && !IMMessageMoreBtnBar.getEvaluationPopup(moreBar).isShowing()) {
                        IMMessageMoreBtnBar.getEvaluationPopup(moreBar).showAtLocation(
                                (View) ((Activity) moreBar.getContext()).findViewById(R.id.root),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else if ("shortflow".equals(moreBar.flowType)) {
                    new CancellationDialog(moreBar.getContext(), new CancellationDialog.ConfirmListener(this, view)).show();
                }
                break;

            case R.drawable.btn_im_evaluation:
                // Requests an evaluation score as "expert" for the bar's listKey, leaving the
                // other arguments empty.
                IMMessageMoreBtnBar.requestEvaluateScore(moreBar, "expert", "", "", moreBar.listKey, "");
                break;

            case R.drawable.btn_im_closed:
                if ("question".equals(moreBar.flowType)) {
                    // Question flows in region "1" choose through a two-item popup whose listeners
                    // open the input dialog with "1" or "0". Other regions open it straight away
                    // with "".
                    if ("1".equals(AccountData.getInstance().getRegion_id())) {
                        IMMessageMoreBtnBar.setEvaluationPopup(moreBar, new EvaluationPopup((Activity) moreBar.getContext()));
                        IMMessageMoreBtnBar.getEvaluationPopup(moreBar).addItem("不合理", new UnreasonableClickListener(this, view), true);
                        IMMessageMoreBtnBar.getEvaluationPopup(moreBar).addItem("合理", new ReasonableClickListener(this, view), true);
                        if (IMMessageMoreBtnBar.getEvaluationPopup(moreBar) != null
                                && !IMMessageMoreBtnBar.getEvaluationPopup(moreBar).isShowing()) {
                            IMMessageMoreBtnBar.getEvaluationPopup(moreBar).showAtLocation(
                                    (View) ((Activity) moreBar.getContext()).findViewById(R.id.root),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } else {
                        moreBar.showInputDialog(view, "");
                    }
                } else if ("shortflow".equals(moreBar.flowType)) {
                    // Short flows confirm through a dialog, find-expert flows through a cancel
                    // dialog that receives the row view. Any other flow does nothing.
                    moreBar.showConfirmDialog();
                } else if ("findexpert".equals(moreBar.flowType)) {
                    moreBar.showCancelDialog(view);
                }
                break;

            case R.drawable.btn_im_circulation:
                if ("question".equals(moreBar.flowType)) {
                    // The three circulation launches share SelectNum 100. They differ by title,
                    // SelectMode, DataType and request code: 200105, 200107 or 200104. The
                    // question and short flows take ExpertRange from the account's turn scope.
                    Intent intent = new Intent(moreBar.getContext(), SelectExpertActivity.class);
                    intent.putExtra("TitleName", "问题传阅");
                    intent.putExtra("SelectNum", Integer.valueOf(100));
                    intent.putExtra("SelectMode", 2);
                    intent.putExtra("ExpertRange", AccountData.getInstance().getTurnScope());
                    intent.putExtra("DataType", 2);
                    ((Activity) moreBar.getContext()).startActivityForResult(
                            intent, 200105);
                } else if ("shortflow".equals(moreBar.flowType)) {
                    Intent intent = new Intent(moreBar.getContext(), SelectExpertActivity.class);
                    intent.putExtra("TitleName", "短流程传阅");
                    intent.putExtra("SelectNum", Integer.valueOf(100));
                    intent.putExtra("SelectMode", 2);
                    intent.putExtra("ExpertRange", AccountData.getInstance().getTurnScope());
                    intent.putExtra("DataType", 0);
                    ((Activity) moreBar.getContext()).startActivityForResult(
                            intent, 200107);
                } else if ("findexpert".equals(moreBar.flowType)) {
                    Intent intent = new Intent(moreBar.getContext(), SelectExpertActivity.class);
                    intent.putExtra("TitleName", "找专家传阅");
                    intent.putExtra("SelectNum", Integer.valueOf(100));
                    intent.putExtra("SelectMode", 0);
                    intent.putExtra("ExpertRange", AccountData.getInstance().getTurnScope());
                    intent.putExtra("DataType", 0);
                    ((Activity) moreBar.getContext()).startActivityForResult(
                            intent, 200104);
                }
                break;

            case R.drawable.btn_im_reopen:
                // Reopen sends getBackThread with action "8". Reminder sends "5" in question
                // flows, but an operateQuestion request on listKey in short flows.
                IMMessageMoreBtnBar.requestGetBackThread(moreBar, IMMessageMoreBtnBar.getGroupId(moreBar), "8", "", view);
                break;

            case R.drawable.btn_im_reminder:
                if ("question".equals(moreBar.flowType)) {
                    IMMessageMoreBtnBar.requestGetBackThread(moreBar, IMMessageMoreBtnBar.getGroupId(moreBar), "5", "", view);
                } else if ("shortflow".equals(moreBar.flowType)) {
                    IMMessageMoreBtnBar.requestOperateQuestion(moreBar, moreBar.listKey, "", view);
                }
                break;

            case R.drawable.btn_im_getback:
                if ("question".equals(moreBar.flowType)) {
                    // In a question flow, getback forwards the question with action "14" to the
                    // question's creator phone number. In a short flow, it reopens listKey with
                    // "9".
                    IMMessageMoreBtnBar.requestForwardThread(moreBar,
                            IMMessageMoreBtnBar.getQuestionData(moreBar).question_id, "14",
                            IMMessageMoreBtnBar.getQuestionData(moreBar).create_phone_no, "", "", view);
                } else if ("shortflow".equals(moreBar.flowType)) {
                    IMMessageMoreBtnBar.requestReopenThread(moreBar, moreBar.listKey, "9", view);
                }
                break;

            case R.drawable.btn_im_fallback:
                if ("question".equals(moreBar.flowType)) {
                    // Fallback asks through a no-action dialog in question flows and a refund
                    // dialog in short flows. Both dialogs receive the row view.
                    moreBar.showNoActionDialog(view);
                } else if ("shortflow".equals(moreBar.flowType)) {
                    moreBar.showRefundDialog(view);
                }
                break;

            case R.drawable.btn_im_forward:
                // Question threads with status "0" pick one expert in SelectMode 0 with
                // ExpertRange "4". Question threads with any other status pick one expert in
                // SelectMode 2 within the account's turn scope. Both return with 200106.
                if ("question".equals(moreBar.flowType) && "0".equals(moreBar.threadStatus)) {
                    Intent intent = new Intent(moreBar.getContext(), SelectExpertActivity.class);
                    intent.putExtra("TitleName", "问题转派");
                    intent.putExtra("SelectMode", 0);
                    intent.putExtra("DataType", 0);
                    intent.putExtra("SelectNum", Integer.valueOf(1));
                    intent.putExtra("ExpertRange", "4");
                    ((Activity) moreBar.getContext()).startActivityForResult(
                            intent, 200106);
                } else if ("question".equals(moreBar.flowType) && !"0".equals(moreBar.threadStatus)) {
                    Intent intent = new Intent(moreBar.getContext(), SelectExpertActivity.class);
                    intent.putExtra("TitleName", "问题转派");
                    intent.putExtra("SelectMode", 2);
                    intent.putExtra("DataType", 2);
                    intent.putExtra("SelectNum", Integer.valueOf(1));
                    intent.putExtra("ExpertRange", AccountData.getInstance().getTurnScope());
                    ((Activity) moreBar.getContext()).startActivityForResult(
                            intent, 200106);
                } else if ("shortflow".equals(moreBar.flowType)) {
                    // For short flows this item passes the flow on to its next node.
                    IMMessageMoreBtnBar.requestCloseThread(moreBar, moreBar.listKey, view);
                }
                break;

            case R.drawable.btn_im_getlist:
                // Unlike the flow-dependent cases, getlist always forwards with action "3" to the
                // creator's phone number, whatever the flowType.
                IMMessageMoreBtnBar.requestForwardThread(moreBar,
                        IMMessageMoreBtnBar.getQuestionData(moreBar).question_id, "3",
                        IMMessageMoreBtnBar.getQuestionData(moreBar).create_phone_no, "", "", view);
                break;

            default:
                break;
        }
    }
}
