/*
 * Holds a news entry's link, title, brief and image URL; toString leaves out the title.
 */
package unnamed;

public final class NewsItem {
	public String url;
	public String title;
	public String brief;

	public String imageUrl;

	@Override
	public final String toString() {
		return "ExtraNews [extraBrief=" + this.brief + ", extraUrl=" + this.url
				+ ", extraImageUrl=" + this.imageUrl + "]";
	}

}
