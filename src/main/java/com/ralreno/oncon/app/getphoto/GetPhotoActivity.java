/*
 * Picks one image for the caller, from the picture chooser or from the camera, and hands its path
 * to a GetPhotoTask running on a background thread. The "source" extra selects the route: empty or
 * "0" opens the chooser with channel "btn_im_image", "1" opens it with channel "no_show_camera",
 * and "2" launches the camera. The chooser reports its pick through the static PreviewImageList,
 * which is cleared before launch and again after it is read. A camera shot (request 1) goes
 * through ImageFilterActivity (request 3), and the path that screen returns is the one processed.
 */
package com.ralreno.oncon.app.getphoto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.ImageFilterActivity;
import com.ralreno.oncon.activity.fc.selectimage.FriendCicleSelectImageActivity;
import com.ralreno.oncon.api.core.im.data.ThumbnailUtils;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.List;

import unnamed.CameraLauncher;
import unnamed.GetPhotoTask;
import unnamed.ImageItem;
import unnamed.MemberListHolder;
import unnamed.PreviewImageList;
import unnamed.StringUtils2;

/**
 * 获取相册图片
 */
public class GetPhotoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_getphoto);
        // A missing or empty extra falls back to "0", the chooser route.
        String source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "0";
        }
        if ("0".equalsIgnoreCase(source)) {
            // Earlier picks are cleared here so that the result read for request 200100 can only
            // be what the user picks now.
            PreviewImageList.selectedImages.clear();
            PreviewImageList.selectedPaths.clear();
            PreviewImageList.currentSource = "";
            Intent it = new Intent(GetPhotoActivity.this, FriendCicleSelectImageActivity.class);
            it.putExtra("need_select", 1);
            it.putExtra("show_limit_num", "1");//显示最多张数表示
            // The two chooser branches differ only in this channel value.
            it.putExtra("channel", "btn_im_image");
            startActivityForResult(it, 200100);
        } else if ("1".equalsIgnoreCase(source)) {
            PreviewImageList.selectedImages.clear();
            PreviewImageList.selectedPaths.clear();
            PreviewImageList.currentSource = "";
            Intent it = new Intent(GetPhotoActivity.this, FriendCicleSelectImageActivity.class);
            it.putExtra("need_select", 1);
            it.putExtra("show_limit_num", "1");//显示最多张数表示
            it.putExtra("channel", "no_show_camera");
            startActivityForResult(it, 200100);
        } else if ("2".equalsIgnoreCase(source)) {
            // The shot's path is read later through CameraLauncher.getImagePath for request codes
            // 1 and 1001.
            CameraLauncher.open(GetPhotoActivity.this, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These holders are static and shared, so they are emptied here and later screens do not
        // inherit this screen's selection.
        MemberListHolder.selectedMembers.clear();
        PreviewImageList.selectedPaths.clear();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // Any non-OK result, such as backing out of the chooser, camera or filter, finishes this
        // activity.
        if (resultCode == RESULT_OK) {
            String path;

            // Request 3 is the filter screen, which returns the edited image under "imagepath".
            if (requestCode != 1 && requestCode != 1001) {
                if (requestCode == 3 && resultCode == RESULT_OK) {
                    processImage(data.getStringExtra("imagepath"));
                }
                path = null;
            } else {
                //从拍照
                path = CameraLauncher.getImagePath();
                File file = new File(path);
                if (file.exists()) {
                    ThumbnailUtils.createImageThumbnail(path, path, 1, false);
                }
                // The file is checked again after thumbnail creation. If it is still missing, a
                // "camera" + "fail" toast is shown and the method returns without finishing.
                if (!file.exists()) {
                    showToastText(getString(R.string.camera) + getString(R.string.fail));
                    return;
                }
            }

            // Only the first selected image is used. It is processed only if its file still exists
            // on disk.
            if (200100 == requestCode) {
                List<ImageItem> images = PreviewImageList.getSelectedImages();
                if (images != null && images.size() > 0) {
                    ImageItem item = images.get(0);
                    if (item != null && !StringUtils2.isNullOrEmpty(item.imagePath)) {
                        if (new File(item.imagePath).exists()) {
                            processImage(item.imagePath);
                        }
                    }

                    MemberListHolder.selectedMembers.clear();
                    PreviewImageList.selectedPaths.clear();
                }
            }

            // The camera path is routed through ImageFilterActivity, so processImage runs only
            // once that screen answers with request 3.
            if (requestCode == 1 || requestCode == 2) {
                Intent it = new Intent(GetPhotoActivity.this, ImageFilterActivity.class);
                it.putExtra("image_path", path);
                startActivityForResult(it, 3);
            }

        } else
            finish();

    }

    /**
     * Shows a progress dialog with the dealing_image text, then runs GetPhotoTask on a new thread
     * so decoding stays off the main thread.
     */
    private void processImage(String path) {
        showProgress(R.string.dealing_image, false);
        new Thread(new GetPhotoTask(GetPhotoActivity.this, path)).start();
    }

}
