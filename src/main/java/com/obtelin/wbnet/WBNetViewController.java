/*
 * Builds and immediately shows a modal dialog from the viewcontroller layout, whose login, sign-up
 * and auto-login buttons each route to a handler method. init does all setup: it stores the given
 * defaults, inflates the layout, wires the click and key listeners, then calls show. The handler
 * and completion methods each forward a fixed message through log to WBNetUtils.log and do nothing
 * else.
 */
package com.obtelin.wbnet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class WBNetViewController {
	private EditText logTextView;
	private Button   loginButton;       // Login button
	private Button autoLoginButton; 
	private Button   signupButton;      // signup  button
	private Dialog  viewDialog;
	private String defaultEmail;  // optional default email to display
	private String defaultPassword; // optional default password to display
	public void init(Context mainContext,String defaultEmail,String defaultPassword)
	{
		this.defaultEmail = defaultEmail;
		this.defaultPassword = defaultPassword;
		// A new Dialog is created on every init call, so calling init twice shows a second dialog
		// rather than reusing the first.
		viewDialog = new Dialog (mainContext, R.style.dialog_enterenail);
		
		LayoutInflater factory = LayoutInflater.from(mainContext);
		// Inflated with a null parent; the view is attached only when setContentView places it in
		// the dialog's window below.
		View accountView = factory.inflate(R.layout.viewcontroller, null);
		
		
		logTextView = accountView.findViewById(R.id.viewlogtext);	
		loginButton          = accountView.findViewById(R.id.viewloginButton);	
		loginButton.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) {
				loginButtonPressed();
			}
		});
			
		signupButton           = accountView.findViewById(R.id.signupButton);	
		signupButton.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) {
				signupButtonPressed();
			}
		});
		
		autoLoginButton           = accountView.findViewById(R.id.autoLoginButton);	
		autoLoginButton.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) {
				autoLoginButtonPressed();
			}
		});
		
		
		
		viewDialog.setContentView(accountView);
		// Together with the key listener below, this leaves no user gesture that closes the
		// dialog; none of the methods in this class dismiss it either.
		viewDialog.setCancelable(false);
		viewDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				// swallow the back key so the dialog cannot be dismissed
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				// Returning false leaves every key other than back to its default handling.
				return false;
			}
		});
		viewDialog.show();
		
	}
	
	public  boolean textFieldShouldReturn(EditText textField) 
	{
		// Returns true for any argument, including null.
		return true;
	}	
	
	// Action Methods
	public void loginButtonPressed()
	{
		log("WBNetViewController.loginButtonPressed");
	}
	
	public void autoLoginButtonPressed()
	{
		log("WBNetViewController.autoLoginButtonPressed");
	}
	
	public void signupButtonPressed()
	{
		log("WBNetViewController.signupButtonPressed");
	}
		
	public void loginComplete(boolean statue)
	{
		
		// The status flag is not read; only the log call runs.
		log("WBNetViewController.loginComplete");
	}
	
	public void emailVerificationComplete(boolean statue)
	{
		
		log("WBNetViewController.loginComplete");
	}
	
	public void alertView()
	{
		
	}
	public void log(String string)
	{
		// Single route for this class's log output, so changing how it logs means changing only
		// this method.
		WBNetUtils.log(string);
	}
}
