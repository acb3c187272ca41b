/*
 * Receives a loaded signature and saves it in the app settings under the given account. It then
 * shows the signature in the held row, or hides the row's signature area when the text is empty.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.application.MyApplication;

final class SignatureLoadCallbackImpl implements ContactSignatureLoader.SignatureCallback {
	private final FriendListAdapter.FriendViewHolder holder;

	SignatureLoadCallbackImpl(FriendListAdapter friendListAdapter, FriendListAdapter.FriendViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onSignatureLoaded(String signature, String account) {
		MyApplication.getInstance().settings.putSignature(account, signature);

		if (!signature.equals("")) {
			holder.signatureView.setText(signature);
			holder.signatureLayout.setVisibility(View.VISIBLE);
		} else {
			holder.signatureLayout.setVisibility(View.INVISIBLE);
		}
	}
}
