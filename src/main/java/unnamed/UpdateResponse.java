/*
 * Plain holder filled by UpdateRequestBuilder.parseResponse; version and desc stay null when their
 * elements are missing, while url stays empty.
 */
package unnamed;

/**
 * 版本检查的应答: the newest version and where its package is.
 */
public final class UpdateResponse {
	public String version;
	/** Empty when the answer names no package (an empty element gives the parser no text). */
	public String url = "";
	public String desc;

	@Override
	public String toString() {
		return "version=" + version + ", url=" + url + ", desc=" + desc;
	}
}
