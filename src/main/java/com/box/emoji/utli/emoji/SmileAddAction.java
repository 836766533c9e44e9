/*
 * Turns taps on a smiley grid into edits of an EditText: addAction appends the tapped smiley's
 * spanned text plus a space, or deletes when the delete cell is tapped, and deleteString trims the
 * end of the text and re-renders the remaining smileys through SmileyParser.
 */
package com.box.emoji.utli.emoji;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

public class SmileAddAction {

	public void addAction(GridView gridview,final EditText contentEditText, final int position) {
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition,
					long id) {
				
				if (itemPosition != 23) {
					// The grid cell index is offset by position, so position 23 with cell 2 reads
					// mSmileyTexts[25].
					CharSequence addsmiley = SmileyParser.getInstance()
							.addSmileySpans(
									SmileyParser.mSmileyTexts[position + itemPosition]);
					contentEditText.append(addsmiley);
					contentEditText.append(" ");
				}

				// the last cell of the grid is the delete key
				if (itemPosition == 23) {
					deleteString(contentEditText);
				}

			}

		});
	}

	public static void deleteString(EditText contentEditText) {
		String text = contentEditText.getText().toString();
		if (text.length() > 0) {
			String substring = "";
			if (text.length() > 1) {
				substring = text.substring(text.length() - 2,
						text.length());
			} else if (text.length() == 1) {
				substring = text.substring(text.length() - 1,
						text.length());
			}
			boolean flag = true;
			// a trailing "] " removes the whole smiley token back to its "["
			while (flag && text.length() > 0) {
				if (substring.equals("] ")) {
					if (text.length() == 0) {
						Log.e("fan", "true");
					} else {
						Log.e("fan", "true删除");
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						text = text.substring(0, text.length() - 1);
						if (text.length() > 0) {
							String bian = text.substring(text.length() - 1, text.length());
							if (bian.equals("[")) {
								text = text.substring(0,
										text.length() - 1);
							} else {
								continue;
							}
						}
					}
				} else {
					text = text.substring(0, text.length() - 1);
				}
				flag = false;
			}
			// The shortened plain text is parsed back into spans, and the cursor is moved to its
			// end.
			CharSequence addsmiley = SmileyParser.getInstance().addSmileySpans(
					text);
			contentEditText.setText(addsmiley);
			contentEditText.setSelection(addsmiley.length());
		}
	}
}
