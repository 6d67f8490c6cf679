/*
 * Shows a single shared create-account dialog that checks the password, its confirmation and the
 * age as the user types. It enables the create button only when all three checks pass and the
 * terms box is ticked. Each text change runs updateCheckmarks, which shows or hides three
 * checkmark views, then updateContinueButton, which reads those visibilities back. The checkmarks
 * are therefore the state that gates the button. Callers obtain the object from
 * GetCreateAccountDialogObject and then call init with a WBNetController, which receives the
 * email, password and age on create, or a cancel notice on close or back; CloseDialog clears the
 * shared instance.
 */
package com.obtelin.wbnet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Hashtable;
import java.util.Locale;

public class WBNetViewController_CreateAccount {
	// minimum account age per country code, with a fallback under "DEFAULT"
	private static Hashtable<String, Integer> regionOfAge = new Hashtable<String, Integer>();
	static {
		// Example: with a US locale, an age of "13" passes and "12" fails.
		regionOfAge.put("US", 13);
		regionOfAge.put("CA", 13);
		regionOfAge.put("FR", 16);
		regionOfAge.put("DE", 16);
		regionOfAge.put("IT", 16);
		regionOfAge.put("GB", 16);
		regionOfAge.put("ES", 16);
		regionOfAge.put("NL", 16);
		regionOfAge.put("BE", 16);
		regionOfAge.put("MX", 18);
		regionOfAge.put("BR", 14);
		regionOfAge.put("DK", 16);
		regionOfAge.put("NO", 16);
		regionOfAge.put("SE", 16);
		regionOfAge.put("FI", 16);
		regionOfAge.put("RU", 16);
		regionOfAge.put("TR", 18);
		regionOfAge.put("PL", 16);
		regionOfAge.put("AU", 15);
		regionOfAge.put("NZ", 18);
		regionOfAge.put("SG", 18);
		regionOfAge.put("JP", 15);
		regionOfAge.put("KR", 15);
		regionOfAge.put("ZA", 16);
		regionOfAge.put("DEFAULT", 18);
	}

	/**
	 * Shared object; CloseDialog resets it to null so the next GetCreateAccountDialogObject call
	 * builds a fresh one.
	 */
	private static WBNetViewController_CreateAccount instance = null;

	private EditText passwordTextField; // Password entry field
	private CheckBox passwordCheckmarkLabel; // Password indicator
	private TextView passwordLabel; // "Password: "
	private TextView passwordDescriptionLabel;
	private EditText confirmPasswordTextField; // Confirm Password entry field
	private CheckBox confirmPasswordCheckmarkLabel; // Confirm password
													// indicator
	private EditText ageTextField; // Age entry field
	private CheckBox ageCheckmarkLabel; // Age indicator
	private TextView ageLabel;
	private TextView iAgreeLabel;
	private TextView andLabel; // "and" label
	private TextView emailLabel; // Emailaddress label
	private TextView titleLabel; // Title label
	private Button createAccountButton; // Continue button
	private CheckBox agreeToTermsCheckboxButton; // Agree to Terms Checkbox
	private TextView readTermsOfServiceLink; // Terms of Service link (Clickable
												// text)
	private TextView readPrivacyPolicyLink;
	private ImageButton closeButton; // close button
	private Dialog accountDialog = null;
	private Context mainContext = null;
	private String defaultEmail; // optional default email to display
	private String defaultPassword; // optional default password to display
	private WBNetController netController;

	/**
	 * Private, so instances come only from GetCreateAccountDialogObject.
	 */
	private WBNetViewController_CreateAccount() {
	}

	/**
	 * Creates the object on first use or after CloseDialog cleared it; otherwise returns the same
	 * object, whose dialog init then reuses.
	 */
	public static WBNetViewController_CreateAccount GetCreateAccountDialogObject() {
		if (instance == null) {
			instance = new WBNetViewController_CreateAccount();
		}
		return instance;
	}

