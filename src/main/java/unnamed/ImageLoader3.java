package unnamed;

/**
 * The ImageCache that the screens share.
 */
public class ImageLoader3 extends ImageCache {

	private static ImageLoader3 instance;

	public static synchronized ImageLoader3 getInstance() {
		if (instance == null) {
			instance = new ImageLoader3();
		}
		return instance;
	}
}
