/*
 * Toggles selection of the picture shown by an Fc_LocalImageView in the shared
 * PreviewImageList.selectedImages map, keyed by image path. The count given to the constructor
 * works as the selection limit.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.friendcircle.image.Fc_LocalImageView;

public final class ImageSelectClickListener implements View.OnClickListener {
	
	private Fc_LocalImageView view;
	private final int position;
	
	public ImageSelectClickListener(Fc_LocalImageView handler, int i) {
		this.view = handler;
		position = i;
	}

	@Override
	public final void onClick(View v) {
		// With no current image the click is ignored.
		if (view.currentImage == null) {
			return;
		}
		String imagePath = view.currentImage.imagePath;
		//当已经选择的图片张数小于预定值时
		if (PreviewImageList.selectedImages.size() < position) {
			// 执行选中图片的方法
			view.currentImage.isSelected = !view.currentImage.isSelected ? true : false;
			// On select, handler message 3 is sent and the item is added. On deselect, message 4
			// is sent and the item is removed.
			if (view.currentImage.isSelected) {
				//消息反馈
				Fc_LocalImageView.getImageHandler(view).obtainMessage(3).sendToTarget();
				//将图片添加到已选列表中
				PreviewImageList.selectedImages.put(imagePath, view.currentImage);
			} else if (!view.currentImage.isSelected) {
				//消息反馈
				Fc_LocalImageView.getImageHandler(view).obtainMessage(4).sendToTarget();
				//将图片从已选列表中移出
				PreviewImageList.selectedImages.remove(imagePath);
			}
			//反馈监听
			if (Fc_LocalImageView.getSelectListener(view) != null) {
				// The select listener always gets the map size after the change.
				Fc_LocalImageView.getSelectListener(view).onImageSelected(PreviewImageList.selectedImages.size());
			}
		} else if (PreviewImageList.selectedImages.size() >= position) {
			//如果该张照片被选中，表示是要取消选中，允许操作
			if (view.currentImage.isSelected) {
				//如果容器内有此张图片
				if (PreviewImageList.selectedImages.containsKey(imagePath)) {
					// 执行取消选中方法
					view.currentImage.isSelected = !view.currentImage.isSelected ? true : false;
					//消息反馈给Handler，在线程中执行其它操作
					Fc_LocalImageView.getImageHandler(view).obtainMessage(4).sendToTarget();
					//将图片从容器中移除
					PreviewImageList.selectedImages.remove(imagePath);
				}
				//反馈监听
				if (Fc_LocalImageView.getSelectListener(view) != null) {
					// At or above the limit, only deselecting is allowed. A selected picture whose
					// path is in the map is cleared with message 4. Example: limit 9 with 9
					// selected lets a selected picture be removed, leaving 8.
					Fc_LocalImageView.getSelectListener(view).onImageSelected(PreviewImageList.selectedImages.size());
				}
			} else {
				//拦截点击操作
				//反馈给最大张数
				if (Fc_LocalImageView.getImageListener(view) != null) {
					// An unselected tap at the limit changes nothing and only calls
					// onLoadFinished.
					Fc_LocalImageView.getImageListener(view).onLoadFinished();
				}
			}
		}
	}
	
}
