package com.ralreno.drawimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralreno.yiwen_expert.R;

import unnamed.BrushConfig;
import unnamed.MatrixSyncTask;
import unnamed.StringUtils2;

/**
 * Image view that draws brush stamps onto an overlay bitmap laid over a base bitmap, and switches
 * between drawing and pan/zoom touch handling. The overlay is shown in a separate mirror view that
 * receives the same image matrix on every pan and zoom.
 */
public class DrawView extends ImageView implements Runnable {
	private BrushConfig.BrushType brushType;
	private Context context;
	private float currentScale;
	private GestureDetector gestureDetector;// detect gestures

	private Bitmap baseBitmap;
	private Canvas baseCanvas;
	private Bitmap overlayBitmap;
	private Canvas overlayCanvas;

	private float offsetX;// parameters for scaling and translating the canvas
	private float offsetY;// parameters for scaling and translating the canvas
	private Paint paint;

	private ImageView mirrorView;

	private Thread thread;

	private final ZoomTouchListener zoomListener;
	private final TouchDispatcher touchListener;

	private Matrix savedMatrix = new Matrix();
	public final static Matrix getSavedMatrix(DrawView theWrapped) {
		return theWrapped.savedMatrix;
	}

	/**
	 * The last recorded touch point.
	 */
	private PointF lastTouch = new PointF();

	/**
	 * The width of the content image.
	 */
	private float contentWidth;
	public static void setContentWidth(DrawView theWrapped, float theValue) {
		theWrapped.contentWidth = theValue;
	}

	public static void setContentHeight(DrawView theWrapped, float theValue) {
	}

	/**
	 * Construct a new DrawView instance.
	 * 
	 * @param context
	 * @param attrs
	 */
	public DrawView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// we want custom scaling, so we'll be setting the ImageMatrix ourself
		// and we need to use the MATRIX ScaleType to prevent the ImageView
		// from
		// overwriting our matrix when it re-draws.

		this.zoomListener = new ZoomTouchListener();
		this.touchListener = new TouchDispatcher();

		// set up the touch event listeners
		// this will initially get assigned our brush handler
		setOnTouchListener(this.touchListener);

		// set up gesture recognition
		brushListener = new BrushGestureListener(
				createBrushBitmap(R.drawable.marker, Color.BLACK),
				2, null);// Default is the marker brush
		gestureDetector = new GestureDetector(brushListener);

		// set background is black
		this.setBackgroundColor(Color.BLACK);
		// set scale type
		this.setScaleType(ScaleType.MATRIX);

		paint = new Paint();
		paint.setFilterBitmap(true);
		// Set up transfer
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

		// Set up paint
		paint.setColor(Color.RED);
		paint.setStrokeWidth(5);

