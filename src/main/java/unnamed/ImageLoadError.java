/*
 * Carries the kind of failure, one of a fixed set, to the failure step of an image load callback.
 */
package unnamed;

/**
 * Why an image could not be loaded.
 */
public final class ImageLoadError {

	public enum Type {
		IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
	}

	public final Type type;

	public ImageLoadError(Type type) {
		this.type = type;
	}
}
