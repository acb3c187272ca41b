/*
 * Watches the chat input text. After each change it shows the send button when there is text and
 * the more button when the field is empty. While typing, an inserted "@" opens the group-member
 * picker, and a lone "@" is rewritten as " @".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ralreno.oncon.activity.SelectExpertActivity;
import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;

public final class InputTextWatcher implements TextWatcher
{
	private IMMessageInputBar inputBar;

	public InputTextWatcher(IMMessageInputBar bar){
		this.inputBar = bar;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable){
		// An empty field shows the more button; any text swaps it for the send button.
		if(TextUtils.isEmpty(paramEditable.toString())){
			inputBar.moreButton.setVisibility(View.VISIBLE);
			inputBar.sendButton.setVisibility(View.GONE);
			return;
		}
		inputBar.moreButton.setVisibility(View.GONE);
		inputBar.sendButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3){

	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count){
		if (StringUtils2.isNullOrEmpty(sequence.toString())){
			return;
		}else if(sequence.length()>0){

			// 点击@弹出群成员联系人
			if (count > 0) {
                // Only a change whose inserted text is exactly "@" opens the picker, so pasting
                // "a@" does not. The result returns to the hosting Activity under request code
                // 200108, so the context must be an Activity.
                if ("@".equals(sequence.subSequence(start, start + count)
                        .toString())) {
            		Intent intent = new Intent(inputBar.getContext(),
            				SelectExpertActivity.class);
            		intent.putExtra("TitleName", "选择群成员");
            		intent.putExtra("SelectNum", Integer.valueOf(1));
					intent.putExtra("SelectMode", 0);
					intent.putExtra("ExpertRange", "5");
					intent.putExtra("DataType", 0);
					intent.putExtra("GroupId",
							IMMessageInputBar.getThreadId(inputBar));
					
                    ((Activity) inputBar.getContext()).startActivityForResult(intent,
                    		200108);
                }
            }
			// 仅输入@时在前面补一个空格
			if ("@".equals(sequence.toString())) {
				// setText fires this watcher again with start 0, before 1 and count 2. The
				// inserted " @" matches neither "@" check, and before is not 0, so no second
				// picker opens.
				inputBar.editText.setText(" @");
				inputBar.editText.setSelection(inputBar.editText.length());
				return;
			}
			// 设置编辑内容选择光标位置
			if (start == 0 && before == 0) {
                // Text inserted at the very start with nothing replaced puts the cursor just after
                // it. For example, pasting "abc" into the empty field places it at 3.
                inputBar.editText.setSelection(count);
            }
		}
	}
	
}
