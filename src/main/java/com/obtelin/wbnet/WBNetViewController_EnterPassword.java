/*
 * Shows a modal password prompt for a fixed e-mail address and passes the user's choice to a
 * WBNetController. One shared instance owns one Dialog, and init builds the view, wires the
 * buttons and the Back key, and shows it. Login and close both dismiss the dialog and clear the
 * shared instance before they call the controller, so the next lookup starts fresh. The
 * forgot-password link only hides this dialog and opens the reset-password dialog. That dialog
 * later calls onAcceptClickedWithView or onCancelClickedWithView to show this one again.
 */
package com.obtelin.wbnet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class WBNetViewController_EnterPassword {    
    /**
     * Shared instance. CloseDialog sets it back to null, so the next GetEnterPasswordDialogObject
     * call builds a new object with a new dialog.
     */
    private static WBNetViewController_EnterPassword instance = null;
    private Dialog passwordDialog = null;
    private TextView titleLabel;
    private TextView emailLabel, emailHeaderLabel;
    private TextView passwordHeaderLabel;
    private TextView forgotPasswordLink;
    private EditText passwordTextField;
    private Button loginButton;
    private ImageButton closeButton;
    private Context mainContext;
    private WBNetController netController;
    private String defaultEmail, defaultPassword;

    private WBNetViewController_EnterPassword(){
    }

    /**
     * Returns the shared instance, creating it on first use or after CloseDialog has cleared it.
     */
    public static WBNetViewController_EnterPassword GetEnterPasswordDialogObject(){
        if (instance==null) instance = new WBNetViewController_EnterPassword();
        return instance;
    }

    /**
     * Stores the controller, context and prefill values, then builds and shows the dialog. Calling
     * it again on a live instance keeps the existing Dialog but inflates a new view and replaces
     * the content and listeners.
     */
    public void init(WBNetController _netController, Context _context, String _eMail, String _password){
        defaultEmail = _eMail;
        defaultPassword = _password;
        this.netController = _netController;
        mainContext = _context;
        if (passwordDialog == null){
            passwordDialog = new Dialog(_context, R.style.dialog_enterenail); 
        }
        // With cancel turned off, Back cannot dismiss the dialog on its own. The key listener
        // sends Back through closeButtonPressed, so the controller still hears about the cancel,
        // and returning true consumes the key.
        passwordDialog.setCancelable(false);
        passwordDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    closeButtonPressed();
                    return true;
                }
                return false;
            }
        });
        
        LayoutInflater layoutInflater = LayoutInflater.from(_context);
        final View accountView = layoutInflater.inflate(R.layout.enterpassword, null);
        
        titleLabel = accountView.findViewById(R.id.enterPasswordTitleLabel);
        emailLabel = accountView.findViewById(R.id.enterPasswordEmailleabel);
        emailHeaderLabel = accountView.findViewById(R.id.headerEmailLabel);
        passwordHeaderLabel = accountView.findViewById(R.id.passwordHeaderLabel);
        passwordTextField = accountView.findViewById(R.id.enterPasswordTextField);
        loginButton = accountView.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                loginButtonPressed();
            }
        });
        
        closeButton = accountView.findViewById(R.id.enterpasswrodCancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                closeButtonPressed();
            }
        });        
        
        forgotPasswordLink = accountView.findViewById(R.id.forgotPasswordLink);
        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Log.e("sss", "================Forget link clicked=============");
                forgotPasswordButtonPressed();
            }
        });
        // A null value leaves the layout's own text in place. The e-mail goes into a label, so the
        // user cannot edit it in this dialog.
        if (defaultEmail != null)
        emailLabel.setText(defaultEmail);
        if (defaultPassword != null)
        passwordTextField.setText(defaultPassword);
        passwordDialog.setContentView(accountView);
        passwordDialog.show();
    }
    
    public boolean textFieldShouldReturn(EditText textField)
    {
        return true;        
    }
    
    /**
     * Dismisses first, then reads the label and the field. The view objects are still referenced
     * after dismissal, so their text can still be read. The third argument to the controller is
     * always an empty string.
     */
    public void loginButtonPressed()
    {
        CloseDialog();
        if (netController != null)
            netController.onAcceptClickedWithViewemail(emailLabel.getText().toString(),passwordTextField.getText().toString() ,"");
        WBNetUtils.log("WBNetViewController_EnterPassword.loginButtonPressed");         
    }
    /**
     * Used by both the close button and the Back key.
     */
    public void closeButtonPressed(){
        CloseDialog();
        if (netController != null)
            netController.onCancelClickedWithView();
        WBNetUtils.log("WBNetViewController_EnterPassword.cancelButtonPressed");      
    }
    
    public void forgotPasswordButtonPressed()
    {
        // Hides rather than dismisses, so the dialog and the typed password survive while the
        // reset dialog is open, and ShowDialog can bring them back.
        HideDialog();
        WBNetViewController_ResetPassword resetPasswordViewController = WBNetViewController_ResetPassword.GetResetPasswordDialogObject();
        resetPasswordViewController.init(this, mainContext, emailLabel.getText().toString(), passwordTextField.getText().toString());        
        WBNetUtils.log("WBNetViewController_EnterPassword.forgotPasswordButtonPressed");              
    }
    
    /**
     * Called by the reset dialog's confirm action with the e-mail it was given. Asks the
     * controller to reset that address, then shows this prompt again.
     */
    public void onAcceptClickedWithView(String email){
        if (netController != null)
            netController.onResetPasswordClickedWithView(email);   
        ShowDialog();
        WBNetUtils.log("WBNetViewController_EnterPassword.onAcceptClickedWithView"); 
    }
    public void onCancelClickedWithView() {        
        ShowDialog();
        WBNetUtils.log("WBNetViewController_EnterPassword.onCancelClickedWithView"); 
    }
    
    /**
     * The null check makes a second call do nothing. After this runs, HideDialog or ShowDialog on
     * an old reference finds no dialog and does nothing.
     */
    public void CloseDialog(){
        if (passwordDialog != null){
            passwordDialog.dismiss();
            passwordDialog = null;
            instance = null;
        }
    }
    
    public void HideDialog(){
        if (passwordDialog != null){
            passwordDialog.hide();
        } 
    }

    public void ShowDialog(){
        if (passwordDialog != null){
            passwordDialog.show();
        } 
    }
 
}
