/*
 * Flash settings; getDefault returns OFF by looking up OFF's own name with valueOf.
 */
package unnamed;

public enum FlashMode {
	ON, AUTO, OFF;
	public static FlashMode getDefault() {
		String flashValue = FlashMode.OFF.toString();
		if (flashValue == null) {
			return OFF;
		}
		return FlashMode.valueOf(flashValue);
	}
}
