/*
 * Asks for a name for a finished game's score; a non-blank name is added to that difficulty's high
 * score table and closes the dialog.
 */
package com.talvovex.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvovex.MathDash.R;
import com.talvovex.common.Config;

public class SubmitHighScoreDialog extends Dialog {
	public SubmitHighScoreDialog(Context context, final int difficulty, final int score) {
		super(context, R.style.Dialog);
		setContentView(R.layout.submithighscore);
		((TextView) findViewById(R.id.lblSubmitText)).setText("Score: " + score + " - your name?");
		final EditText txtName = findViewById(R.id.txtHighScoreName);
		findViewById(R.id.butSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = txtName.getText().toString().trim();
				// A blank or all-space name does nothing and leaves the dialog open.
				if (name.length() == 0) return;
				Config.addHighScore(difficulty, name, score);
				dismiss();
			}
		});
	}
}
