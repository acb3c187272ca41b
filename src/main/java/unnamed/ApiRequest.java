/*
 * Both interfaces add nothing, so either one is accepted wherever
 * ProgressTaskRunner.ResultCallback is.
 */
package unnamed;

/**
 * The callbacks of a request run by ProgressTaskRunner, under the names the screens use.
 */
public final class ApiRequest {

	public interface ResponseListener extends ProgressTaskRunner.ResultCallback {
	}

	public interface ResultCallback extends ProgressTaskRunner.ResultCallback {
	}
}
