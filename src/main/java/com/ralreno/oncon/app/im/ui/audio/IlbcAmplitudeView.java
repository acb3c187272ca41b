/*
 * Shows a live recording meter: a microphone background, a 13-sample amplitude trace drawn both as
 * straight green segments and as a smoothed curve, the elapsed seconds and a drag tip. start()
 * resets the history, shows the view and launches a sampling thread that runs run(). Roughly every
 * 100 ms that thread shifts the history, reads a new amplitude from the recorder given to
 * setRecorder, and posts a redraw. onDraw reads the same amplitudes array and the recorder's
 * duration on the UI thread. stop() only raises a flag and hides the view, and the loop ends at
 * its next check.
 */
package com.ralreno.oncon.app.im.ui.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.googlecode.fenravia.IlbcRecorder;
import com.ralreno.yiwen_expert.R;

public class IlbcAmplitudeView extends View implements Runnable {

    private Paint paint;

    private Bitmap background;

    private Bitmap foreground;

    private Context context;

    private long seconds = 0;

    /**
     * Written by start on the UI thread and read by the sampler each pass; a thread that no longer
     * matches this field stops.
     */
    private volatile Thread thread;

    /**
     * Divisor that turns a sample into a fraction of yd: with yd 40, a sample of 50 lifts its
     * point 20 px above the centre line.
     */
    private int maxAmplitude = 100;

    /**
     * Newest sample at index 0, oldest at 12; onDraw uses all 13 points.
     */
    private float amplitudes[] = new float[13];

    private boolean stoped = false;

    private IlbcRecorder recorder = null;

    public IlbcAmplitudeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public IlbcAmplitudeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public IlbcAmplitudeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setTextSize(14);
        paint.setTypeface(Typeface.MONOSPACE);

        try {
            background = BitmapFactory.decodeResource(context.getResources(), R.drawable.mic_bg);
        } catch (Error error) {
            Log.e("com.ralreno.yiwen_expert", error.getMessage(), error);
        }

        try {
            foreground = BitmapFactory.decodeResource(context.getResources(), R.drawable.mic_fg);
        } catch (Error error) {
            Log.e("com.ralreno.yiwen_expert", error.getMessage(), error);
        }

        for (int i = 0; i < amplitudes.length; i++) {
            amplitudes[i] = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();

        if (width <= 0 || height <= 0) {
            return;
        }

        // Background and foreground are assumed decoded; init only logs a failed decode.
        canvas.drawBitmap(background, (width - background.getWidth()) / 2, (height - background.getHeight()) / 2, paint);

        // The trace spans three quarters of the foreground width in 12 steps: a 160 px foreground
        // gives 120 px and xd = 10.
        int xd = foreground.getWidth() * 3 / 4 / 12;
        int yd = foreground.getHeight() / 3;
        // Centres that span horizontally: a 300 px view with a 120 px span starts at cx = 90.
        int cx = (width - foreground.getWidth() * 3 / 4) / 2;
        int cy = height / 2;

        // drawLines takes four floats (x0, y0, x1, y1) per segment, so 12 segments joining sample
        // i to sample i + 1 need 48 floats.
        float points[] = new float[48];
        for (int i = 0; i < 12; i++) {
            points[i * 4] = cx + i * xd;
            // Screen y grows downward, so a larger amplitude moves the point upward from cy.
            points[i * 4 + 1] = cy - (yd * amplitudes[i] / maxAmplitude);
        }

        for (int i = 0; i < 12; i++) {
            points[i * 4 + 2] = cx + (i + 1) * xd;
            points[i * 4 + 3] = cy - (yd * amplitudes[i + 1] / maxAmplitude);
        }
        paint.setStrokeWidth(3);
        paint.setColor(Color.GREEN);
        canvas.drawLines(points, paint);

        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // All 13 samples as (x, y) pairs, the input for the smoothed curve.
        float pts[] = new float[26];
        for (int i = 0; i < 13; i++) {
            pts[i * 2] = cx + i * xd;
            pts[i * 2 + 1] = cy - (yd * amplitudes[i] / maxAmplitude);
        }

        Paint pen = paint;

        Path p = null;
        if (pts != null && pts.length >= 8 && pts.length % 2 != 1) {
            // The curve needs at least four points; 13 points give 10 cubic pieces with two
            // control points each, so 40 floats.
            float[] controls = new float[(pts.length / 2 - 3) * 4];
            float c = 1;
            for (int i = 0; i < controls.length / 4; i++) {
                double p0x = pts[i * 2];
                double p0y = pts[i * 2 + 1];
                double p1x = pts[i * 2 + 2];
                double p1y = pts[i * 2 + 3];
                double p2x = pts[i * 2 + 4];
                double p2y = pts[i * 2 + 5];
                double p3x = pts[i * 2 + 6];
                double p3y = pts[i * 2 + 7];

                double mx1 = (p0x + p1x) / 2;
                double my1 = (p0y + p1y) / 2;
                double mx2 = (p1x + p2x) / 2;
                double my2 = (p1y + p2y) / 2;
                double mx3 = (p2x + p3x) / 2;
                double my3 = (p2y + p3y) / 2;

                double len1 = Math.sqrt((p1x - p0x) * (p1x - p0x) + (p1y - p0y) * (p1y - p0y));
                double len2 = Math.sqrt((p2x - p1x) * (p2x - p1x) + (p2y - p1y) * (p2y - p1y));
                double len3 = Math.sqrt((p3x - p2x) * (p3x - p2x) + (p3y - p2y) * (p3y - p2y));

                // Ratios of neighbouring segment lengths, used to move the midpoint-joining lines
                // so each control point sits proportionally to its neighbours.
                double k1 = len1 / (len1 + len2);
                double k2 = len2 / (len2 + len3);

                double m1x = mx1 + (mx2 - mx1) * k1;
                double m1y = my1 + (my2 - my1) * k1;
                double m2x = mx2 + (mx3 - mx2) * k2;
                double m2y = my2 + (my3 - my2) * k2;

                // With c = 1 each control point is mx2 shifted by p1 - m1 (or p2 - m2); at c = 0
                // the expression would collapse to p1 and p2 themselves.
                double[] ps = { m1x + (mx2 - m1x) * c + p1x - m1x, m1y + (my2 - m1y) * c + p1y - m1y,
                                m2x + (mx2 - m2x) * c + p2x - m2x, m2y + (my2 - m2y) * c + p2y - m2y};
                controls[i * 4] = (float) ps[0];
                controls[i * 4 + 1] = (float) ps[1];
                controls[i * 4 + 2] = (float) ps[2];
                controls[i * 4 + 3] = (float) ps[3];
            }

            p = new Path();
            // Piece i runs from point i + 1 to point i + 2, so the drawn curve covers points 1 to
            // 11 while points 0 and 12 only shape the control points.
            p.moveTo(pts[2], pts[3]);
            for (int i = 0; i < pts.length / 2 - 3; i++) {
                p.cubicTo(controls[i * 4], controls[i * 4 + 1], controls[i * 4 + 2], controls[i * 4 + 3], pts[i * 2 + 4], pts[i * 2 + 5]);
            }
            canvas.drawPath(p, pen);
        }

        if (recorder != null) {
            // Milliseconds are truncated to whole seconds: 2599 ms shows 2. Without a recorder the
            // last value stays.
            seconds = recorder.getRecordDuration() / 1000;
        }

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.5f);

