/*
 * onCreate reads the extras and decodes the picture, and finishes at once when there is none. It
 * then shows the picture in CropImageView and runs CropBitmapTask on a worker thread behind a
 * progress dialog, wrapped in a ProgressJob. The picture and the highlightView field are shared
 * with the helper classes through the static accessors. onSaveClicked needs highlightView to be
 * set first and otherwise does nothing. ProgressJob registers as a lifecycle listener, so the
 * dialog also closes if the activity is destroyed mid-job.
 */
package com.ralreno.core.util.corpimage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.CropBitmapTask;
import unnamed.CropCancelClickListener;
import unnamed.CropConfirmClickListener;
import unnamed.CropHighlightView;
import unnamed.CropImageInitTask;
import unnamed.DialogDismissRunnable;

/**
 * Crop screen: shows the picture at the "image-path" extra with a centred crop box (kept to
 * "aspectX":"aspectY" when both are set), and returns the cut picture as a file Uri.
 */
public class CropImage extends MonitoredActivity {

    /**
     * Set when the user cancels; the screen that started the crop then skips the empty result
     * once and clears it.
     */
    public static boolean ignoreResult = false;

    /**
     * Created when the activity is constructed, so its messages run on the UI thread; ProgressJob
     * posts the dialog dismissal through it.
     */
    private final Handler handler = new Handler();
    /**
     * aspectX and aspectY stay 0 when the extras lack them.
     */
    private int aspectX;
    private int aspectY;
    private boolean circleCrop;
    private Bitmap bitmap;
    private CropImageView imageView;
    public CropHighlightView highlightView;
    public final Runnable initTask = new CropImageInitTask(this);

    public static Bitmap getBitmap(CropImage c) {
        return c.bitmap;
    }

    public static void setBitmap(CropImage c, Bitmap b) {
        c.bitmap = b;
    }

    public static CropImageView getImageView(CropImage c) {
        return c.imageView;
    }

    public static Handler getHandler(CropImage c) {
        return c.handler;
    }

    public static int getAspectX(CropImage c) {
        return c.aspectX;
    }

    public static int getAspectY(CropImage c) {
        return c.aspectY;
    }

    public static boolean isCircleCrop(CropImage c) {
        return c.circleCrop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        imageView = (CropImageView) findViewById(R.id.crop_image);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            aspectX = extras.getInt("aspectX");
            aspectY = extras.getInt("aspectY");
            circleCrop = extras.getBoolean("circleCrop");
            // decodeFile gives null for a missing or undecodable file, and the check below then
            // closes the screen.
            bitmap = BitmapFactory.decodeFile(extras.getString("image-path"));
        }
        if (bitmap == null) {
            // Closing without setResult gives the caller RESULT_CANCELED.
            finish();
            return;
        }
        findViewById(R.id.crop_discard).setOnClickListener(new CropCancelClickListener(this));
        findViewById(R.id.crop_save).setOnClickListener(new CropConfirmClickListener(this));
        // true resets the zoom and pan matrix.
        imageView.resetBitmap(bitmap, true);
        // An indeterminate dialog that the user cannot cancel, so it stays until the job ends or
        // the screen is destroyed.
        ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.dealing_image), true, false);
        ProgressJob job = new ProgressJob(this, new CropBitmapTask(this), dialog);
        // Registered before the thread starts, so destroying the screen during the job still
        // dismisses the dialog.
        addListener(job);
        new Thread(job).start();
    }

    public final void removeJob(ProgressJob job) {
        removeListener(job);
    }

    /**
     * Cuts the box out of the picture, writes it next to the app's files and returns its Uri.
     */
    public static void onSaveClicked(CropImage c) {
        if (c.highlightView == null) {
            return;
        }
        // Used below as the source area in the bitmap's own pixels, so the output has the box's
        // size; a 300x200 box gives a 300x200 picture.
        Rect r = c.highlightView.getDisplayRect();
        // A circle crop needs ARGB_8888 so that the area outside the clip stays transparent;
        // RGB_565 has no alpha.
        Bitmap cropped = Bitmap.createBitmap(r.width(), r.height(),
                c.circleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(cropped);
        if (c.circleCrop) {
            Path p = new Path();
            // The radius is half the width, so in a square box the circle touches all four sides.
            p.addCircle(r.width() / 2F, r.height() / 2F, r.width() / 2F, Path.Direction.CW);
            canvas.clipPath(p);
        }
        canvas.drawBitmap(c.bitmap, r, new RectF(0, 0, r.width(), r.height()), null);
        // The millisecond name gives every save its own file in the cache folder.
        File file = new File(c.getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            // Any write failure ends the screen with RESULT_CANCELED and no data.
            c.setResult(RESULT_CANCELED);
            c.finish();
            return;
        }
        c.setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        c.finish();
    }

    /**
     * Runs a job off the UI thread behind a progress dialog, and closes the dialog when it ends
     * or when the screen goes away.
     */
    public static final class ProgressJob extends MonitoredActivity.LifecycleListener implements Runnable {
        public final CropImage owner;
        public final ProgressDialog dialog;
        private final Runnable job;

        ProgressJob(CropImage owner, Runnable job, ProgressDialog dialog) {
            this.owner = owner;
            this.job = job;
            this.dialog = dialog;
        }

        @Override
        public void run() {
            try {
                job.run();
            } finally {
                // Sits in finally so the dismissal is posted even when the job throws, and it goes
                // through the UI handler because the dialog must be touched on that thread.
                owner.handler.post(new DialogDismissRunnable(this));
            }
        }

        @Override
        public void onDestroy2() {
            dialog.dismiss();
        }
    }
}
