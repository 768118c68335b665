/*
 * Quit confirmation: Yes dismisses and finishes the activity, No only dismisses, and each banner
 * button opens default_link in a viewing activity. The second banner is shown only when
 * bannerCount is above 1. show(int) shows the dialog later through a main-looper handler, and
 * onDestroy cancels that pending show and closes the dialog.
 */
package com.talvovex.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.talvovex.MathDash.R;

public class PopupDialogQuit extends Dialog {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable showRunnable = new Runnable() {
		public void run() {
			show();
		}
	};
	
	public PopupDialogQuit(final Activity activity, boolean cancelable, int bannerCount) {
		super(activity, R.style.Dialog_Quit);
		setContentView(R.layout.popup_dialog_quit);
		setCancelable(cancelable);
		findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				activity.finish();
			}
		});
		findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		View.OnClickListener openLink = new View.OnClickListener() {
			public void onClick(View v) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(activity.getString(R.string.default_link))));
				} catch (ActivityNotFoundException e) {
				}
			}
		};
		findViewById(R.id.btnBanner1).setOnClickListener(openLink);
		View banner2 = findViewById(R.id.btnBanner2);
		banner2.setOnClickListener(openLink);
		banner2.setVisibility(bannerCount > 1 ? View.VISIBLE : View.GONE);
	}
	
	// Shows the dialog after delay milliseconds
	public void show(int delay) {
		// Cancelling first keeps one pending show at most, timed by the latest call.
		handler.removeCallbacks(showRunnable);
		handler.postDelayed(showRunnable, delay);
	}
	
	public void onDestroy() {
		handler.removeCallbacks(showRunnable);
		// Dismisses only a dialog that is showing.
		if (isShowing()) dismiss();
	}
}
