/*
 * Shows one local image or video thumbnail as a page of a full-screen pager and, in selection
 * mode, a select toggle. bindImage must come first: it stores the item and file path, sets which
 * controls are visible for the mode string, and queues message 3 or 4 to set the select icon.
 * loadBitmap then queues message 1 only if no live bitmap is held and the file exists and is
 * non-empty, and ImageHandler decodes the file, shows it in the PhotoView and computes a
 * fit-to-screen size. recycleBitmap frees the bitmap, and a later loadBitmap decodes it again. All
 * icon and image changes go through imageHandler's message queue.
 */
package com.ralreno.oncon.activity.friendcircle.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvoria.album.view.AlbumViewPager;
import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.widget.photoview.PhotoView;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.List;

import unnamed.DrawImageClickListener;
import unnamed.ImageItem;
import unnamed.ImageSelectClickListener;
import unnamed.PreviewImageList;
import unnamed.StringUtils2;
import unnamed.VideoPlayClickListener;

public class Fc_LocalImageView extends AbsoluteLayout {
    /**
     * Null until message 1 decodes the file; recycled both by recycleBitmap and before each new
     * decode.
     */
    private Bitmap bitmap = null; //当前bitmap
    private String filePath; //图片path
    private String secondaryPath;
    /**
     * Copied from item.isSelected in bindImage, after selection mode has recomputed it.
     */
    private boolean selected = false; //是否选中
    private OnLoadFinishedListener loadListener = null; // 加载完成事件的监听器
    private Fc_PicPreviewOrSelectActivity.OnSelectListener selectListener = null; // 选择事件的监听器
    private AlbumViewPager.OnPlayVideoListener playVideoListener; // 点击播放视频的监听器
    public LinearLayout progressLayout;
    private RelativeLayout selectImageLayout;
    private RelativeLayout selectedInfoLayout;
    private ImageView selectIcon;
    private TextView editText;
    public ImageItem currentImage;
    public PhotoView photoView;
    private ImageButton videoIconButton = null;//视频播放按钮

    /**
     * Compared with "preview" and "preview_edit"; any other value, including null, means selection
     * mode.
     */
    private String mode; // 显示模式

    /**
     * Read once in initViews and used as the box an image is fitted into.
     */
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    /**
     * One listener is shared by every bind; it reads the video reference from the button's tag,
     * not from a field.
     */
    private View.OnClickListener clickListener = new VideoPlayClickListener(this);

    /**
     * Created with the view, so its messages run on the thread that constructed the view.
     */
    private ImageHandler imageHandler = new ImageHandler();
    /**
     * 加载完成监听器接口
     */
    public interface OnLoadFinishedListener {
        /**
         * 加载完成
         */
        public void onLoadFinished();
    }

    /**
     * These static accessors let the separate listener classes reach private state of a given
     * view.
     */
    public static ImageHandler getImageHandler(Fc_LocalImageView view) {
        return view.imageHandler;
    }

    public static Fc_PicPreviewOrSelectActivity.OnSelectListener getSelectListener(Fc_LocalImageView view) {
        return view.selectListener;
    }

    public static OnLoadFinishedListener getImageListener(Fc_LocalImageView view) {
        return view.loadListener;
    }

    public static AlbumViewPager.OnPlayVideoListener getPlayVideoListener(Fc_LocalImageView view) {
        return view.playVideoListener;
    }

    public Fc_LocalImageView(Context context) {
        super(context);
        initViews();
    }

    public Fc_LocalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public Fc_LocalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 设置加载完成的监听器
     */
    public final void setLoadListener(OnLoadFinishedListener listener) {
        loadListener = listener;
    }

    /**
     * 设置视频播放事件的监听器
     */
    public final void setPlayVideoListener(AlbumViewPager.OnPlayVideoListener listener) {
        playVideoListener = listener;
    }

