/*
 * Failure callback whose onFailure does nothing; MusicTaskQueue passes it to its secondary client.
 */
package unnamed;

final class EmptyCallback3 implements HttpHelper.FailureCallback {
   EmptyCallback3(MusicTaskQueue n){}
   @Override
   public final void onFailure() {}
}
