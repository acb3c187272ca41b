/*
 * Animates a linear zoom around a fixed center. Each run takes the time since startTime, clamped
 * to durationMs, and zooms to startScale plus incrementPerMs times that time. It reposts itself to
 * the view's handler until the duration is reached.
 */
package unnamed;

import com.ralreno.core.util.corpimage.ImageViewTouchBase;

public final class ZoomAnimationRunnable implements Runnable {

    public ZoomAnimationRunnable(ImageViewTouchBase imageview,float duration,long l,float oldScale,float scalePerMs,float centerx,float centery) {
        imageView = imageview;
        durationMs = duration;
        startTime = l;
        startScale = oldScale;
        incrementPerMs = scalePerMs;
        centerX = centerx;
        centerY = centery;
    }

        public final void run() {
            long j = System.currentTimeMillis();
            // With start 1, 0.002 per ms and a 500 ms duration, the scale at 250 ms is 1.5. Any
            // later time clamps to 500, which lands exactly on 2 and stops the reposting.
            float f = Math.min(durationMs, j - startTime);
            float f1 = startScale + incrementPerMs * f;
            imageView.zoomTo(f1, centerX, centerY);
            if (f < durationMs) {
                imageView.handler.post(this);
            }
        }

        private ImageViewTouchBase imageView;

        private final float durationMs;

        private final long startTime;

        private final float startScale;

        private final float incrementPerMs;
        private final float centerX;
        private final float centerY;
    }
