/*
 * Shows one modal message dialog at a time from a string resource, with an OK button that
 * dismisses it. A static instance holds the dialog: showMessage creates or reuses it, inflates a
 * fresh layout, shows it and then sizes its window to 300 by 160 dp; closeDialog dismisses and
 * forgets it, and hideDialog only hides it.
 */
package com.obtelin.wbnet;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class MessageDialog {
	
	public static MessageDialog instance = null;
	
	private String msg = "";
	private Dialog dlg = null;
	private Button btn = null;
	private Context context = null;
	
	private MessageDialog(final Context mainContext, String msg)
	{
		
		this.msg = msg;
		context = mainContext;
		dlg = new Dialog(mainContext, R.style.dialog_msg);
		// Not cancelable, so the back key doesn't remove it; only the OK button or closeDialog
		// does.
		dlg.setCancelable(false);
	
	}
	
	
 
	
	
	
	public static void showMessage(final Context mainContext,int msg_id)
	{
		
		String msg = mainContext.getString(msg_id);
		
		// An existing instance of the same context is reused, so the msg field keeps the first
		// text; the label shows the new text. Another context, such as a later activity, gets
		// its own dialog.
		if(instance == null || instance.context != mainContext)
		{
			instance = new MessageDialog(mainContext,msg);
		}
		
		LayoutInflater inflater = LayoutInflater.from(mainContext);
		View view = inflater.inflate(R.layout.messagedialog, null);

		TextView txtview = view.findViewById(R.id.actionLabel);
		txtview.setText(msg);
		instance.btn = view.findViewById(R.id.dlgok);
		instance.btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("___CLOSE__MSG__DIALOG___", "___CLOSE__MSG__DIALOG___");
				closeDialog();
			}
		});
		instance.dlg.setContentView(view);
		instance.dlg.show();
		// The window size is set after show(), converted from dp to pixels.
		WindowManager.LayoutParams params = instance.dlg.getWindow().getAttributes(); 
		int dpWidth = 300;
		int dpHeight = 160;
		params.width =  dip2px(mainContext,dpWidth);
		params.height = dip2px(mainContext,dpHeight);
		
		instance.dlg.getWindow().setAttributes(params); 
		
	}
	
	public static void closeDialog()
	{
		if(instance != null)
		{
			instance.dlg.dismiss();
			instance = null;
		}
	}
	
	public static void hideDialog()
	{
		if (instance != null)
		{
			// Keeps instance, so a later showMessage with the same context shows this dialog again
			// with new content.
			instance.dlg.hide();
		}
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.0, 300 dp gives
	 * 600.5 and so 600 px, and at 1.5, 160 dp gives 240.5 and so 240 px.
	 */
	public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  
    }  
    
    public static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5f);  
    } 
}
