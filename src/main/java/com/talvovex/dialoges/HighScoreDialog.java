/*
 * Shows the high score table of one difficulty at a time; the back and forward buttons step
 * through the difficulties, wrapping at either end, and refresh rebuilds the label and rows each
 * time.
 */
package com.talvovex.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovex.MathDash.R;
import com.talvovex.common.Config;
import com.talvovex.common.Cons;

import java.util.ArrayList;

public class HighScoreDialog extends Dialog {
	private int difficulty;
	
	public HighScoreDialog(Context context, int difficulty) {
		super(context, R.style.Dialog);
		setContentView(R.layout.highscore);
		this.difficulty = difficulty;
		findViewById(R.id.butHighScoreBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				step(-1);
			}
		});
		findViewById(R.id.butHighScoreForward).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				step(1);
			}
		});
		refresh();
	}
	
	private void step(int delta) {
		int count = Cons.ML_DIFFICULTY_NAME[0].length;
		// Adding count before the modulo keeps the result non-negative: with three names, going
		// back from 0 gives (0 - 1 + 3) % 3 = 2.
		difficulty = (difficulty + delta + count) % count;
		refresh();
	}
	
	private void refresh() {
		((TextView) findViewById(R.id.lblHighScoreDifficulty)).setText(
				Cons.ML_DIFFICULTY_NAME[Config.getSelectingLanguage()][difficulty]);
		LinearLayout panel = findViewById(R.id.pnlHighscore);
		// Clears the previous difficulty's rows, or they would stay above the new ones.
		panel.removeAllViews();
		ArrayList<Config.HighScore> highScores = Config.getHighScores(difficulty);
		for (int i = 0; i < highScores.size(); i++) {
			TextView row = new TextView(getContext());
			row.setTextColor(0xFFFFFFFF);
			// Ranks are 1-based, for example "1. Cy   80".
			row.setText((i + 1) + ". " + highScores.get(i).name + "   " + highScores.get(i).score);
			panel.addView(row);
		}
	}
}
