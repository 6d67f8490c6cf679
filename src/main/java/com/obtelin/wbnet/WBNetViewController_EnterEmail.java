/*
 * Shows a single shared dialog that asks for an email address and enables Continue only while the
 * text matches an email pattern. Every edit runs emailTextFieldChanged, which revalidates the text
 * and sets the button's enabled state; init also calls it once so the initial state matches any
 * prefilled text. Continue, close and back all dismiss the dialog and clear the shared instance,
 * then inform the WBNetController. Continue passes the typed address with empty password and age,
 * while close and back report a cancel.
 */
package com.obtelin.wbnet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WBNetViewController_EnterEmail {
	/**
	 * Shared object; CloseDialog sets it to null so the next GetEnterEmailDialogObject returns a
	 * fresh one.
	 */
	private static WBNetViewController_EnterEmail instance = null;

	private TextView titleLabel; // Title
	private TextView instructionsLabel; // Instructions
	private EditText emailTextField; // Email entry field
	private ImageButton closeButton;
	private Button continueButton; // Continue button
	private String defaultEmail; // optional default email to display
	private String defaultPassword; // optional default password to display
	private WBNetController netController;
	private Dialog mailDialog = null;

	private WBNetViewController_EnterEmail() {
	}

	public static WBNetViewController_EnterEmail GetEnterEmailDialogObject() {
		if (instance == null) {
			instance = new WBNetViewController_EnterEmail();
		}
		return instance;
	}

	/**
	 * Must run before other instance methods, since it assigns the views they read; a null
	 * delegateController makes continue and close only dismiss and log.
	 */
	public void init(WBNetController delegateController, Context mainContext, String email, String defaultpassword) {
		defaultEmail = email;
		defaultPassword = defaultpassword;
		this.netController = delegateController;
		// A dialog left from an earlier init on this object is reused, and its content view is
		// replaced below.
		if (mailDialog == null) {
			mailDialog = new Dialog(mainContext, R.style.dialog_enterenail);
		}
		mailDialog.setCancelable(false);
		mailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				// Back behaves like the close button, and returning true consumes the key.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeButtonPressed();
					return true;
				}
				return false;
			}
		});
		LayoutInflater factory = LayoutInflater.from(mainContext);
		View accountView = factory.inflate(R.layout.enteremail, null);
		titleLabel = accountView.findViewById(R.id.entermailtitleLabel);
		instructionsLabel = accountView.findViewById(R.id.enteremailinstrLabel);
		emailTextField = accountView.findViewById(R.id.enteremailTextField);
		emailTextField.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				emailTextFieldChanged();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		continueButton = accountView.findViewById(R.id.enteremailcontinue);
		continueButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				continueButtonPressed();
			}
		});

		closeButton = accountView.findViewById(R.id.enteremailCloseButton);
		closeButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				closeButtonPressed();
			}
		});

		// The setText fires the watcher, which enables or disables continueButton, so the button
		// must already be looked up at this point.
		if (this.defaultEmail != null) {
			emailTextField.setText(this.defaultEmail);
		}
		// Needed when no default email is given, since no text change then fires and the button
		// would keep its layout default.
		emailTextFieldChanged();
		mailDialog.setContentView(accountView);

		mailDialog.show();
	}

	public boolean textFieldShouldReturn(EditText textField) {
		return true;
	}

	public void emailTextFieldChanged() {
		String strText = emailTextField.getText().toString();
		boolean valid = isValidEmail(strText);
		continueButton.setEnabled(valid);
		WBNetUtils.log("WBNetViewController_EnterEmail.emailTextFieldChanged");
	}

	public boolean isValidEmail(String emailAddress) {
		Log.i("ss", "______________________________Checking email format...");
		Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(emailAddress);
		return m.matches();
	}

	public void continueButtonPressed() {

		// The dialog is dismissed first; the text field reference stays valid, so the typed
		// address is still read afterwards.
		CloseDialog();
		if (netController != null) {
			Log.e("ss", "====================Continue button pressed and jump to send info");
			// Empty strings fill the password and age positions so the controller gets the same
			// three-argument call the create-account dialog makes.
			netController.onAcceptClickedWithViewemail(emailTextField.getText().toString(), "", "");
		}
		WBNetUtils.log("WBNetViewController_EnterEmail.continueButtonPressed");
	}

	public void closeButtonPressed() {
		CloseDialog();
		if (netController != null) {
			netController.onCancelClickedWithView();
		}
		WBNetUtils.log("WBNetViewController_EnterEmail.continueButtonPressed");
	}

	public void CloseDialog() {
		// The null check makes repeat calls do nothing, and clearing the instance lets the next
		// request build a fresh dialog.
		if (mailDialog != null) {
			mailDialog.dismiss();
			mailDialog = null;
			instance = null;
		}
	}
}
