/*
 * Keeps at most one non-cancelable status dialog through the static instance. showStatusMessage
 * builds, shows and sizes it only when no instance exists. closeDialog dismisses it and clears the
 * instance so the next message can show. hideDialog only hides it and keeps the instance, so later
 * show calls do nothing until closeDialog runs. Two helpers convert between dp and px using the
 * screen density.
 */
package com.obtelin.wbnet;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class StatusDialog {
	/**
	 * Non-null from creation until closeDialog.
	 */
	static public StatusDialog instance = null;
	private String msg = "";
	private Dialog dlg = null;
	private int def = 0;

	private StatusDialog(Context mainContext, String msg) {

		this.msg = msg;

		dlg = new Dialog(mainContext, R.style.dialog_msg);
		dlg.setCancelable(false);
	}

	public static void showStatusMessage(Context mainContext, int msg_id) {

		String msg = mainContext.getString(msg_id);

		// While a dialog exists the new message is dropped and the shown text stays unchanged.
		if (StatusDialog.instance == null) {

			StatusDialog.instance = new StatusDialog(mainContext, msg);

			LayoutInflater inflater = LayoutInflater.from(mainContext);
			View view = inflater.inflate(R.layout.statusdialog, null);
			TextView msgTextView = view
					.findViewById(R.id.actionLabel);
			msgTextView.setText(msg);
			StatusDialog.instance.dlg.setContentView(view);
			StatusDialog.instance.dlg.show();
			
			int dpWidth = 300;
			int dpHeight = 160;
			
			// resize the dialog window
			WindowManager.LayoutParams params = StatusDialog.instance.dlg.getWindow().getAttributes();
			// At density 2.0 the 300 by 160 dp size becomes 600 by 320 px.
			params.width = dip2px(mainContext, dpWidth);
			params.height = dip2px(mainContext, dpHeight);
			StatusDialog.instance.dlg.getWindow().setAttributes(params);
		}
	}

	public static void closeDialog() {
		if (StatusDialog.instance != null) {
			StatusDialog.instance.dlg.dismiss();
			StatusDialog.instance = null;
		}
	}
	
	public static void hideDialog() {
		if (StatusDialog.instance != null) {
			StatusDialog.instance.dlg.hide();
		}
	}
	
	/*
     * converts dp to px, rounded to int
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds: 10 dp at density 1.75 gives 17.5 + 0.5 = 18.
        return (int) (dpValue * scale + 0.5f);
    }

    /*
     * converts px to dp, rounded to int
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 100 px at density 3 gives 33.33 + 0.5, cast to 33.
        return (int) (pxValue / scale + 0.5f);
    }
	
	
}
