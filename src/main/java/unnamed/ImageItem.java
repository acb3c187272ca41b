/*
 * Serializable record of one picture in the image picker: ID, path, selection flag, camera flags,
 * date and remark.
 */
package unnamed;

import java.io.Serializable;

public final class ImageItem implements Serializable {
	public String imageId;
	public String imagePath;
	public boolean isSelected = false;
	public boolean isCamera = false;
	public String dateAdded;
	public boolean fromCamera = false;
	public String remark = "";

	public ImageItem() {
	}

	@Override
	public final String toString() {
		// remark is not included in this text.
		return "ImageItem [imageId=" + imageId + ", imagePath=" + imagePath
				+ ", isSelected=" + isSelected + ", isCamera=" + isCamera
				+ ", date_added=" + dateAdded + ", fromCamera=" + fromCamera
				+ "]";
	}

}
