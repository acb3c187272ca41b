/*
 * Static collections shared between image screens: the picker fills selectedImages keyed by path,
 * the preview reads images, and selectedPaths and currentSource describe the current pick. Being
 * static, they live for the whole process until something clears them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The images that the screens hand to each other: those picked in the image picker (by path,
 * in the order picked), and those shown in a preview.
 */
public final class PreviewImageList {

	/** Picked in the picker, by path. */
	public static final LinkedHashMap<String, ImageItem> selectedImages = new LinkedHashMap<String, ImageItem>();

	/** Paths of the photos taken for the current pick. */
	public static final ArrayList<String> selectedPaths = new ArrayList<String>();

	/** Shown in the preview. */
	public static final ArrayList<ImageItem> images = new ArrayList<ImageItem>();

	/** The channel (screen and button) the current pick was started from. */
	public static String currentSource = "";

	/** The picked images, in the order picked. */
	public static List<ImageItem> getSelectedImages() {
		// Returns a copy in insertion order, because LinkedHashMap keeps the order in which keys
		// were first put, and a key put again keeps its first place. Changing the returned list
		// leaves the map as it is.
		return new ArrayList<ImageItem>(selectedImages.values());
	}
}
