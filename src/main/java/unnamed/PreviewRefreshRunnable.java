/*
 * Rebuilds the preview pager from the activity's image list. It makes one Fc_LocalImageView per
 * picture with a path, and wires each view's video, load and select callbacks back to the activity
 * through this runnable. It then installs a new ViewPagerAdapter2, jumps to the current position
 * and loads only that page's bitmap.
 */
package unnamed;

import com.ralreno.oncon.activity.friendcircle.image.Fc_LocalImageView;
import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrDeleteActivity;

import java.util.ArrayList;

public final class PreviewRefreshRunnable implements Runnable {
	
	Fc_PicPreviewOrDeleteActivity activity;
	
	public PreviewRefreshRunnable(Fc_PicPreviewOrDeleteActivity mainActivity) {
        activity = mainActivity;
    }

	@Override
	public final void run() {
		// An absent or empty image list leaves the pager unchanged.
		if (Fc_PicPreviewOrDeleteActivity.getImageList(activity) == null
				|| Fc_PicPreviewOrDeleteActivity.getImageList(activity).size() <= 0) {
			return;
		}
		Fc_PicPreviewOrDeleteActivity.setImageCount(activity, Fc_PicPreviewOrDeleteActivity.getImageList(activity).size());
		//如果原来有相机
		if (Fc_PicPreviewOrDeleteActivity.getImageList(activity).get(0) != null
				&& Fc_PicPreviewOrDeleteActivity.getImageList(activity).get(0).isCamera) {
			// A camera entry at index 0 shifts the current position back by one. The entry itself
			// stays in the list here.
			Fc_PicPreviewOrDeleteActivity.setCurrentPosition(activity, Fc_PicPreviewOrDeleteActivity.getCurrentPosition(activity) - 1);
		}
		// 定义用于将图片拼接在一起的容器
		Fc_PicPreviewOrDeleteActivity.setPageViews(activity, new ArrayList());
		for (int i = 0; i < Fc_PicPreviewOrDeleteActivity.getImageCount(activity); i++) {
			ImageItem item = Fc_PicPreviewOrDeleteActivity.getImageList(activity).get(i);
			// Items with null or empty paths get no page and are only printed with their index.
			// Page indexes can then differ from image-list indexes.
			if (item != null && !StringUtils2.isNullOrEmpty(item.imagePath)) {
				
				// 放入到相册视图中
				Fc_LocalImageView imageView = new Fc_LocalImageView(activity);
				
				// Each listener keeps this runnable and reaches the activity through its
				// package-visible activity field.
				imageView.setPlayVideoListener(new PreviewVideoPlayListener(PreviewRefreshRunnable.this));
				
				imageView.bindImage(Fc_PicPreviewOrDeleteActivity.getImageList(activity), i,
						Fc_PicPreviewOrDeleteActivity.getNeedSelect(activity), Fc_PicPreviewOrDeleteActivity.getChannel(activity));
				// 设置加载成功的监听事件
				imageView.setLoadListener(new PreviewImageViewListener(PreviewRefreshRunnable.this));
				// 设置选中成功的监听时间
				imageView.setSelectListener(new PreviewSelectListener(PreviewRefreshRunnable.this));
				Fc_PicPreviewOrDeleteActivity.getPageViews(activity).add(imageView);
			} else {
				System.out.println("\u672a\u52a0\u5165VIEW\uff1a" + i + "   " + item);
			}
		}
		
		// 设置显示张数和总数
		Fc_PicPreviewOrDeleteActivity.getPageIndexText(activity).setText(
				(Fc_PicPreviewOrDeleteActivity.getCurrentPosition(activity) + 1) + "/" + Fc_PicPreviewOrDeleteActivity.getPageViews(activity).size());
		
		// 创建Adapter对象
		Fc_PicPreviewOrDeleteActivity.setAdapter(activity, new ViewPagerAdapter2(Fc_PicPreviewOrDeleteActivity.getPageViews(activity)));
		// The adapter is stored on the activity first, so later message-2 handling can notify the
		// same adapter.
		Fc_PicPreviewOrDeleteActivity.getViewPager(activity).setAdapter(Fc_PicPreviewOrDeleteActivity.getAdapter(activity));
		// 设置初始页面
		Fc_PicPreviewOrDeleteActivity.getViewPager(activity).setCurrentItem(Fc_PicPreviewOrDeleteActivity.getCurrentPosition(activity));
		// 加载当前页面对应的图片
		((Fc_LocalImageView) Fc_PicPreviewOrDeleteActivity.getPageViews(activity).get(Fc_PicPreviewOrDeleteActivity.getCurrentPosition(activity))).loadBitmap();
	}

}
