/*
 * Formats the card-number field as you type, putting a space after every four digits.
 * beforeTextChanged saves the old length and space count and clears the buffer. onTextChanged
 * copies the new text into the buffer and decides whether to reformat. afterTextChanged strips and
 * reinserts the spaces, writes the text back and moves the cursor past any spaces it added.
 */
package com.ralmerex.home;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class BankCardTextWatcher implements TextWatcher {
	final BankEditActivity activity;

	int previousLength;
	int currentLength;
	boolean formatting;
	int cursorPosition;
	private char chars[];
	private StringBuffer buffer;
	int spaceCount;

	BankCardTextWatcher(BankEditActivity activity) {
		this.activity = activity;
		previousLength = 0;
		currentLength = 0;
		formatting = false;
		cursorPosition = 0;
		buffer = new StringBuffer();
		spaceCount = 0;
	}

	@Override
	public void onTextChanged(CharSequence cardNo, int arg1, int arg2, int arg3) {
		currentLength = cardNo.length();
		buffer.append(cardNo.toString());
		// The setText in afterTextChanged calls back into this method while formatting is still
		// true. That nested pass sets it to false, so the nested afterTextChanged skips its work
		// and the watcher does not recurse.
		if (currentLength != previousLength && currentLength > 3 && !formatting) {
			formatting = true;
		} else {
			formatting = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence cardNo, int arg1, int arg2,
			int arg3) {
		previousLength = cardNo.length();
		if (buffer.length() > 0) {
			buffer.delete(0, buffer.length());
		}

		spaceCount = 0;
		for (int i = 0; i < cardNo.length(); i++) {
			if (cardNo.charAt(i) == ' ') {
				spaceCount += 1;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (formatting) {
			cursorPosition = activity.cardNoEdit.getSelectionEnd();

			int index = 0;
			while (index < buffer.length()) {
				if (buffer.charAt(index) == ' ') {
					buffer.deleteCharAt(index);
				} else {
					index++;
				}
			}

			// 每四位数字后插入一个空格
			int count = 0;
			// The bound is read again on each pass and grows with every insert, so the indexes
			// count positions in the spaced text. For example "12345" becomes "1234 5", and nine
			// digits become "1234 5678 9".
			for (int i = 0; i < buffer.length(); i++) {
				if (i == 4 || i == 9 || i == 14 || i == 19) {
					buffer.insert(i, ' ');
					count += 1;
				}
			}

			// Typing "12345" with the cursor at 5 adds one space where there were none, so the
			// cursor moves to 6, just after the new "5".
			if (count > spaceCount) {
				cursorPosition += count - spaceCount;
			}

			chars = new char[buffer.length()];
			buffer.getChars(0, buffer.length(), chars, 0);
			String str = buffer.toString();
			if (cursorPosition > str.length()) {
				cursorPosition = str.length();
			} else if (cursorPosition < 0) {
				cursorPosition = 0;
			}

			activity.cardNoEdit.setText(str);
			Selection.setSelection(activity.cardNoEdit.getText(),
					cursorPosition);
			formatting = false;
			// This places the cursor at the position computed above.
			activity.cardNoEdit.setSelection(cursorPosition);
		}
	}

}