    public final void setSelectListener(
            Fc_PicPreviewOrSelectActivity.OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void initViews() {
        // The layout is inflated into this view itself, so every findViewById below depends on its
        // ids.
        LayoutInflater.from(getContext()).inflate(R.layout.fc_widget_net_image, this);
        photoView = (PhotoView) findViewById(R.id.image);
        progressLayout = (LinearLayout) findViewById(R.id.progress);
        selectIcon = (ImageView) findViewById(R.id.isselected);
        editText = (TextView) findViewById(R.id.edit_tv);
        selectImageLayout = (RelativeLayout) findViewById(R.id.select_image_rl);
        selectedInfoLayout = (RelativeLayout) findViewById(R.id.selected_info_rl);
        videoIconButton = (ImageButton) findViewById(R.id.videoicon);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        editText.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定图片数据
     */
    public final void bindImage(List<ImageItem> items, int itemIdx, int selectPosition, String mode) {
    	// items.get throws if itemIdx is outside the list.
    	final ImageItem item = items.get(itemIdx);
        currentImage = item;
        filePath = item.imagePath;
        secondaryPath = null;
        this.mode = mode;

        // Preview hides selection controls; a non-empty remark marks a video item, and the remark
        // is put in the button tag for the click listener.
        if (!StringUtils2.isNullOrEmpty(mode) && mode.equals("preview")) {
            selectImageLayout.setVisibility(GONE);
            if (!StringUtils2.isNullOrEmpty(item.remark)) {
                videoIconButton.setVisibility(VISIBLE);
                videoIconButton.setOnClickListener(clickListener);
                videoIconButton.setTag(item.remark);
            } else {
                videoIconButton.setVisibility(GONE);
            }

        } else if(!StringUtils2.isNullOrEmpty(mode) && mode.equals("preview_edit")){
            selectImageLayout.setVisibility(VISIBLE);
            selectedInfoLayout.setVisibility(GONE);
            if (!StringUtils2.isNullOrEmpty(item.remark)) {
                videoIconButton.setVisibility(VISIBLE);
                videoIconButton.setOnClickListener(clickListener);
                videoIconButton.setTag(item.remark);
                selectImageLayout.setVisibility(GONE);
            } else {
                videoIconButton.setVisibility(GONE);
            }
        } else {
            // Selection state is recomputed from the shared selected-images map keyed by image
            // path, a null path becoming the "" key, and written back to the item.
            selectImageLayout.setVisibility(VISIBLE);
            String key = StringUtils2.nullToEmpty(item.imagePath);
            if (PreviewImageList.selectedImages.containsKey(key)) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }

        // In the two preview modes item.isSelected is kept exactly as passed in.
        selected = item.isSelected;

        if (selected) { // 已选中
            // The icon change is queued rather than done here, so it happens when the handler next
            // processes messages.
            imageHandler.obtainMessage(3).sendToTarget();
        } else { // 未被选
            imageHandler.obtainMessage(4).sendToTarget();
        }

        // Fresh listeners are attached on each bind so they capture this bind's selectPosition and
        // itemIdx.
        selectIcon.setOnClickListener(new ImageSelectClickListener(this, selectPosition));
        editText.setOnClickListener(new DrawImageClickListener(this, itemIdx));

    }

    /**
     * 加载位图
     */
    public final void loadBitmap() {
        // A missing or empty file sends nothing; a null filePath throws NullPointerException from
        // new File, so bindImage must run first.
        if (bitmap == null || bitmap.isRecycled()) {
            File file = new File(filePath);
            if (file.exists() && file.length() > 0) {
                imageHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 回收自己的位图资料
     */
    public final void recycleBitmap() {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                // The field is not cleared, so a later loadBitmap sees isRecycled and decodes
                // again.
                bitmap.recycle();
                System.gc();
            }
        } catch (Exception e) {
        }
    }


    public final class ImageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    if (photoView != null) {
                        // The old bitmap is freed before decoding so two full bitmaps are not held
                        // at once.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                            System.gc();
                        }
                        try {
                            bitmap = StringUtils2.decodeSampledBitmap(filePath, false);
                            photoView.setImageBitmap(bitmap);
                            try {
                                // If the decode gives null, getWidth throws inside this inner try,
                                // which logs it, and the progress layout stays visible.
                                int bw = bitmap.getWidth();
                                int bh = bitmap.getHeight();
                                int imgWidth; // ImageView宽度
                                int imgHeight;
                                int left;
                                int top;
                                // Too large in either dimension scales by the larger ratio: a
                                // 2000x1000 image on a 1080x1920 screen gives ratios 1.85 and
                                // 0.52, so 1080x540 placed at left 0, top 690.
                                if (bw > screenWidth || bh > screenHeight) {// 图片尺寸小于屏幕尺寸时，不缩放
                                    float widthScale = (float) bw / (float) screenWidth;// 图片宽和控件比例
                                    float heightScale = (float) bh / (float) screenHeight;// 图片的高和控件比例
                                    // 按照控件和图片的之间的较大比例计算缩放尺寸
                                    float max = widthScale >= heightScale ? widthScale : heightScale;
                                    if (max <= 0) {
                                        max = 1;
                                    }
                                    imgWidth = (int) (bw / max);
                                    imgHeight = (int) (bh / max);
                                    left = (screenWidth - imgWidth) / 2; // ImageView左上角的位置
                                    top = (screenHeight - imgHeight) / 2;
                                } else {
                                    // Smaller images keep their size and are centred: 500x400 on
                                    // 1080x1920 gives left 290, top 760.
                                    imgWidth = bw;
                                    imgHeight = bh;
                                    left = (screenWidth - imgWidth) / 2;
                                    top = (screenHeight - imgHeight) / 2;
                                }
                                android.widget.AbsoluteLayout.LayoutParams layout = new android.widget.AbsoluteLayout.LayoutParams(imgWidth, imgHeight, left, top);
                                // Progress is hidden only when sizing succeeded; any exception
                                // above leaves it showing.
                                progressLayout.setVisibility(View.GONE);
                                if (!StringUtils2.isNullOrEmpty(mode) && mode.equals("preview")) {
                                    selectImageLayout.setVisibility(GONE);
                                }
                            } catch (Exception e) {
                                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                            }
                            photoView.invalidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The context must be a BaseActivity here or the cast throws.
                case 2:
                    ((BaseActivity) getContext()).showToast(R.string.im_imageshow_error);
                    break;

                case 3:
                    selectIcon.setImageResource(R.drawable.fc_select_image);// 选中
                    break;
                case 4:
                    selectIcon.setImageResource(R.drawable.fc_no_select_image);// 非选中
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    }
}
