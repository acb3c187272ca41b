/*
 * Collects a nickname, password and avatar as the third registration step, sends them to the
 * server, and moves on to RegisterActivity4 when account sync reports success. Tapping the right
 * title text sends the nickname and, if the password length passes, the password, each through its
 * own ExpertRemoteService with its own callback, and sets the two submitted flags inside one
 * synchronized block. onActivityResult decodes the picked image, shrinks it with compressBitmap,
 * shows it and uploads it through the AccountSyncManager presenter. onSyncStatus turns sync status
 * into messages for RegisterHandler, which does the follow-up work on the handler's thread.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.core.util.corpimage.CropImage;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import unnamed.AccountSyncManager;
import unnamed.BaseManager;
import unnamed.CameraLauncher;
import unnamed.ExpertRemoteService;
import unnamed.ListenerHost;
import unnamed.RegisterAvatarListener;
import unnamed.RegisterCancelClickListener;
import unnamed.RegisterCancelDialogListener;
import unnamed.RegisterDialogDismissListener;
import unnamed.RegisterNicknameCallback;
import unnamed.RegisterPasswordCallback;
import unnamed.RegisterPasswordWatcher;
import unnamed.StringUtils2;

/**
 * 注册补充昵称、头像
 */
public class RegisterActivity3 extends BaseActivity implements AccountSyncManager.SyncListener{

	/**
	 * Created in onCreate as an AccountSyncManager and cast back to that type wherever login,
	 * avatar upload or the listener is needed.
	 */
	public BaseManager presenter;
	public TitleView titleView;
	public EditText nicknameEdit;
	public ImageView headImage;
	// 头像
	private Bitmap scaledBitmap;
	/**
	 * rawBitmap is the full-size decode from the last pick, and scaledBitmap is the compressed
	 * copy that is shown and uploaded; each is recycled before it is replaced and again in
	 * onDestroy.
	 */
	private Bitmap rawBitmap;

	// 修改昵称失败提示对话框
	AlertDialog modifyNicknameFailDialog;
	// 取消注册确认对话框
	private AlertDialog cancelDialog;

	/**
	 * Read from AccountData in onCreate and sent with the nickname; RegisterHandler also uses it
	 * as the username for a fresh login.
	 */
	public String bindPhoneNumber;
	private EditText passwordEdit;

	/**
	 * Both start true and are set true again just before each request is sent; only the static
	 * reset methods set them false, and isNicknameSubmitted and isPasswordSubmitted read them.
	 */
	private boolean nicknameSubmitted=true;
	private boolean passwordSubmitted=true;

	private ListenerHost photoPicker;

	/**
	 * Holds the activity through a WeakReference, so messages still queued do not keep it
	 * reachable.
	 */
	private RegisterHandler handler34=new RegisterHandler(this);

	/**
	 * These static accessors give code outside this class access to the private handler, the
	 * scaled bitmap and the submitted flags.
	 */
	public static RegisterHandler getHandler(RegisterActivity3 activity){return activity.handler34;}

	public static Bitmap getScaledBitmap(RegisterActivity3 activity){return activity.scaledBitmap;}

	public static void resetNicknameSubmitted(RegisterActivity3 activity, boolean z){activity.nicknameSubmitted = false;}

	public static void resetPasswordSubmitted(RegisterActivity3 activity, boolean z){activity.passwordSubmitted = false;}

	public static boolean isPasswordSubmitted(RegisterActivity3 activity){return activity.passwordSubmitted;}

	public static boolean isNicknameSubmitted(RegisterActivity3 activity){return activity.nicknameSubmitted;}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = new AccountSyncManager(this);
		setContentView(R.layout.register3);

		titleView = (TitleView)findViewById(R.id.title);

		// The right title text starts gray; a click on it submits the form in onClick.
		final TextView rightBtn = titleView.getRightText();
		rightBtn.setTextColor(Color.GRAY);

		// 昵称输入框
		nicknameEdit = ((EditText) findViewById(R.id.nickname_ET));
		// 密码输入框
		passwordEdit = (EditText) findViewById(R.id.password_ET);
		// 头像
		headImage = ((ImageView) findViewById(R.id.head_IV));

		// 修改昵称失败提示对话框
		modifyNicknameFailDialog = new AlertDialog.Builder(this)
				.setMessage(R.string.modify_nickname_fail_memo)
				.setPositiveButton(R.string.confirm, new RegisterCancelDialogListener(this)).create();

		photoPicker = new ListenerHost(this);
		photoPicker.setListener(new RegisterAvatarListener(this));

		// Shown by dismissPopup, which both the back key and the left title text call, so leaving
		// this step by either route asks for confirmation first.
		this.cancelDialog = new AlertDialog.Builder(this).setMessage(R.string.last_reg_cancel_memo)
				.setPositiveButton(R.string.confirm, new RegisterCancelClickListener(this))
				.setNegativeButton(R.string.cancel, new RegisterDialogDismissListener(this)).create();

