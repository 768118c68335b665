/*
 * Lists every entry of ST_ACHIEVEMENTS, one row each, in white when the achievement with the same
 * index is unlocked and in gray otherwise.
 */
package com.talvovex.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovex.MathDash.R;
import com.talvovex.common.Config;

public class AchievementDialog extends Dialog {
	public AchievementDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.achievement);
		LinearLayout panel = findViewById(R.id.pnlAchievement);
		String[] achievements = context.getResources().getStringArray(R.array.ST_ACHIEVEMENTS);
		int gray = context.getResources().getColor(R.color.gray);
		for (int i = 0; i < achievements.length; i++) {
			TextView row = new TextView(context);
			row.setText(achievements[i]);
			// Row i stands for achievement index i, so the array's order must match the indexes
			// passed to unlockAchievement.
			row.setTextColor(Config.isAchievementUnlocked(i) ? 0xFFFFFFFF : gray);
			panel.addView(row);
		}
	}
}