        // Per-character widths are summed so the text can be centred; the seconds line sits at 80%
        // of the height and the tip at 95%.
        String text_seconds = seconds + context.getString(R.string.record_time_unit);
        float[] widths = new float[text_seconds.length()];
        paint.getTextWidths(text_seconds, widths);
        float w = 0;
        for (float f : widths) {
            w += f;
        }
        canvas.drawText(text_seconds, (width - w) / 2, height * 4 / 5, paint);

        text_seconds = context.getString(R.string.record_drag_tip);
        widths = new float[text_seconds.length()];
        paint.getTextWidths(text_seconds, widths);
        w = 0;
        for (float f : widths) {
            w += f;
        }
        canvas.drawText(text_seconds, (width - w) / 2, height * 95 / 100, paint);
    }

    public void run() {
        try {
            long now = System.currentTimeMillis();
            // Ends when stop() sets the flag or when start() has replaced this thread with a newer
            // one.
            while (!stoped && thread == Thread.currentThread()) {
                // Sleeps only the rest of the 100 ms since the previous tick, so sampling time
                // counts toward the period.
                long cost = System.currentTimeMillis() - now;
                if (cost < 100) {
                    Thread.sleep(100 - cost);
                }
                // Checked again after the sleep so a superseded thread does not shift samples into
                // the array that the newer thread now owns.
                if (thread != Thread.currentThread()) {
                    break;
                }
                // Walking from the end copies each older value before it is overwritten, shifting
                // the history one slot and dropping index 12.
                for (int i = amplitudes.length - 1; i >= 0; i--) {
                    if (i == 0) {
                        if (recorder != null) {
                            amplitudes[i] = recorder.getRecordAmplitude();
                        } else {
                            amplitudes[i] = 0;
                        }
                    } else {
                        amplitudes[i] = amplitudes[i - 1];
                    }
                }
                // postInvalidate is used because this runs off the UI thread.
                this.postInvalidate();
                now = System.currentTimeMillis();
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
    }

    public final void setRecorder(IlbcRecorder recorder) {
        this.recorder = recorder;
    }

    public final void start() {
        stoped = false;
        // A fresh array clears the old trace; the previous thread, if still running, ends once it
        // sees that it is no longer the current thread.
        amplitudes = new float[13];
        this.setVisibility(View.VISIBLE);
        thread = new Thread(this);
        thread.start();
    }

    public final void stop() {
        // The sampler is not joined; it notices the flag after its current sleep.
        stoped = true;
        this.setVisibility(View.GONE);
    }

}