		bindPhoneNumber = AccountData.getInstance().getBindphonenumber();

		((AccountSyncManager) this.presenter).setListener(this);

		this.nicknameEdit.addTextChangedListener(new RegisterPasswordWatcher(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		String pass;
		switch (v.getId()) {
			case R.id.info_btn:
				Intent infoIntent=new Intent(RegisterActivity3.this,ConsummationInfoActivity.class);
				startActivity(infoIntent);
				break;
		case R.id.common_title_TV_left:
			this.dismissPopup();
			break;

		case R.id.common_title_TV_right:

			// A nickname that is empty after trimming does nothing: there is no toast and no
			// request.
			if (!StringUtils2.isNullOrEmpty(this.nicknameEdit.getText().toString().trim())) {
				MobclickAgent.onEvent(this, "oncon_register_additionalinfo");
				final String nickname = this.nicknameEdit.getText().toString().trim();
				// Held until both requests are out, so that their answers (RegisterNicknameCallback and
				// RegisterPasswordCallback lock the activity too) see both flags set.
				synchronized (this) {
				this.nicknameSubmitted = true;
				new ExpertRemoteService(this, new RegisterNicknameCallback(this, nickname)).updateTwoFields(
						this.bindPhoneNumber, nickname);

				// The nickname request has already been sent by this point, so a rejected password
				// below only shows a toast and skips the password request.
				pass = this.passwordEdit.getText().toString().trim();

				// Accepted lengths run from 6 to 20 inclusive, as measured by getUtf8Length. For
				// example, a length of 5 shows the newpwd text followed by the not-less-than
				// message with 6 filled in. The break leaves the switch from inside the
				// synchronized block, which releases the lock.
				if (StringUtils2.getUtf8Length(pass) < 6) {
					String newpwd;
					newpwd = getString(R.string.newpwd);
					newpwd = (String.valueOf(newpwd) + getString(R.string.str_length_not_less_than,
							new Object[] { Integer.valueOf(6) }));
					showToastText(newpwd);
					break;
				}

				if (StringUtils2.getUtf8Length(pass) > 20){
					String newpwd;
					newpwd = getString(R.string.newpwd);
					newpwd = (String.valueOf(newpwd) + getString(R.string.str_length_not_more_than,
							new Object[] { Integer.valueOf(20) }));
					showToastText(newpwd);
					break;
				}

				this.passwordSubmitted = true;
				// Sends the stored username, IM password and session id from AccountData together
				// with the new password.
				new ExpertRemoteService(this, new RegisterPasswordCallback(this, pass)).submitFourFields(AccountData
								.getInstance().getUsername(), AccountData.getInstance().getIMPassword(), pass,
						AccountData.getInstance().getSessionId());
				}
			}
			break;

		case R.id.head_IV:
			this.photoPicker.show();
			break;
		}
	}




	/**
	 * Picks the image source by request code. 1001 decodes the camera output path. 1002 looks up
	 * the file path of the returned content URI through the MediaStore DATA column. 2002 takes the
	 * final image from the URI, or from the "data" extra when there is none, then compresses,
	 * shows and uploads it. The 1001, 1002 and no-data branches pass the decoded bitmap to
	 * CameraLauncher.applyBitmap instead of showing it here. Catching Error also covers
	 * OutOfMemoryError from decoding large images, so such a failure is only logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (data != null) {
				switch (requestCode) {
					case 1001:
						// Each branch recycles the previous raw bitmap before decoding a new one,
						// so an old full-size decode is released before the next is made.
						if (rawBitmap != null && !rawBitmap.isRecycled()) {
							rawBitmap.recycle();
						}
						rawBitmap = BitmapFactory.decodeFile(CameraLauncher.getOutputPath());
						CameraLauncher.applyBitmap(this, rawBitmap);
						// Cleared once the camera file has been decoded.
						CameraLauncher.photoPath = null;
						break;
					case 1002:
						if (rawBitmap != null && !rawBitmap.isRecycled()) {
							rawBitmap.recycle();
						}
						Cursor cursor = this.getContentResolver().query(data.getData(), null, null, null, null);
						cursor.moveToFirst();
						String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						if (cursor != null) {
							cursor.close();
						}
						rawBitmap = BitmapFactory.decodeFile(path);
						CameraLauncher.applyBitmap(this, rawBitmap);

						break;
					case 2002:
						try {
							if (rawBitmap != null && !rawBitmap.isRecycled()) {
								rawBitmap.recycle();
							}
							Uri uri = data.getData();
							if (uri == null) {
								rawBitmap = (Bitmap) data.getExtras().get("data");
							} else {
								ContentResolver cr = this.getContentResolver();
								BitmapFactory.Options options = new BitmapFactory.Options();
								// With inJustDecodeBounds false the stream is fully decoded into
								// pixels, not only probed for its size.
								options.inJustDecodeBounds = false;
								rawBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
							}
							if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
								scaledBitmap.recycle();
							}
							// The image that is shown and uploaded is the JPEG-compressed copy,
							// not rawBitmap.
							scaledBitmap = compressBitmap(rawBitmap);
							headImage.setImageBitmap(scaledBitmap);
						} catch (Exception e) {
							Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
							showToast(R.string.read_photo_fail);
						}
						((AccountSyncManager) presenter).uploadAvatar(scaledBitmap);
						break;
					default:
						break;
				}
			} else if (!CropImage.ignoreResult && resultCode == RESULT_OK) {
				if (rawBitmap != null && !rawBitmap.isRecycled()) {
					rawBitmap.recycle();
				}
				rawBitmap = BitmapFactory.decodeFile(ListenerHost.getTempPath());
				CameraLauncher.applyBitmap(this, rawBitmap);
			} else {
				CropImage.ignoreResult = false;
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} catch (Error e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled checks keep a bitmap that was already recycled from being recycled again.
		if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
			scaledBitmap.recycle();
		}
		if (rawBitmap != null && !rawBitmap.isRecycled()) {
			rawBitmap.recycle();
		}
	}

	/**
	 * Re-encodes as JPEG, lowering quality by 10 per pass until the output is 20 KB or less or
	 * quality 0 has been tried, then
	 * decodes the result. Example: a 35 KB encode at 100 is encoded at 100 again, then at 90, 80
	 * and so on until it fits. The first pass inside the loop repeats quality 100 because the
	 * decrement comes after compress.
	 */
	private static Bitmap compressBitmap(Bitmap rawBitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		rawBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		
		// Integer division truncates, so sizes below 21504 bytes count as 20 KB or less; for
		// example, 21000 bytes gives 20 and ends the loop. After the pass at quality 0, options
		// drops to -10 and the loop ends even if the output is still larger.
		while (baos.toByteArray().length / 1024 > 20 && options >= 0) {
			baos.reset();
			rawBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		
		ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());
		// Decoding the JPEG bytes gives a new bitmap that carries the lossy quality; rawBitmap
		// itself is left unchanged.
		return BitmapFactory.decodeStream(in, null, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Key code 4 is the back key. It shows the cancel confirmation instead of closing the
		// screen, and the event is reported as handled.
		if (keyCode == 4) {
			dismissPopup();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void dismissPopup() {
		// The isShowing check keeps repeated presses from showing the dialog again.
		if (!this.cancelDialog.isShowing()) {
			this.cancelDialog.show();
		}
	}

	@Override
	public final void onSyncStatus(String status, String message) {
		Message msg = Message.obtain();
		if ("0".equals(status)) {
			msg.what = 3;
		} else if ("-1".equals(status)) {
			msg.what = 5;
		} else {
			msg.what = 4;
			msg.obj = message;
		}
		this.handler34.sendMessage(msg);
	}

	@Override
	public final void onSyncComplete(String status, String message, String version) {
	}

	/**
	 * Message 2 starts a new login as the bound phone number, 3 opens the next step, and 4 shows
	 * an error toast.
	 */
	public static final class RegisterHandler extends Handler {
		
		private WeakReference<RegisterActivity3> activityRef;

		RegisterHandler(RegisterActivity3 activity) {	
			activityRef = new WeakReference<RegisterActivity3>(activity);
		}
	  
		public final void handleMessage(Message msg){

			RegisterActivity3 activity = activityRef.get();
			switch (msg.what) {
			case 1:
				try {
					if (!activity.modifyNicknameFailDialog.isShowing()) ;
				} catch (Exception localException) {
					Log.e("com.ralreno.yiwen_expert", localException.getMessage(), localException);
				}
				break;

			case 2:
				// Only the password survives clearCurrAcc. The account is then rebuilt with the
				// bind phone number as username and no IM or SIP password, and login starts again
				// with false and 30000.
				AccountData acc4 = AccountData.getInstance();
				String password = acc4.getPassword();
				acc4.clearCurrAcc();
				acc4.setUsername(activity.bindPhoneNumber);
				acc4.setPassword(password);
				acc4.setIMPassword(null);
				acc4.setSIPPassword(null);
				((AccountSyncManager) activity.presenter).startLogin(acc4, false, 30000);
				break;
			case 3:
				activity.startActivity(new Intent(activity, RegisterActivity4.class));
				break;
			case 4:
				String rl = (String) msg.obj;
				// A null or empty message falls back to the login and fail strings joined by a
				// space.
				if (StringUtils2.isNullOrEmpty(rl)){
					rl = new StringBuilder(String.valueOf(activity.getString(R.string.login))).append(" ")
							.append(activity.getString(R.string.fail)).toString();
				}
				activity.showToastText(rl);
				break;

			}
		}
	}
}
