/*
 * Draws the cancel-recording icon centred in the view. Every constructor stores the context and
 * calls init, which decodes the bitmap once; onDraw only positions it.
 */
package com.ralreno.oncon.app.im.ui.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.ralreno.yiwen_expert.R;

public class CancelSendAudioView extends View {

    private Paint paint;

    private Context context;

    private Bitmap icon;

    public CancelSendAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CancelSendAudioView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CancelSendAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setTextSize(14);
        paint.setTypeface(Typeface.MONOSPACE);

        try {
            // Any exception or Error during decoding is swallowed, which leaves icon null.
            icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.cancel_send_audio);
        } catch (Exception e) {

        } catch (Error error) {

        }

        try {
            BitmapFactory.decodeResource(context.getResources(), R.drawable.cancel_send_audio);
        } catch (Exception e) {

        } catch (Error error) {

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();

        // A view that has not been laid out yet has zero size, so nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }

        // Integer centring: a 200 px wide view with a 120 px icon places it at x = (200 - 120) / 2
        // = 40.
        canvas.drawBitmap(icon, (width - icon.getWidth()) / 2, (height - icon.getHeight()) / 2, paint);

    }

}
