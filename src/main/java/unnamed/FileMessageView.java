/*
 * Renders a file-transfer chat message: the constructor inflates a layout holding a name label, a
 * size label and two icon slots, and bindMessage fills them from an SIXmppMessage. The byte count
 * is turned into a B, KB or MB label. The icon comes from ChatMessageFormatter, keyed on the
 * lowercased extension of the file name. The message direction picks which of the two icon slots
 * is shown.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.yiwen_expert.R;

import java.text.DecimalFormat;

public final class FileMessageView extends LinearLayout {
    private ImageView receiveIconView;
	private TextView fileNameView;
	private TextView fileSizeView;
	private ImageView sendIconView;

	public FileMessageView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.message_file, this);
		// message_file_image is the send-side icon and message_file_image2 the receive-side one;
		// bindMessage toggles between them by direction.
		this.sendIconView = ((ImageView) findViewById(R.id.message_file_image));
		this.fileNameView = ((TextView) findViewById(R.id.message_file_name));
		this.fileSizeView = ((TextView) findViewById(R.id.message_file_size));
		this.receiveIconView = ((ImageView) findViewById(R.id.message_file_image2));
	}

	public final void bindMessage(SIXmppMessage message) {
		// The catch below is empty, so an exception at any step leaves the remaining views as they
		// were from the previous bind.
		try {
			float fileSize = message.getImageFileSize();
			DecimalFormat sizeFormat = new DecimalFormat("0.##");

            String strFileSize;
			// Both thresholds use strict >, so exactly 1048576 bytes shows as "1024KB" and exactly
			// 1024 bytes as "1024.0B". As another case, 2621440 bytes gives 2621440 / 1024 / 1024
			// = 2.5, shown as "2.5MB".
			if (fileSize > 1048576.0F)
				strFileSize = sizeFormat.format(fileSize / 1024.0F
						/ 1024.0F) + "MB";
			else if (fileSize > 1024.0F) {
				strFileSize = sizeFormat.format(fileSize / 1024.0F)
						+ "KB";
			} else {
				// Concatenating a float keeps a decimal point, so 512 bytes reads "512.0B", unlike
				// the "0.##" formatting used for KB and MB.
				strFileSize = fileSize + "B";
			}

			String fileName = message.getImageName();
			// Lowercasing lets "Report.PDF" and "report.pdf" map to the same icon resource.
			String extension = FileUtils.getExtension(fileName).toLowerCase();
			int iconRes = ChatMessageFormatter.getFileIconRes(extension);

			if (message.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
				this.receiveIconView.setVisibility(View.VISIBLE);
				this.receiveIconView.setImageResource(iconRes);
				this.sendIconView.setVisibility(View.GONE);
			} else if (message.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
				this.receiveIconView.setVisibility(View.GONE);
				this.sendIconView.setVisibility(View.VISIBLE);
				this.sendIconView.setImageResource(iconRes);
			} else {
				// A source type that is neither receive nor send shows no icon at all.
				this.sendIconView.setVisibility(View.GONE);
				this.receiveIconView.setVisibility(View.GONE);
			}

			this.fileNameView.setText(message.getImageName());
			this.fileSizeView.setText(strFileSize);
		} catch (Exception e) {
		}
	}
}
