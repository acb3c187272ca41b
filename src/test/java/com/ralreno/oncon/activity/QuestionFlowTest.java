package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.data.ImlistQuestionTabListData;
import com.ralreno.oncon.data.QueryQuestionData;
import com.ralreno.oncon.data.QuestionListAndCountData;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImageItem;
import unnamed.PreviewImageList;
import unnamed.QuestionApi;

/**
 * Jobs 5 and 6: raising questions, finding them in the list, opening one and answering it with
 * an evaluation, against the replacement back end.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionFlowTest {

	@After
	public void logout() {
		QuestionSession.end();
	}

	private static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text)).getText().toString();
	}

	/** The user's own open questions, newest first, as the back end holds them. */
	private static ArrayList<ImlistQuestionTabListData> ownQuestions() {
		QuestionListAndCountData data = (QuestionListAndCountData) new QuestionApi(RuntimeEnvironment.getApplication())
				.queryQuestionList(0, "1", "20").getData();
		return data.questionsTabListDatas;
	}

	/** Raises a question on the raise screen, with a picture in its first slot when one is given. */
	private static void raise(String text, File picture) throws Exception {
		RaiseQuestionAcitvity raise = Robolectric.buildActivity(RaiseQuestionAcitvity.class).setup().get();
		if (picture != null) {
			// What the picker leaves behind for the slot that opened it.
			ImageItem item = new ImageItem();
			item.imagePath = picture.getPath();
			PreviewImageList.selectedImages.put(item.imagePath, item);
			raise.getIntent().putExtra("fromViewName", "image_btn1");
			raise.onActivityResult(200100, Activity.RESULT_OK, new Intent());
		}
		RaiseQuestionAcitvity.getQuestionEdit(raise).setText(text);
		int toasts = ShadowToast.shownToastCount();
		raise.findViewById(R.id.common_title_TV_right).performClick();
		QuestionSession.await(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(raise.getString(R.string.is_commit), toastText());
	}

	@Test
	public void questionWithoutTextOrAttachmentIsRefusedWithTheAppsMessage() throws Exception {
		QuestionSession.start("13900000011");
		RaiseQuestionAcitvity raise = Robolectric.buildActivity(RaiseQuestionAcitvity.class).setup().get();
		raise.findViewById(R.id.common_title_TV_right).performClick();
		assertEquals(raise.getString(R.string.not_empty), toastText());
		assertEquals(0, ownQuestions().size());
	}

	@Test
	public void raisedQuestionsAreListedAndOneIsAnsweredWithAnEvaluation() throws Exception {
		QuestionSession.start("13900000012");
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screen.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		raise("打印机无法打印", null);
		raise("邮箱登录失败", picture);
		ArrayList<ImlistQuestionTabListData> held = ownQuestions();
		assertEquals(2, held.size());
		// Newest first: the second question carries the uploaded picture.
		assertEquals(1, question(held.get(0).question_id).queryImageCameraList.size());
		assertEquals(0, question(held.get(1).question_id).queryImageCameraList.size());

		// The index's first row lists the user's open questions.
		Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), QuestionAskListActivity.class);
		listIntent.putExtra("questionType", 0);
		QuestionAskListActivity list = Robolectric.buildActivity(QuestionAskListActivity.class, listIntent).setup().get();
		ListView rows = (ListView) list.findViewById(android.R.id.list);
		QuestionSession.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		assertEquals(2, rows.getAdapter().getCount());

		while (shadowOf(list).getNextStartedActivity() != null) {
			// Screens started on resume (such as the lock screen) are not the detail.
		}
		rows.performItemClick(null, 1, 1);
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(ImlistQuestionTabDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
		String questionId = detailIntent.getStringExtra("question_id");
		assertEquals(held.get(1).question_id, questionId);

		ImlistQuestionTabDetailActivity detail = Robolectric.buildActivity(ImlistQuestionTabDetailActivity.class, detailIntent).setup().get();
		QuestionSession.await(() -> ImlistQuestionTabDetailActivity.getQuestionData(detail) != null);
		assertNotNull(ImlistQuestionTabDetailActivity.getQuestionData(detail));
		// "不合理" marks the answer as an unreasonable question; the answer text goes with it.
		detail.showForwardDialog("1");
		EditText answer = ImlistQuestionTabDetailActivity.getQuestionInputEt(detail);
		answer.setText("已重装驱动");
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_sure).performClick();
		QuestionSession.await(() -> "已重装驱动".equals(question(questionId).reason));

		QueryQuestionData answered = question(questionId);
		assertEquals("已重装驱动", answered.reason);
		// Operation 6 (answered, waiting to be closed) reads back as the app's status 2.
		assertEquals("2", answered.status);
	}

	private static QueryQuestionData question(String questionId) {
		return (QueryQuestionData) new QuestionApi(RuntimeEnvironment.getApplication()).getQuestion(questionId).getData();
	}
}