	/**
	 * Must run before any other instance method, since it assigns every view field those methods
	 * read. A null delegateController is allowed; create and close then only dismiss and log.
	 */
	public void init(WBNetController delegateController, Context pmainContext, String email, String defaultpassword) {

		mainContext = pmainContext;
		defaultEmail = email;
		defaultPassword = defaultpassword;
		this.netController = delegateController;
		// On a repeat init of the same object before CloseDialog, the existing dialog is kept and
		// its content view is replaced at the end of this method.
		if (accountDialog == null) {
			accountDialog = new Dialog(mainContext, R.style.dialog_enterenail);
		}
		accountDialog.setCancelable(false);
		accountDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				// Back goes through closeButtonPressed, so it dismisses and notifies the
				// controller exactly like the close button; returning true consumes the key.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeButtonPressed();
					return true;
				}
				return false;
			}
		});
		LayoutInflater factory = LayoutInflater.from(mainContext);
		View accountView = factory.inflate(R.layout.createaccount, null);
		emailLabel = accountView.findViewById(R.id.emailleabel);
		titleLabel = accountView.findViewById(R.id.titleLabel);
		iAgreeLabel = accountView.findViewById(R.id.iAgreeLabel);
		andLabel = accountView.findViewById(R.id.andLabel);
		ageLabel = accountView.findViewById(R.id.ageLabel);
		passwordLabel = accountView.findViewById(R.id.passwordLabel);
		passwordDescriptionLabel = accountView.findViewById(R.id.passwordDescriptionLabel);
		passwordTextField = accountView.findViewById(R.id.passwordTextField);
		// All views are looked up before the defaults are applied below, because the setText there
		// fires this watcher, and the chain it starts reads every field, checkmark and the create
		// button.
		passwordTextField.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				passwordTextFieldChanged();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		confirmPasswordTextField = accountView.findViewById(R.id.confirmpasswordTextField);
		confirmPasswordTextField.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				confirmPasswordTextFieldChanged();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		ageTextField = accountView.findViewById(R.id.ageTextField);
		ageTextField.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ageTextFieldChanged();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		createAccountButton = accountView.findViewById(R.id.createAccountButton);
		createAccountButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				createAccountbuttonPressed();
			}
		});

		closeButton = accountView.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				closeButtonPressed();
			}
		});

		passwordCheckmarkLabel = accountView.findViewById(R.id.passwordCheckmarkLabel);
		confirmPasswordCheckmarkLabel = accountView.findViewById(R.id.confirmPasswordCheckmarkLabel);
		ageCheckmarkLabel = accountView.findViewById(R.id.ageCheckmarkLabel);
		agreeToTermsCheckboxButton = accountView.findViewById(R.id.agreeToTermsCheckBoxButton);
		agreeToTermsCheckboxButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				agreeToTermsCheckboxPressed();
			}
		});
		readPrivacyPolicyLink = accountView.findViewById(R.id.readPrivacyPolicyLink);
		readPrivacyPolicyLink.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				privacyPolicyLinkPressed();
			}
		});
		readTermsOfServiceLink = accountView.findViewById(R.id.readTermsOfServieceLink);
		readTermsOfServiceLink.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				termsOfServiceLinkPressed();
			}
		});
		if (this.defaultEmail != null) {
			// The email is shown only as a label, not an editable field; the value stored in
			// defaultEmail is what createAccountbuttonPressed sends.
			emailLabel.setText(this.defaultEmail);
		}
		if (this.defaultPassword != null) {
			passwordTextField.setText(this.defaultPassword);
		}
		// Explicit first pass, because without a default password no text change fires and the
		// checkmarks and button would keep their layout defaults.
		updateCheckmarks();
		updateContinueButton();
		accountDialog.setContentView(accountView);
		accountDialog.show();
	}

	public boolean textFieldShouldReturn(EditText textField) {
		return true;
	}

	public void passwordTextFieldChanged() {
		updateCheckmarks();
		updateContinueButton();
		WBNetUtils.log("WBNetCreateAccountViewController.passwordTextFieldChanged");
	}

	public void confirmPasswordTextFieldChanged() {
		updateCheckmarks();
		updateContinueButton();
		WBNetUtils.log("WBNetCreateAccountViewController.confirmPasswordTextFieldChanged");
	}

	public void ageTextFieldChanged() {
		updateCheckmarks();
		updateContinueButton();
		WBNetUtils.log("WBNetCreateAccountViewController.ageTextFieldChanged");
	}

	// Action Methods
	public void updateCheckmarks() {
		int visibility;
		// Example: password "abc123" passes isValidPassword, so its checkmark becomes visible;
		// "abcdef" hides it.
		String passwordText = passwordTextField.getText().toString();
		if (isValidPassword(passwordText))
			visibility = View.VISIBLE;
		else
			visibility = View.INVISIBLE;
		passwordCheckmarkLabel.setVisibility(visibility);
		String confirmPasswordText = confirmPasswordTextField.getText().toString();
		// Needs both validity and an exact match: "abc123" with "abc123" shows the mark, while
		// "abc123" with "abc124" hides it even though both are valid.
		if (isValidPassword(confirmPasswordText) && passwordText.equals(confirmPasswordText))
			visibility = View.VISIBLE;
		else
			visibility = View.INVISIBLE;
		confirmPasswordCheckmarkLabel.setVisibility(visibility);

		String ageText = ageTextField.getText().toString();
		if (isValidAge(ageText))
			visibility = View.VISIBLE;
		else
			visibility = View.INVISIBLE;
		ageCheckmarkLabel.setVisibility(visibility);
	}

	public void updateContinueButton() {
		// Uses the visibilities set by updateCheckmarks instead of revalidating, so
		// updateCheckmarks must run first after any text change; ticking the terms box changes no
		// field, so its handler calls only this method.
		boolean flag = agreeToTermsCheckboxButton.isChecked() && passwordCheckmarkLabel.getVisibility() == View.VISIBLE
				&& confirmPasswordCheckmarkLabel.getVisibility() == View.VISIBLE
				&& ageCheckmarkLabel.getVisibility() == View.VISIBLE;
		createAccountButton.setEnabled(flag);
		// Copies the typed password into defaultPassword on every call; createAccountbuttonPressed
		// sends this field, so the password sent is the one present at the last update.
		defaultPassword = passwordTextField.getText().toString();
	}

	public boolean isValidPassword(String password) {
		// Requires 6 to 32 characters, no space character, at least one digit and at least one
		// ASCII letter. Examples: "abc123" passes, "a1" is too short, "ab 123" has a space, and
		// "123456" has no letter.
		return (password != null && password.length() >= 6 && password.length() <= 32 && password.indexOf(" ") == -1
				&& password.matches(".*\\d+.*") && password.matches(".*[a-zA-Z]+.*"));
	}

	public boolean isValidAge(String ageStr) {
		int age;
		// Null or empty input returns false without parsing; non-numeric text such as "12a" is
		// caught and also returns false. A parsed negative number fails the minimum-age check.
		if (ageStr != null && ageStr.length() > 0) {
			try {
				age = Integer.parseInt(ageStr);
			} catch (NumberFormatException e) {
				return false;
			}
			return isValidAge(age);
		}
		return false;
	}

	public void createAccountbuttonPressed() {

		// The dialog is dismissed and the shared instance cleared before the controller is called;
		// this object's field references stay usable, so the age text can still be read.
		CloseDialog();
		if (netController != null) {
			// Sends the email given to init, the password last copied by updateContinueButton, and
			// the age as raw text.
			netController.onAcceptClickedWithViewemail(defaultEmail, defaultPassword, ageTextField.getText().toString());
		}
		WBNetUtils.log("WBNetCreateAccountViewController.createAccountButtonPressed");
	}

	public void closeButtonPressed() {
		CloseDialog();
		if (netController != null) {
			netController.onCancelClickedWithView();
		}
		WBNetUtils.log("WBNetCreateAccountViewController.cancelButtonPressed");
	}

	public void agreeToTermsCheckboxPressed() {
		updateContinueButton();
		WBNetUtils.log("WBNetCreateAccountViewController.agreeToTermsCheckboxPressed");
	}

	public void termsOfServiceLinkPressed() {
		// Both links read their URL from string resources; if no installed app handles the
		// ACTION_VIEW intent, startActivity throws ActivityNotFoundException, and nothing here
		// catches it.
		String url = mainContext.getResources().getString(R.string.termsOfService_url);
		gotoWebPage(url);
	}

	public void privacyPolicyLinkPressed() {
		String url = mainContext.getResources().getString(R.string.privacyPolicy_url);
		gotoWebPage(url);
	}

	public void CloseDialog() {
		// The null check makes repeat calls do nothing; clearing both the dialog and the instance
		// means the next GetCreateAccountDialogObject and init start from scratch.
		if (accountDialog != null) {
			accountDialog.dismiss();
			accountDialog = null;
			instance = null;
		}
	}

	public void gotoWebPage(String url) {
		Intent otherApps = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
		mainContext.startActivity(otherApps);
	}

	private boolean isValidAge(int age) {
		// The minimum is looked up by the default locale's country. Example: age 15 passes under
		// "JP", where the minimum is 15, but fails under "DE", where it is 16; a country not in
		// the table uses the DEFAULT minimum of 18.
		final String country = Locale.getDefault().getCountry();
		WBNetUtils.log("current locale " + country);
		if (regionOfAge.containsKey(country))
			return (regionOfAge.get(country) <= age);
		else
			return regionOfAge.get("DEFAULT") <= age;
	}

}