		// The background thread calls postInvalidate about every 10 ms until it is interrupted, so
		// strokes drawn onto the overlay canvas outside the UI thread show up without an explicit
		// invalidate.
		thread = new Thread(this);
		thread.start();

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		super.onDetachedFromWindow();
	}

	@SuppressWarnings("static-access")
	@Override
	public void run() {
		// Interrupting the thread ends the loop. The catch block restores the interrupt flag so
		// that the check here sees it.
		while (!Thread.currentThread().isInterrupted()) {

			try {
				Thread.currentThread().sleep(10);

			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}

			postInvalidate();

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Change the bitmap that should be displayed in this panel.
	 * 
	 * @param theBitmap
	 *            the new bitmap
	 */
	@Override
	public void setImageBitmap(Bitmap theBitmap) {
		super.setImageBitmap(theBitmap);

		// keep track of the "zoom to fit entire image" matrix
		this.savedMatrix.set(this.getImageMatrix());

		post(new MatrixSyncTask(this));
	}

	/**
	 * Set up the base and overlay bitmaps from the given bitmap, once.
	 * 
	 * @param theBitmap
	 *            the new bitmap
	 */
	public final void loadBitmap(Bitmap theBitmap) {
		// The width and height read from the bitmap are overwritten at once and are not used
		// below. The bitmaps are always sized from theBitmap itself.
		int width = theBitmap.getWidth();
		width = BrushConfig.canvasWidth;
		int height = theBitmap.getHeight();
		height = BrushConfig.canvasHeight;

		// This only runs on the first call. Later calls keep the existing base and overlay bitmaps
		// and ignore the new bitmap.
		if (baseBitmap == null) {
			// A mutable copy, since the base is drawn on through baseCanvas.
			baseBitmap = theBitmap.copy(Bitmap.Config.ARGB_8888, true);
			// The overlay uses ARGB_8888 while width*height*8 stays under 10 MiB, and ARGB_4444
			// above that to save memory. For example, 1000x1000 gives 8,000,000 bytes, which is
			// below 10,485,760, so ARGB_8888 is used.
			if (theBitmap.getWidth() * theBitmap.getHeight() * 8 < (10 * 1024 * 1024))
				overlayBitmap = Bitmap.createBitmap(theBitmap.getWidth(),
						theBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			else
				overlayBitmap = Bitmap.createBitmap(theBitmap.getWidth(),
						theBitmap.getHeight(), Bitmap.Config.ARGB_4444);
			baseCanvas = new Canvas(baseBitmap);
			overlayCanvas = new Canvas(overlayBitmap);

			this.setImageBitmap(baseBitmap);
			// setMirrorView must have been called before this, or mirrorView is null here.
			mirrorView.setImageBitmap(overlayBitmap);

		}

	}

	/**
	 * Both bitmaps must already have been created by loadBitmap. After this call, exportImage and
	 * drawing must not be used.
	 */
	public final void recycleBitmaps() {
		baseBitmap.recycle();
		overlayBitmap.recycle();
	}

	/**
	 * This is a simple TouchListener, essentially just delegating calls to the
	 * current gesture detector.
	 */
	public final class TouchDispatcher implements OnTouchListener {
		private DrawView view;

		{
			this.view = DrawView.this;
		}

		@Override
		public final boolean onTouch(View arg0, MotionEvent arg1) {
			int action = arg1.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				arg1.getX();
				arg1.getY();
			}
			if (this.view.gestureDetector != null) {
				this.view.gestureDetector.onTouchEvent(arg1);

				action = arg1.getAction();
			}
			return true;
		}
	}

	// Get buttom image
	private Bitmap createBrushBitmap(int pixelColor, int drawColor) {
		BitmapDrawable drawable = (BitmapDrawable) this.getResources()
				.getDrawable(pixelColor);
		Bitmap bm = drawable.getBitmap();
		Bitmap bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap);
		// Color the bitmap
		Paint paint = new Paint();
		paint.setColor(drawColor);
		canvas.drawPaint(paint);

		// Mask with the label shape
		paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		canvas.drawBitmap(bm, 0, 0, paint);

		return bitmap;
	}

	public static void doNothing() {
	}

	// brush Paint
	public final void setBrush(BrushConfig.BrushType theBrushtype, int pixelValue) {
		Paint draw = null;
		int leftOffset = 1;
		BrushConfig.BrushType type = theBrushtype;
		this.brushType = type;
		Bitmap brushBitmap;
		if (type == BrushConfig.BrushType.CASUAL_WATER) {
			brushBitmap = createBrushBitmap(R.drawable.marker, pixelValue);
			leftOffset = 1;
		} else if (type == BrushConfig.BrushType.CASUAL_CRAYON) {
			brushBitmap = createBrushBitmap(R.drawable.crayon, pixelValue);
			// leftOffset is passed to setStamp as the spacing between stamps, not as a position.
			// For the crayon the spacing is half the bitmap width.
			leftOffset = brushBitmap.getWidth() / 2;
		} else if (type == BrushConfig.BrushType.CASUAL_COLOR_SMALL) {
			brushBitmap = createBrushBitmap(R.drawable.paintcopy, pixelValue);
			leftOffset = 3;
		} else if (type == BrushConfig.BrushType.CASUAL_COLOR_BIG) {
			brushBitmap = createBrushBitmap(R.drawable.paint, pixelValue);
			leftOffset = 2;
		} else {
			draw = new Paint();
			draw.setFilterBitmap(true);
			draw.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

			switch (pixelValue) {
			case 0:
				BitmapDrawable drawable0 = (BitmapDrawable) this.getResources()
						.getDrawable(R.drawable.eraser);
				brushBitmap = drawable0.getBitmap();
				break;
			case 1:
				BitmapDrawable drawable1 = (BitmapDrawable) this.getResources()
						.getDrawable(R.drawable.eraser1);
				brushBitmap = drawable1.getBitmap();
				break;
			default:
				BitmapDrawable drawable2 = (BitmapDrawable) this.getResources()
						.getDrawable(R.drawable.eraser2);
				brushBitmap = drawable2.getBitmap();
				break;
			}
			// Eraser spacing is width/24 in integer division, so a bitmap narrower than 24 px
			// gives 0. The scroll loop then never advances.
			leftOffset = brushBitmap.getWidth() / 24;
		}

		this.brushListener.setStamp(brushBitmap, leftOffset, draw);
	}

	/**
	 * This is the ZoomTouchListener.
	 * 
	 * This touch listener allows for the user to pan and zoom the image.
	 */
	public final class ZoomTouchListener implements OnTouchListener {
		/**
		 * The maximum zoom.
		 */
		private float maxScale = 6f;

		/**
		 * A matrix, used whenever we need to calculate a new ImageMatrix value.
		 */
		private Matrix matrix = new Matrix();

		/**
		 * The minimum zoom.
		 */
		private float minScale = 1f;

		/**
		 * The intermediate zoom.
		 */
		private float midScale = 2f;

		/**
		 * Are we currently in a drag (1), pinch (2), locked (3), or none (0).
		 */
		private int touchMode = 0;

		/**
		 * The distance between two fingers when touching the screen.
		 */
		private float lastPinchDistance;
		/**
		 * Restores the matrix saved by setImageBitmap. A postScale of 1.0 leaves it unchanged. The
		 * mirror view's matrix is reset as well.
		 */
		public void resetMatrix() {
			this.matrix.set(getSavedMatrix(view));
			matrix.postScale(1.0f, 1.0f, view.getWidth() / 2, view.getHeight() / 2);
			view.setImageMatrix(matrix);
			view.mirrorView.setImageMatrix(matrix);
		}

		/**
		 * The view that we will be working with.
		 */
		private DrawView view;
		{
			this.view = DrawView.this;
		}

		//多点触控
		@Override
		public final boolean onTouch(final View v, final MotionEvent event) {
		    // touchMode: 1 is a one-finger pan, 2 is a pinch, 3 is locked (the scale type was
		    // CENTER at touch down), and 0 is the initial state.
		    final PointF location;

		    switch(event.getActionMasked()) {
		    case MotionEvent.ACTION_UP :



		    case MotionEvent.ACTION_OUTSIDE :

		        break;

		    case MotionEvent.ACTION_DOWN :
		        touchMode = 1;
		        this.view.lastTouch.set(event.getX(), event.getY());
		        if (this.view.getScaleType() != ScaleType.CENTER)
					this.view.setScaleType(ScaleType.MATRIX);
		        else
		        	touchMode = 3;
		        break;

		    case MotionEvent.ACTION_POINTER_UP :
		        break;

		    case MotionEvent.ACTION_POINTER_DOWN :
		        if (touchMode != 3) {
		            touchMode = 2;
		            // The base distance is taken here, so each MOVE scales by the ratio to the
		            // previous distance rather than to the first one.
		            lastPinchDistance = pinchDistance(event);
		            break;
		        }
		        // locked: consume without passing to the gesture detector
		        return true;

		    case MotionEvent.ACTION_CANCEL :
		        break;

		    case MotionEvent.ACTION_MOVE :
		        // Zoom
		        if (touchMode == 2) {
		            if (event.getPointerCount() < 2)
		                break;

		            float pinchDistance = pinchDistance(event);

		            // minimal change in scale confidence threshold
		            if (pinchDistance <= 10.0f)
		                break;

		            final float deltaP = pinchDistance / lastPinchDistance;
		            lastPinchDistance = pinchDistance;
		            matrix.set(this.view.getImageMatrix());
		            final float factors[] = new float[9];
		            matrix.getValues(factors);
		            float deltaPX = deltaP;

		            //*****************************************
		            // Scale boundary
		            if (factors[Matrix.MSCALE_X] * deltaPX > this.maxScale) {
		                deltaPX = this.maxScale / factors[Matrix.MSCALE_X];
		            }
		            if (factors[Matrix.MSCALE_X] * deltaPX < this.minScale) {
		                deltaPX = this.minScale / factors[Matrix.MSCALE_X];
		            }

		            // default to scale at middle point
		            location = new PointF(this.view.getWidth() / 2,
		                this.view.getHeight() / 2);

		            // check left
		            if (!(factors[Matrix.MSCALE_X] * deltaPX < this.maxScale) &&
		            		!(deltaPX >= 1.0f)) {
		            	float currentWidth = (this.view.getWidth() / 2 - factors[Matrix.MTRANS_X]) * deltaPX;
			            if (currentWidth < this.view.getWidth() / 2) {

			                location.x = 0;
			            }

			            // check right
			            float imageWidth = this.view.contentWidth
				                * factors[Matrix.MSCALE_X];
			            if ((factors[Matrix.MTRANS_X] + imageWidth) * deltaPX < this.view
					                .getWidth()) {
						location.x = this.view.getWidth();
			            }
					}

		            matrix.postScale(deltaPX, deltaPX, location.x, location.y);
		            this.view.setImageMatrix(matrix);
		            this.view.mirrorView.setImageMatrix(matrix);
		        } else if (touchMode == 1) {
		            // Pan
		            final float deltaX = event.getX() - this.view.lastTouch.x;
		            final float deltaY = event.getY() - this.view.lastTouch.y;

		            if (Math.sqrt(deltaX * deltaX + deltaY * deltaY) > 10.0) {
		                this.view.lastTouch.set(event.getX(), event.getY());
		                matrix.set(this.view.getImageMatrix());
		                final float factors[] = new float[9];
		                matrix.getValues(factors);

		                matrix.postTranslate(deltaX, deltaY);
		                this.view.setImageMatrix(matrix);
		                this.view.mirrorView.setImageMatrix(matrix);
		            }
		        }

		        break;

		    default :
		        break;
		    }

		    // All events, including those consumed for pan or zoom, are also passed to the
		    // detector that holds the ResetGestureListener, so a double tap can reset the matrix.
		    boolean result = this.view.gestureDetector.onTouchEvent(event);
		    return result;
		}
		/**
		 * Determine the space between the first two fingers
		 */
		private static float pinchDistance(final MotionEvent event) {
			// This needs at least two pointers. Pointer index 1 must exist in the event.
			float x = event.getX(1) - event.getX(0);
			float y = event.getY(1) - event.getY(0);

			return (float) Math.sqrt(x * x + y * y);
		}
	}

	/**
	 * This is a basic wrapper for a GestureListener that simply resets the
	 * image matrix on any double tap on the DrawView.
	 */
	final class ResetGestureListener extends GestureDetector.SimpleOnGestureListener {
		private final ZoomTouchListener zoomListener;

		public ResetGestureListener(final ZoomTouchListener zoomListener) {
			super();
			this.zoomListener = zoomListener;
		}



		@Override
		public boolean onDown(final MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTap(final MotionEvent e) {
			this.zoomListener.resetMatrix();
			return true;
		}

		@Override
		public boolean onSingleTapUp(final MotionEvent e) {
			return super.onSingleTapUp(e);
		}

		@Override
		public void onLongPress(final MotionEvent e) {
			super.onLongPress(e);
		}

		@Override
		public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
				final float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
				final float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onShowPress(final MotionEvent e) {
			super.onShowPress(e);
		}

		@Override
		public boolean onDoubleTapEvent(final MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onSingleTapConfirmed(final MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}
	}

	/**
	 * A gesture listener that handles drawing with a brush.
	 * 
	 */
	public final class BrushGestureListener extends GestureDetector.SimpleOnGestureListener {

		private DrawView owner;

		{
			this.owner = DrawView.this;
		}

		/**
		 * The bitmap of the brush's image.
		 */
		private Bitmap stampBitmap = null;

		/**
		 * The drawing object used with the brush image.
		 */
		private Paint stampPaint = null;

		/**
		 * Additional stamp frames used by the splatter.
		 */
		private Bitmap[] stampFrames = null;

		/**
		 * The radius of the brush.
		 */
		private int radius;

		/**
		 * The amount of spacing to use between brush strokes.
		 */
		private int spacing;

		/**
		 * Are we currently using a stamp brush type?
		 */
		private boolean stamping;

		/**
		 * Construct a simple label listener with the default brush.
		 */
		public BrushGestureListener(final Bitmap bitmap, final int spacing, final Paint paint) {
			super();
			this.setStamp(bitmap, 2, null);
			this.stamping = false;
		}

		/**
		 * Start a brush stroke: draw the first stamp, or a splatter for stamp
		 * brush types.
		 */
		@Override
		public final boolean onDown(final MotionEvent e) {
			// Stamping is on for the STAMP types and selects the splatter path.
			// The plain ERASER type draws like a normal brush.
			if (owner.brushType != null) switch (owner.brushType) {
			case CASUAL_WATER:
			case CASUAL_CRAYON:
			case CASUAL_COLOR_SMALL:
			case CASUAL_COLOR_BIG:
			case ERASER:
				this.stamping = false;
				break;
			case STAMP_BUBBLE:
			case STAMP_DOTS:
			case STAMP_HEART:
			case STAMP_STAR:
				this.stamping = true;
				break;
			default:
				break;
			}

			// get the current scale and translation
			float[] temp;
			temp = new float[9];
			owner.getImageMatrix().getValues(temp);
			owner.currentScale = temp[Matrix.MSCALE_X];
			owner.offsetX = temp[Matrix.MTRANS_X];
			owner.offsetY = temp[Matrix.MTRANS_Y];

			if (!this.stamping) {
				// As in onScroll, the first stamp is converted to bitmap coordinates by undoing the
				// translation and scale.
				float x = (e.getX() - owner.offsetX) / (owner.currentScale) - this.radius;
				float y = (e.getY() - owner.offsetY) / (owner.currentScale) - this.radius;
				owner.overlayCanvas.drawBitmap(this.stampBitmap, x, y, this.stampPaint);
			} else {
				this.drawSplatter(e.getX(), e.getY());
			}
			return true;
		}

		/**
		 * Draw brush stamps along the scrolled distance.
		 */
		@Override
		public final boolean onScroll(final MotionEvent e1, final MotionEvent e2,
				final float distanceX, final float distanceY) {

			if (!this.stamping) {

				// The touch point is converted to bitmap coordinates by undoing the translation
				// and scale read at onDown. Pan or zoom changes during a stroke are not picked up.
				float x = (e2.getX() - owner.offsetX) / (owner.currentScale);
				float y = (e2.getY() - owner.offsetY) / (owner.currentScale);

				// scale the distances to match our current view
				float scaledX = distanceX / (owner.currentScale);
				float scaledY = distanceY / (owner.currentScale);
				// normalize the vector so that we can add to our point in even
				// increments.
				float dist = (float) Math.sqrt((scaledX * scaledX)
						+ (scaledY * scaledY));

				// If the scroll distance is zero, dist is 0 and the steps become NaN. The loop
				// condition is then false and nothing is drawn.
				float stepX = scaledX / dist;
				float stepY = scaledY / dist;

				float lastX = 0.0f, lastY = 0.0f;
				// draw brush stamps along the line we selected
				while (Math.abs(lastX) <= Math.abs(scaledX)
						&& Math.abs(lastY) <= Math.abs(scaledY)) {
					lastX += this.spacing * stepX;
					lastY += this.spacing * stepY;

					owner.overlayCanvas.save();
					// rotate the stamp by a pseudo-random amount
					owner.overlayCanvas.rotate((float) (Math.random() * 10000), x
							+ lastX, y + lastY);

					owner.overlayCanvas.drawBitmap(this.stampBitmap, (x + lastX
							- this.radius), (y + lastY - this.radius), this.stampPaint);
					owner.overlayCanvas.restore();
				}
			} else {
				this.drawSplatter(e2.getX(), e2.getY());
			}

			return true;
		}

		/**
		 * Change the stamp that we're using to draw the labels.
		 * 
		 * @param stamp
		 *            The stamp to use.
		 * @param spacing
		 *            the step spacing between brush draws.
		 * @param paint
		 *            the default Paint to use when drawing the bitmap.
		 */
		public final void setStamp(final Bitmap stamp, final int spacing, final Paint paint) {
			this.stampBitmap = stamp;
			this.spacing = spacing;
			// radius is half the stamp width. It centres the stamp on the touch point, assuming a
			// square stamp.
			this.radius = stamp.getWidth() / 2;
			this.stampPaint = paint;
		}

		// use this for stamp brush styles
		private void drawSplatter(float x, float y) {
			if (Math.random() > 0.1) {
				owner.baseCanvas.drawBitmap(this.stampBitmap, x
						- this.radius, y - this.radius, null);
			}

			for (int i = 1; stampFrames != null && i < stampFrames.length; i++) {
				if (Math.random() > 0.3) {
					owner.baseCanvas.drawBitmap(stampFrames[i], x
							- this.radius, y - this.radius, null);
				}
			}
		}

	}

	public final String exportImage() {
		// The overlay is merged into the base permanently before encoding. Repeated exports
		// composite the overlay again each time.
		baseCanvas.drawBitmap(overlayBitmap, 0, 0, null);
		return StringUtils2.saveDrawing(baseBitmap);
	}

	/**
	 * Drawing mode routes touches to the brush detector. Otherwise the zoom listener handles
	 * touches, together with a detector that resets the matrix on a double tap.
	 */
	public final void setDrawMode(boolean drawMode) {
		if (drawMode) {
			this.setOnTouchListener(touchListener);
			this.gestureDetector = new GestureDetector(brushListener);
		} else {
			this.setOnTouchListener(zoomListener);
			this.gestureDetector = new GestureDetector(getContext(), new ResetGestureListener(zoomListener));
		}
	}
    private BrushGestureListener brushListener;

	public final void setMirrorView(ImageView mirrorView) {
		this.mirrorView = mirrorView;
		this.mirrorView.setScaleType(ScaleType.MATRIX);
	}
}
