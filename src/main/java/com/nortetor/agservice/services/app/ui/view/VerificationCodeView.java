/*
 * Collects a numeric code of at most four digits in one EditText. A text watcher compares the
 * length before and after each edit, and tells the listener either that the text got shorter or
 * that its length reached four. The typed text is read back with getInputContent and emptied with
 * clearInputContent.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input for the 4-digit SMS code: reports when all digits are in and when one is deleted.
 */
public class VerificationCodeView extends LinearLayout {

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    private static final int CODE_LENGTH = 4;
    private final EditText mEditText;
    private InputCompleteListener mInputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter drops input past four characters, so the length never exceeds
        // CODE_LENGTH and the equality test below is the only completion case.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setGravity(Gravity.CENTER);
        // Letter spacing is measured in ems, so this puts one em of space between digits.
        mEditText.setLetterSpacing(1f);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            // Length recorded in beforeTextChanged and compared in afterTextChanged for the same
            // edit.
            int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInputCompleteListener == null) {
                    return;
                }
                // Shrinking is checked first, so deleting from four to three reports
                // deleteContent. Typing the fourth digit (3 to 4) reports inputComplete, and
                // replacing a selected digit at length four reports it again. clearInputContent on
                // non-empty text also arrives here as a deletion.
                if (s.length() < before) {
                    mInputCompleteListener.deleteContent();
                } else if (s.length() == CODE_LENGTH) {
                    mInputCompleteListener.inputComplete();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        mInputCompleteListener = inputCompleteListener;
    }

    public String getInputContent() {
        return mEditText.getText().toString();
    }

    public void clearInputContent() {
        mEditText.setText("");
    }
}
