/*
 * Shows a confirmation dialog for resetting a password; the password prompt opens it, and the
 * choice is reported back to that prompt. One shared instance owns one Dialog, and init stores the
 * prompt controller and the e-mail, builds the view and shows it. Confirm, cancel and the Back key
 * all dismiss the dialog and clear the shared instance before they call the prompt, which then
 * shows itself again.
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
import android.widget.ImageButton;
import android.widget.TextView;

public class WBNetViewController_ResetPassword {    
    private static WBNetViewController_ResetPassword instance = null;
    private Dialog resetPasswordDialog = null;
    private TextView titleLabel;
    private TextView resetPasswordDesciptionLabel;
    private Button confirmButton;
    private ImageButton closeButton;
    private WBNetViewController_EnterPassword enterPasswordController;
    /**
     * defaultEmail is the address handed back to the prompt on confirm.
     */
    private String defaultEmail, defaultPassword;

    private WBNetViewController_ResetPassword(){
    }

    public static WBNetViewController_ResetPassword GetResetPasswordDialogObject(){
        if (instance==null) instance = new  WBNetViewController_ResetPassword();
        return instance;
    }

    /**
     * Reusing a live instance keeps its Dialog but replaces the content view and listeners. The
     * caller's hidden prompt stays where it is underneath.
     */
    public void init(WBNetViewController_EnterPassword _enterPasswordController, Context _context, String _eMail, String _password){
        defaultEmail = _eMail;
        defaultPassword = _password;
        this.enterPasswordController = _enterPasswordController;
        if (resetPasswordDialog == null){
            resetPasswordDialog = new Dialog(_context, R.style.dialog_enterenail); 
        }
        // Back is sent to cancelButtonPressed by the key listener instead of the dialog's own
        // cancel handling, so the prompt is always shown again.
        resetPasswordDialog.setCancelable(false);
        resetPasswordDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    cancelButtonPressed();
                    return true;
                }
                return false;
            }
        });
        
        LayoutInflater layoutInflater = LayoutInflater.from(_context);
        final View accountView = layoutInflater.inflate(R.layout.resetpassword, null);
        
        titleLabel = accountView.findViewById(R.id.resetpasswordtitleLabel);
        resetPasswordDesciptionLabel = accountView.findViewById(R.id.resetpasswordLabel);
        confirmButton = accountView.findViewById(R.id.resetconfirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                confirmButtonPressed();
            }
        });
        
        closeButton = accountView.findViewById(R.id.resetPasswordCancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                cancelButtonPressed();
            }
        });        
        resetPasswordDialog.setContentView(accountView);
        resetPasswordDialog.show();
    }
    
    public boolean textFieldShouldReturn(EditText textField)
    {
        return true;        
    }
    
    /**
     * Passes the e-mail captured in init, because this class reads no input field of its own.
     */
    public void confirmButtonPressed()
    {
        CloseDialog();
        if (enterPasswordController != null)
            enterPasswordController.onAcceptClickedWithView(defaultEmail);
        WBNetUtils.log("WBNetViewController_ResetPassword.confirmButtonPressed");         
    }
    /**
     * Used by both the close button and Back. The prompt only shows itself again and makes no
     * controller call.
     */
    public void cancelButtonPressed(){
        CloseDialog();
        if (enterPasswordController != null)            
            enterPasswordController.onCancelClickedWithView();
        WBNetUtils.log("WBNetViewController_ResetPassword.cancelButtonPressed");      
    }
    
    /**
     * Does nothing when the dialog is already closed. Clearing instance makes the next
     * GetResetPasswordDialogObject build a fresh object.
     */
    public void CloseDialog(){
        if (resetPasswordDialog != null){
            resetPasswordDialog.dismiss();
            resetPasswordDialog = null;
            instance = null;
        }
    }
}
