/*
 * Shows the comment input as a bottom dialog and sends its trimmed text through
 * CommentDialogBase's submit. Once the server accepts the comment, onSubmitted empties the input
 * and closes the dialog.
 */
package com.selsavex.zixun.fragment;

import android.view.View;
import android.widget.EditText;

import com.selsavex.zixun.util.KeyboardUtils;
import com.qjzx.o2o.R;

/**
 * The comment input at the bottom of the screen: a text field and its send button.
 */
public class CommentDialogFragment extends CommentDialogBase {

    private EditText editText;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_comment_dialog;
    }

    @Override
    protected boolean isBottomGravity() {
        return true;
    }

    @Override
    protected void initViews(View view) {
        editText = (EditText) view.findViewById(R.id.comment_edit);
        if (replyComment != null) {
            // The hint of a reply names the floor and the author of the comment being answered.
            editText.setHint(getString(R.string.post_reply_hint, replyComment.getFloor(), replyComment.getUserName()));
        } else {
            editText.setHint(R.string.post_bar_input);
        }
        view.findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns input of only spaces into empty text, and submit sends nothing
                // for empty text.
                submit(editText.getText().toString().trim());
            }
        });
        // The keyboard opens only when this was asked for and while the fragment is attached to an
        // activity.
        if (autoShowKeyboard && getActivity() != null) {
            KeyboardUtils.showKeyboard(getActivity(), editText);
        }
    }

    @Override
    protected void onSubmitted() {
        editText.setText("");
        KeyboardUtils.hideKeyboard(editText);
        dismissSafely();
    }
}
