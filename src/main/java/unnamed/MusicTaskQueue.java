/*
 * Queues background server calls for the music screens. Each submit method wraps its arguments in
 * a small task object and passes it to the inherited execute, and the tasks shown here each call
 * one method on primaryClient when run. The context and the ResultCallback given to the
 * constructor are passed on to ProgressTaskRunner. Many submit methods first set the inherited
 * cancelable flag, and this class never restores it, so a submit that leaves it alone gets
 * whatever the previous submit set.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class MusicTaskQueue extends ProgressTaskRunner {
   /**
    * Client the task classes reach through this package-private field; unlike secondaryClient, it
    * is built from the context alone.
    */
   QuestionApi primaryClient;
   /**
    * Second client, built with an EmptyCallback3, so any failure it reports to that callback is
    * ignored.
    */
   QuestionApi secondaryClient;
   private Context context;
   public MusicTaskQueue(Context context1, ProgressTaskRunner.ResultCallback progresscallback) {
      super(context1, progresscallback);
      context = context1;
      // Both clients are created here, so they exist before any submit method runs; each task
      // receives this queue and reaches the clients through it.
      primaryClient = new QuestionApi(context);
      secondaryClient = new QuestionApi(context, new EmptyCallback3(this));
   }

   public final void submitThreeStrings(String src, String folder, String gid) {
      execute(new ServerTripleTask(this, src, folder, gid));
   }

   public final void submitOne(String spid) {
      execute(new DeferredOneArgCallC(this, spid));
   }

   /**
    * The task built here is ConfigPanelTask, whose call returns getSpInfo(spid) from the primary
    * client.
    */
   public final void submitRemove(String spid) {
      execute(new ConfigPanelTask(this, spid));
   }

   /**
    * PairTask returns retreatSpInfo(spid, spname).
    */
   public final void submitPair(String spid, String spname) {
      execute(new PairTask(this, spid, spname));
   }

   /**
    * TripleTask returns endSpInfo(spid, spname, telephone).
    */
   public final void submitUpdateThree(String spid, String spname, String telephone) {
      execute(new TripleTask(this, spid, spname, telephone));
   }

   /**
    * RefreshTask2 needs no arguments and returns getUrgentInfo().
    */
   public final void submitRefresh() {
      execute(new RefreshTask2(this));
   }

   /**
    * cancelable is set to false before execute and stays false for any later submit that does not
    * assign it; RemoveTask then returns getQuestion(spid).
    */
   public final void submitClear(String spid) {
      cancelable = false;
      execute(new RemoveTask(this, spid));
   }

   /**
    * TripleSaveTask returns handleQuestion(spid, spname, telephone), while submitUpdateThree,
    * given the same arguments, goes to endSpInfo.
    */
   public final void submitSaveThree(String spid, String spname, String telephone) {
      execute(new TripleSaveTask(this, spid, spname, telephone));
   }

   /**
    * QuadTask receives rate as its fourth value and passes it on to handleQuestionWithOwner.
    */
   public final void submitFour(String spid, String spname, String telephone, String rate) {
      execute(new QuadTask(this, spid, spname, telephone, rate));
   }

   public final void submitFive(String fid, String refid, String x1, String y1, String type) {
      execute(new DeferredFourArgCallB(this, fid, refid, x1, y1, type));
   }

   public final void submitSix(String fid, String refid, String xs, String ys, String x, String y) {
      execute(new DeferredSixArgCall(this, fid, refid, xs, ys, x, y));
   }

   public final void submitUpdatePair(String spid, String spname) {
      execute(new DeferredTwoArgCallE(this, spid, spname));
   }

   public final void submitDelete(String spid) {
      execute(new DeferredOneArgCallE(this, spid));
   }

   public final void submitFlagged(String from, boolean recover_id) {
      cancelable = false;
      execute(new DeferredOneArgCallF(this, from));
   }

   public final void submitSavePair(String spid, String spname) {
      execute(new DeferredTwoArgCallF(this, spid, spname));
   }

   public final void submitDeletePair(String src, String gid) {
      execute(new DeferredTwoArgCallG(this, src, gid));
   }

   /**
    * Sets cancelable from the caller's flag; this method and submitThreeWithFlag are the only ones
    * here that can set it to true.
    */
   public final void submitBooleanFlag(String src, Boolean flag) {
      cancelable=flag;
      execute(new DeferredOneArgCallG(this,src));
   }

   public final void submitThreeWithFlag(String a1,String b1,String c1,Boolean flag){
      cancelable=flag;
      execute(new DeferredThreeArgCallF(this,a1,b1,c1));
   }

   /**
    * Clears cancelable; the task built here receives only this queue.
    */
   public final void submitToggle(boolean isChecked) {
      cancelable = false;
      execute(new DeferredNoArgCallD(this));
   }

   public final void submitUpdateFive(String spid, String spname, String x, String y, String h) {
      execute(new DeferredFiveArgCallA(this, spid, spname, x, y, h));
   }

   public final void submitMovePair(String spid, String tmp) {
      execute(new DeferredTwoArgCallH(this, spid, tmp));
   }

   public final void submitStop() {
      cancelable = false;
      execute(new DeferredNoArgCallE(this));
   }

   public final void submitReplacePair(String src, String file_id) {
      execute(new DeferredTwoArgCallI(this, src, file_id));
   }

   public final void submitReload() {
      execute(new DeferredNoArgCallF(this));
   }

   public final void submitAppendPair(String spid, String spname) {
      execute(new DeferredTwoArgCallJ(this, spid, spname));
   }

   /**
    * The ArrayList reference itself is passed to the task constructor, together with spid and the
    * two strings.
    */
   public final void submitListFour(String spid, ArrayList<String> a1, String b1, String c1) {
      execute(new DeferredListCallA(this, spid, a1, b1, c1));
   }

   /**
    * As in submitListFour, the list reference goes to the task unchanged, here as its fourth
    * value.
    */
   public final void submitListEight(String spid, String a1, String b1,ArrayList<String> a2, String c2, String d2, String e2, String f2) {
      execute(new DeferredEightArgCallA(this, spid, a1, b1, a2, c2, d2, e2, f2));
   }

   public final void submitCancel(String spid) {
      cancelable = false;
      execute(new DeferredOneArgCallH(this, spid));
   }

   public final void submitEight(String spid, String tmp, String a1, String b1, String x, String y, String d, String e) {
      execute(new DeferredEightArgCallB(this, spid, tmp, a1, b1, x, y, d,e));
   }

   public final void submitHide(String f) {
      execute(new DeferredOneArgCallI(this, f));
   }

   public final void submitShow(String n) {
      execute(new DeferredOneArgCallJ(this, n));
   }

   public final void submitMark(String spid) {
      execute(new DeferredOneArgCallK(this, spid));
   }

   public final void submitMarkPair(String fname, String gname) {
      execute(new DeferredTwoArgCallK(this, fname, gname));
   }

   public final void submitUnmark(String fname) {
      execute(new DeferredOneArgCallL(this, fname));
   }

   public final void submitUnmarkPair(String fname, String gname) {
      execute(new DeferredTwoArgCallL(this, fname, gname));
   }

   public final void submitRename(String ad_status, String title) {
      cancelable = false;
      execute(new ServerMessageTask(this, ad_status, title));
   }

   /**
    * Unlike the submit methods on either side, this one leaves cancelable untouched, so it keeps
    * the value left by the previous submit.
    */
   public final void submitRelink(String title, String destination_id) {
      execute(new ServerSingleTask(this, title,destination_id));
   }

   /**
    * From here to the end of the class, every submit method clears cancelable before calling
    * execute.
    */
   public final void submitRetire(String appKey) {
      cancelable = false;
      execute(new ServerFetchTask(this, appKey));
   }

   /**
    * FeeBalanceTask, FeeStatusTask and FeeSummaryTask take only the queue; the other Fee tasks
    * below take one or two strings, in the order given.
    */
   public final void submitResetAll() {
      cancelable = false;
      execute(new FeeBalanceTask(this));
   }

   public final void submitLockPair(String id, String fee) {
      cancelable = false;
      execute(new FeeQueryTask(this,id,fee));
   }

   public final void submitUnlockPair(String resId, String num) {
      cancelable = false;
      execute(new FeeUpdateTask(this,resId,num));
   }

   public final void submitPinPair(String path, String name) {
      cancelable = false;
      execute(new FeePayTask(this,path,name));
   }

   public final void submitUnpinPair(String peerId, String uid) {
      cancelable = false;
      execute(new FeeRefundTask(this,peerId,uid));
   }

   public final void submitTagPair(String seqId, String callback) {
      cancelable = false;
      execute(new FeeSettleTask(this,seqId,callback));
   }

   /**
    * FeeFetchTask is the only Fee task that takes a single string.
    */
   public final void submitUntag(String seqId) {
      cancelable = false;
      execute(new FeeFetchTask(this,seqId));
   }

   public final void submitReset() {
      cancelable = false;
      execute(new FeeStatusTask(this));
   }

   public final void submitAddPair(String id, String fromId) {
      cancelable = false;
      execute(new FeeCheckTask(this,id,fromId));
   }

   public final void submitRemovePair(String id, String transferCall) {
      cancelable = false;
      execute(new FeeTransferTask(this,id,transferCall));
   }

   public final void submitSetPair(String id, String dialCall) {
      cancelable = false;
      execute(new FeeCancelTask(this,id,dialCall));
   }

   public final void submitClearPair(String callId, String type) {
      cancelable = false;
      execute(new FeeLookupTask(this,callId,type));
   }

   public final void submitResetPair(String callId, String duration) {
      cancelable = false;
      execute(new FeeReportTask(this,callId,duration));
   }

   public final void submitCommit() {
      cancelable = false;
      execute(new FeeSummaryTask(this));
   }

   /**
    * DeferredTwoArgCallY receives fileName and extraParams in that order, after cancelable is
    * cleared.
    */
   public final void submitPushPair(String fileName, String extraParams) {
      cancelable = false;
      execute(new DeferredTwoArgCallY(this,fileName,extraParams));
   }
}
