/*
 * Runs a camera barcode-scanning screen and routes each decoded code to a follow-up action or back
 * to the caller. onResume calls resetState, which opens the camera through initCamera2, either at
 * once or from surfaceCreated when no preview surface exists yet. initCamera2 then creates the
 * CaptureActivityHandler, and decoded results reach handleDecode, which passes them to
 * handleResult. Gallery images take a second path: onActivityResult stores imagePath and starts a
 * DecodeRunnable thread, and decodeImage decodes a file path as a QR code. The fields handler,
 * hasSurface and lastResult are shared by the lifecycle and decoding paths, and static accessors
 * expose private state to other classes.
 */
package com.ralreno.oncon.barcode.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ralreno.core.util.js.OpenScan;
import com.ralreno.oncon.activity.AddFriendActivity;
import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.FriendDetailActivity;
import com.ralreno.oncon.activity.WebViewActivity;
import com.ralreno.yiwen_expert.R;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.CodeDecryptor;
import unnamed.StringUtils2;
import unnamed.ProductApi;
import unnamed.CameraManager;
import unnamed.CaptureHandler;
import unnamed.StartScanListener;
import unnamed.ResultClickListener;
import unnamed.ContactNameResolver;
import unnamed.UrlOpener;
import unnamed.ResultCancelListener;
import unnamed.UrlOpenClickListener;
import unnamed.UrlCancelListener;
import unnamed.TextOpenClickListener;
import unnamed.TextCancelListener;
import unnamed.LeftTitleClickListener;
import unnamed.RightTitleClickListener;
import unnamed.DecodeRunnable;
import unnamed.ResultDialogListener;
import unnamed.CaptureActivityHandler;
import unnamed.CameraErrorListener;
import unnamed.BatteryHelper;
import com.google.zxing.qrcode.QRCodeReader;
import unnamed.BitmapLuminanceSource;
import unnamed.ScanResultPopup;

