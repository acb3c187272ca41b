/*
 * The only way to get an HttpRequest from outside the package, since its constructor is
 * package-private.
 */
package unnamed;

/**
 * Makes the request object for a URL.
 */
public final class HttpRequestFactory {

	public static HttpRequest create(String url) {
		return new HttpRequest(url);
	}
}