public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

  /**
   * Only NONE is ever assigned in this class (in resetState), and onKeyDown accepts either value,
   * so both behave the same here.
   */
  public static enum ResultMode {
    ZXING_LINK,
    NONE,
  }

  private CameraManager cameraManager;
  private CaptureActivityHandler handler;
  private ViewfinderView viewfinderView;
  private boolean hasSurface;
  private Collection<BarcodeFormat> decodeFormats;
  private TextView statusView;
  private Result lastResult;
  private BatteryHelper batteryHelper;
  private ResultMode resultMode;
  /**
   * A result held until the decode handler exists; initCamera2 posts it as decode_succeeded and
   * then clears it.
   */
  private Result pendingResult;
  private LinearLayout leftTitle;
  private TextView rightTitle;
  private String appId = "";
  /**
   * When false, handleResult skips the in-app actions and returns the code to the caller through
   * OpenScan, except for contact-share codes.
   */
  private boolean dealCode = true;
  //判断是哪个界面调起扫一扫的
  private String fromViewName = "";
  /**
   * A non-empty value makes handleResult show the code in a ScanResultPopup instead of acting on
   * it.
   */
  private String yiwenScan = "";
  /**
   * File path of the gallery image picked in onActivityResult, set before the DecodeRunnable
   * thread starts.
   */
  public String imagePath;
  public UrlOpener resultSender;
  private TextView qrcodeTab;
  private TextView barcodeTab;

  public final Handler getHandler() {
    return handler;
  }

  public final CameraManager getCameraManager() {
    return cameraManager;
  }

  @Override
  public final void onCreate(Bundle icicle) {
    super.onCreate(icicle);
  
    setContentView(R.layout.capture);
    // Absent extras fall back to empty strings, and dealCode falls back to true.
    appId = getIntent().hasExtra("appid") ? getIntent().getStringExtra("appid") : "";
    dealCode = getIntent().hasExtra("dealCode") ? getIntent().getBooleanExtra("dealCode", true) : true;
    fromViewName = getIntent().hasExtra("fromViewName") ? getIntent().getStringExtra("fromViewName") : "";
    yiwenScan = getIntent().hasExtra("yiwen_scan") ? getIntent().getStringExtra("yiwen_scan") : "";

    hasSurface = false;

    batteryHelper = new BatteryHelper(this);
    cameraManager = new CameraManager(getApplication());
    resultSender = new UrlOpener(this);

    viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
    viewfinderView.setCameraManager(cameraManager);
    statusView = (TextView) findViewById(R.id.status_view);
    leftTitle = (LinearLayout) findViewById(R.id.common_title_TV_left);
    rightTitle = (TextView) findViewById(R.id.common_title_TV_right);

    qrcodeTab = (TextView) findViewById(R.id.qrcode);
    barcodeTab = (TextView) findViewById(R.id.barcode);
    // Below API level 11 the two code-type tabs are hidden, so the orientation switch in onClick
    // is not offered there.
    if (Build.VERSION.SDK_INT < 11) {
      qrcodeTab.setVisibility(View.GONE);
      barcodeTab.setVisibility(View.GONE);
    }
    leftTitle.setOnClickListener(new LeftTitleClickListener(this));
    rightTitle.setOnClickListener(new RightTitleClickListener(this));
  }

  /**
   * Reads the file into a bitmap and tries only a QR reader on it. Any Exception or Error shows a
   * failure toast and leaves the result null, so callers must handle null.
   */
  @SuppressWarnings("deprecation")
  public final Result decodeImage(String path) {
    Hashtable hints = new Hashtable();
    hints.put(EncodeHintType.CHARACTER_SET, "UTF8");
    Result r = null;
    try {
      Bitmap bmp = BitmapFactory.decodeFile(path);
      BitmapLuminanceSource source = new BitmapLuminanceSource(bmp);
      BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
      r = new QRCodeReader().decode(bitmap1, hints);
    } catch (Exception e) {
      showToast(R.string.barcode_msg_fail);
      Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
    } catch (Error e) {
      showToast(R.string.barcode_msg_fail);
      Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
    }
    return r;
  }

  /**
   * Any non-null data first shows the scanning progress, which handleResult later dismisses; only
   * request code 8 with RESULT_OK is acted on.
   */
  @Override
  protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(data != null) {
      showProgress(R.string.barcode_scanning, false);
      switch (requestCode) {
      case 8:
        if (resultCode == Activity.RESULT_OK) {
          // Looks up the picked content URI in the media store to read its file path from the DATA
          // column; if the cursor is null or empty, imagePath keeps its previous value.
          Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
          if (cursor != null && cursor.moveToFirst()) {
            imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
          }
          if (cursor != null) {
            cursor.close();
          }
          // Decoding runs on its own thread so the file read and decode stay off the UI thread.
          Thread decodeThread = new Thread(new DecodeRunnable(this));
          decodeThread.start();
        }
        break;
      }
    }
  }

  @Override
  protected final void onResume() {
    super.onResume();
    resetState();
  }
  
  /**
   * Shared by onResume, restartCamera and ActivityHandler to bring the camera back: it drops the
   * old decode handler, resets the status text, opens the camera if a surface exists, and restarts
   * battery monitoring.
   */
  private void resetState() {
    handler = null;
    lastResult = null;

    resetStatusView();

    SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
    SurfaceHolder surfaceHolder = surfaceView.getHolder();
    // Without a surface the activity registers itself as the callback and surfaceCreated opens the
    // camera later, since the preview needs a surface to draw into.
    if (hasSurface) {
      initCamera2(surfaceHolder);
    } else {
      surfaceHolder.addCallback(this);
      // Push buffers are required for camera preview surfaces on older Android releases; later
      // releases ignore the setting.
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    // The battery-change receiver is registered again on every resume and camera restart.
    batteryHelper.activity.registerReceiver(batteryHelper.powerStatusReceiver,
        new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    batteryHelper.onActivity();

    resultMode = ResultMode.NONE;

    decodeFormats = null;
  }

  /**
   * Quits the decode handler before closing the camera driver. If the surface callback was still
   * waiting, it is removed so a late surfaceCreated cannot reopen the camera while paused.
   */
  @Override
  public final void onPause() {
    if (handler != null) {
      handler.quitSynchronously();
      handler = null;
    }
    batteryHelper.onPause();
    cameraManager.closeDriver();
    if (!hasSurface) {
      SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
      SurfaceHolder surfaceHolder = surfaceView.getHolder();
      surfaceHolder.removeCallback(this);
    }
    super.onPause();
  }

  @Override
  protected final void onDestroy() {
    batteryHelper.shutdown();
    dismissProgress();
    super.onDestroy();
  }

  /**
   * While a result is held in lastResult, Back restarts the preview instead of leaving; after
   * resetStatusView clears it, Back leaves normally. Volume down turns the torch off and volume up
   * turns it on, and both keys are consumed.
   */
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
    case KeyEvent.KEYCODE_BACK:
      if (resultMode == ResultMode.NONE || resultMode == ResultMode.ZXING_LINK) {
        if (lastResult != null) {
          restartPreviewDelayed(0L);
          return true;
        }
      }
      break;
    case KeyEvent.KEYCODE_VOLUME_DOWN:
      cameraManager.setTorch(false);
      return true;
    case KeyEvent.KEYCODE_VOLUME_UP:
      cameraManager.setTorch(true);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * The hasSurface guard opens the camera once per surface. A null holder is only logged here and
   * then passed on, where initCamera2 throws IllegalStateException.
   */
  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    if (holder == null) {
      Log.e("com.ralreno.yiwen_expert", "*** WARNING *** surfaceCreated() gave us a null surface!");
    }
    if (!hasSurface) {
      hasSurface = true;
      initCamera2(holder);
    }
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    hasSurface = false;
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  public final ViewfinderView getViewfinderView() {
    return viewfinderView;
  }

  /**
   * lastResult is stored even when barcode is null, so Back then restarts the preview, but
   * handleResult runs only when a bitmap came with the result.
   */
  public final void handleDecode(Result rawResult, Bitmap barcode) {
    batteryHelper.onActivity();
    lastResult = rawResult;
    if (barcode != null) {
      handleResult(rawResult);
    }
  }

  /**
   * Returns early if the camera is already open, which covers a surface callback arriving after
   * resetState opened it. On success the decode handler is created once and any pendingResult is
   * posted to it; an IOException or RuntimeException shows the camera error dialog instead.
   */
  private void initCamera2(SurfaceHolder surfaceHolder) {
    if (surfaceHolder == null) {
      throw new IllegalStateException("No SurfaceHolder provided");
    }
    if (cameraManager.isOpen()) {
      Log.w("com.ralreno.yiwen_expert", "initCamera() while already open -- late SurfaceView callback?");
      return;
    }
    try {
      cameraManager.openDriver(surfaceHolder);

      if (handler == null) {
        handler = new CaptureActivityHandler(this, null, null, null, cameraManager);
      }

      if (handler == null) {
        pendingResult = null;
        return;
      }
      if (pendingResult != null) {
        Message message = Message.obtain(handler, R.id.decode_succeeded, pendingResult);
        handler.sendMessage(message);
      }
      pendingResult = null;
    } catch (IOException ioe) {
      Log.w("com.ralreno.yiwen_expert", ioe);
      showCameraError();
    } catch (RuntimeException e) {
      Log.w("com.ralreno.yiwen_expert", "Unexpected error initializing camera", e);
      showCameraError();
    }
  }

  /**
   * The confirm button and cancelling the dialog both go to a CameraErrorListener.
   */
  private void showCameraError() {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    dialogBuilder.setTitle(getString(com.renvoria.cameralibrary.R.string.app_name));
    dialogBuilder.setMessage(getString(R.string.barcode_msg_camera_framework_bug));
    dialogBuilder.setPositiveButton(R.string.confirm, new CameraErrorListener(this));
    dialogBuilder.setOnCancelListener(new CameraErrorListener(this));
    dialogBuilder.show();
  }

  /**
   * The restart message is posted only when a decode handler exists, that is after the camera was
   * opened; the status view is reset either way.
   */
  public final void restartPreviewDelayed(long delayMS) {
    if (handler != null) {
      handler.sendEmptyMessageDelayed(R.id.restart_preview, 0L);
    }
    resetStatusView();
  }

  /**
   * Also clears lastResult, which lets the Back key leave the screen again.
   */
  private void resetStatusView() {
    
    statusView.setText(R.string.barcode_msg_default_status);
    statusView.setVisibility(View.VISIBLE);
    viewfinderView.setVisibility(View.VISIBLE);
    lastResult = null;
  }

  public final void drawViewfinder() {
    viewfinderView.clearResultBitmap();
  }

  /**
   * Compares ordinals. It returns true only for the ten linear formats in the second group, for
   * example EAN_13, and false for the two-dimensional and RSS formats excluded first, for example
   * QR_CODE. It also returns false for any format in neither list.
   */
  private static boolean isOneDimensional(BarcodeFormat format) {
    return format.ordinal() != BarcodeFormat.AZTEC.ordinal()
        && format.ordinal() != BarcodeFormat.DATA_MATRIX.ordinal()
        && format.ordinal() != BarcodeFormat.MAXICODE.ordinal()
        && format.ordinal() != BarcodeFormat.PDF_417.ordinal()
        && format.ordinal() != BarcodeFormat.QR_CODE.ordinal()
        && format.ordinal() != BarcodeFormat.RSS_14.ordinal()
        && format.ordinal() != BarcodeFormat.RSS_EXPANDED.ordinal()
        && (format.ordinal() == BarcodeFormat.CODABAR.ordinal()
            || format.ordinal() == BarcodeFormat.CODE_128.ordinal()
            || format.ordinal() == BarcodeFormat.CODE_39.ordinal()
            || format.ordinal() == BarcodeFormat.CODE_93.ordinal()
            || format.ordinal() == BarcodeFormat.EAN_13.ordinal()
            || format.ordinal() == BarcodeFormat.EAN_8.ordinal()
            || format.ordinal() == BarcodeFormat.ITF.ordinal()
            || format.ordinal() == BarcodeFormat.UPC_A.ordinal()
            || format.ordinal() == BarcodeFormat.UPC_E.ordinal()
            || format.ordinal() == BarcodeFormat.UPC_EAN_EXTENSION.ordinal());
  }

  /**
   * With dealCode and yiwenScan set, the content is shown in a popup. With dealCode alone, linear
   * barcodes open a product page, share-prefixed codes go to handleContactCode, invite links open
   * directly and other text is offered in a confirm dialog. Without dealCode, the text and a
   * format flag go back through OpenScan.
   */
  private void handleResult(final Result rawResult) {
    
    // Closes the progress that onActivityResult shows for gallery images.
    dismissProgress();

    if (dealCode) {
      if (!StringUtils2.isNullOrEmpty(yiwenScan)) {
        String bigImg = "";
        String msg = "";
        String smallImg = "";
        try {
          String twoCode = "";
          // A null rawResult leaves the text empty, so the popup shows empty content.
          if (rawResult != null) {
            twoCode = rawResult.getText();
          }
          // For the text yiwen+{"content":"hi"}, indexOf gives 0 and adding the prefix length 6
          // leaves {"content":"hi"}. If that parses, msg becomes hi and both image URLs stay
          // empty.
          if (twoCode.startsWith("yiwen+")) {
            String realTwoCode = twoCode.substring(twoCode.indexOf("yiwen+") + 6);
            JSONObject dataJson = StringUtils2.parseJsonObject(realTwoCode);
            if (dataJson != null) {
              if (dataJson.has("type")) {
                dataJson.getString("type");
              }
              if (dataJson.has("bigimageurl")) {
                bigImg = dataJson.getString("bigimageurl");
              }
              if (dataJson.has("smallimage")) {
                smallImg = dataJson.getString("smallimage");
              }
              if (dataJson.has("content")) {
                msg = dataJson.getString("content");
              }
            }

          } else {
            msg = twoCode;
          }
        } catch (Exception e) {
        }
        // Any exception while reading the JSON is swallowed, so the popup shows whatever fields
        // were read before it. The confirm and cancel listeners differ by whether a fromViewName
        // was passed in.
        ScanResultPopup myPopup = new ScanResultPopup(this);
        if (StringUtils2.isNullOrEmpty(fromViewName)) {
          myPopup.showContent(msg, smallImg, bigImg);
          myPopup.showAtLocation((View) findViewById(R.id.topLayout), Gravity.BOTTOM, 0, 0);
          myPopup.confirmButton.setOnClickListener(new ResultClickListener(this, myPopup));
          myPopup.cancelButton.setOnClickListener(new ResultCancelListener(this, myPopup));
        } else {
          myPopup.showContent(msg, smallImg, bigImg);
          myPopup.showAtLocation((View) findViewById(R.id.topLayout), Gravity.BOTTOM, 0, 0);
          myPopup.confirmButton.setOnClickListener(new ResultDialogListener(this, myPopup));
          myPopup.cancelButton.setOnClickListener(new StartScanListener(this, myPopup));
        }

      } else {
        // For text 6901234567890 and appId abc, the URL is ProductApi.goodsCodeUrl followed by
        // 6901234567890&app_id=abc. Because this check comes first, a linear barcode never reaches
        // the share-prefix check.
        if (isOneDimensional(rawResult.getBarcodeFormat())) {
          Intent intent = new Intent(this, WebViewActivity.class);
          String url = ProductApi.goodsCodeUrl + rawResult.getText() + "&app_id=" + appId;
          intent.putExtra("url", url);
          startActivity(intent);
          finish();
        } else if (rawResult.getText().startsWith(AppConstants.shareUrlPrefix)) {
          handleContactCode(rawResult);
        } else {
          String url = rawResult.getText();
          boolean isInvite = false;

          // A link counts as an invite when it contains either marker substring. Invites open
          // without asking; other text needs confirmation in a dialog.
          if (!TextUtils.isEmpty(url) && (url.indexOf("d1ea3d6dce37eaf0=") >= 0 || url.indexOf("yixin=1") >= 0)) {
            isInvite = true;
          }

          if (isInvite) {
            try {
              resultSender.openUrl(rawResult.getText(), "", false, "", "");
              finish();
            } catch (Exception e) {
              Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
              // On failure the activity stays open and message 16 goes to handler60.
              handler60.sendEmptyMessage(16);
            }
          } else {
            String code = rawResult.getText();
            // Text starting with http gets the link dialog and open-URL listener; all other text
            // gets the plain-text dialog.
            if (code.startsWith("http")) {
              new AlertDialog.Builder(this).setTitle(getString(R.string.memo))
                  .setMessage(String.format(getString(R.string.barcode_tow_dimen_success), code))
                  .setPositiveButton(getString(R.string.confirm), new UrlOpenClickListener(this, code))
                  .setNegativeButton(getString(R.string.cancel), new UrlCancelListener(this)).show();
            } else {
              new AlertDialog.Builder(this).setTitle(getString(R.string.memo))
                  .setMessage(String.format(getString(R.string.barcode_one_dimen_success), code))
                  .setPositiveButton(getString(R.string.confirm), new TextOpenClickListener(this, code))
                  .setNegativeButton(getString(R.string.cancel), new TextCancelListener(this)).show();
            }
          }
        }
      }
    } else {
      // Without dealCode, contact-share codes are still handled in-app. Every other code goes back
      // to the caller with flag 1 for a linear barcode or 2 otherwise, and the screen closes.
      if (rawResult.getText().startsWith(AppConstants.shareUrlPrefix)) {
        handleContactCode(rawResult);
      } else {
        String flag = "2";
        if (isOneDimensional(rawResult.getBarcodeFormat())) {
          flag = "1";
        }
        String value = rawResult.getText();
        OpenScan.getInstance(this, null).returnOpenScan(flag, value);
        finish();
      }
    }
  }

  /**
   * Strips shareUrlPrefix and decrypts the rest with AppConstants.appKey. It acts only when the
   * decrypted text splits on commas into exactly two parts, mobile and name: a,b qualifies, while
   * a,b,c or text without a comma changes nothing and the scanner stays open. A known contact or
   * member opens FriendDetailActivity, anyone else AddFriendActivity, with the formatted number
   * and the name.
   */
  private void handleContactCode(Result rawResult) {
    String info = CodeDecryptor.decrypt(
        rawResult.getText().substring(AppConstants.shareUrlPrefix.length(), rawResult.getText().length()),
        AppConstants.appKey);
    if (info.contains(",")) {
      String[] message = info.split(",");
      if (2 == message.length) {
        String mobile = message[0];
        String name = message[1];
        if (ContactNameResolver.isContactOrMember(mobile, false)) {
          Intent intent = new Intent(this, FriendDetailActivity.class);
          intent.putExtra("mobile", StringUtils2.formatPhoneNumber(mobile));
          intent.putExtra("name", name);
          startActivity(intent);
          finish();
        } else {
          Intent intent = new Intent(this, AddFriendActivity.class);
          intent.putExtra("qrcode_mobile", StringUtils2.formatPhoneNumber(mobile));
          intent.putExtra("qrcode_name", name);
          startActivity(intent);
          finish();
        }
      }
    }
  }

  /**
   * The same teardown as onPause, without pausing the activity, followed by resetState so the
   * camera reopens after onClick changes the orientation.
   */
  private void restartCamera() {
    if (handler != null) {
      handler.quitSynchronously();
      handler = null;
    }
    batteryHelper.onPause();
    cameraManager.closeDriver();
    if (!hasSurface) {
      SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
      SurfaceHolder surfaceHolder = surfaceView.getHolder();
      surfaceHolder.removeCallback(this);
    }
    resetState();
  }

  /**
   * Main-thread handler whose message 3002 re-runs resetState and dismisses the progress dialog;
   * other message codes are ignored.
   */
  public final static class ActivityHandler extends Handler {

    private CaptureActivity owner;

    private ActivityHandler(CaptureActivity activity) {
      owner = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
      switch (msg.what) {
      case 3002:
        owner.resetState();
        owner.dismissProgress();
        return;
      }
    }
  }

  /**
   * These static accessors give other classes the private fields and handleResult;
   * clearDecodeHandler only nulls the handler field.
   */
  public static CameraManager cameraManagerOf(CaptureActivity c) {
    return c.cameraManager;
  }

  public static void clearDecodeHandler(CaptureActivity c, CaptureActivityHandler h) {
    c.handler = null;
  }

  public static CaptureActivityHandler decodeHandlerOf(CaptureActivity c) {
    return c.handler;
  }

  public static Result lastResultOf(CaptureActivity c) {
    return c.lastResult;
  }

  public static boolean hasSurfaceOf(CaptureActivity c) {
    return c.hasSurface;
  }

  public static ResultMode resultModeOf(CaptureActivity c) {
    return c.resultMode;
  }

  public static BatteryHelper batteryHelperOf(CaptureActivity c) {
    return c.batteryHelper;
  }

  public static void handleResultOf(CaptureActivity c, Result r) {
    c.handleResult(r);
  }

  public static String fromViewNameOf(CaptureActivity c) {
    return c.fromViewName;
  }


  /**
   * Receives message 16 when opening an invite link fails in handleResult.
   */
  public Handler handler60 = new CaptureHandler(this);

  /**
   * The qrcode tab requests portrait and the barcode tab landscape. The camera is restarted so the
   * preview reopens in the new orientation, and the chosen tab is highlighted while the other
   * turns white.
   */
  @Override
  public final void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
    case R.id.qrcode:
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      restartCamera();
      int errorColors = Color.parseColor("#20BEDF");
      qrcodeTab.setTextColor(errorColors);
      barcodeTab.setTextColor(Color.WHITE);
      break;
    case R.id.barcode:
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      restartCamera();
      errorColors = Color.parseColor("#20BEDF");
      barcodeTab.setTextColor(errorColors);
      qrcodeTab.setTextColor(Color.WHITE);
      break;
    }
  }

  /**
   * Exposed through activityHandlerOf so other classes can post message 3002.
   */
  private ActivityHandler activityHandler = new ActivityHandler(this);
  public static ActivityHandler activityHandlerOf(CaptureActivity c) {
    return c.activityHandler;
  }
}
