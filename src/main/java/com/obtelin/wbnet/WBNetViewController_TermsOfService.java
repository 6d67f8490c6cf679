/*
 * Shows a web page, such as terms of service, in a modal dialog, with a loading indicator until
 * the page finishes. init reads a title and an address from string resources, builds the dialog,
 * starts loading and shows it. The WebViewClient's page-finished callback then swaps the indicator
 * for the page. The close button and the Back key both dismiss the dialog and clear the shared
 * instance.
 */
package com.obtelin.wbnet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WBNetViewController_TermsOfService {    
    private static WBNetViewController_TermsOfService instance = null;
    private Dialog webViewDialog = null;
    private TextView titleLabel;
    private ImageButton closeButton;
    private TextView loadingLabel;
    private WebView termsWebView;
    private ProgressBar loadingProgress;
    private String urlText, titleText;   

    private WBNetViewController_TermsOfService(){
    }

    public static WBNetViewController_TermsOfService GetTermsOfServiceDialogObject(){
        if (instance==null) instance = new  WBNetViewController_TermsOfService();
        return instance;
    }

    /**
     * titleID and addressID are string resource IDs. If an ID has no matching resource, getString
     * throws before any dialog is built.
     */
    public void init(Context _context, int titleID, int addressID){
        this.titleText = _context.getString(titleID);
        this.urlText = _context.getString(addressID);            
        if (webViewDialog == null){
            webViewDialog = new Dialog(_context, R.style.dialog_enterenail); 
        }
        // The key listener sends Back to closeButtonPressed instead of using the dialog's own
        // cancel handling.
        webViewDialog.setCancelable(false);
        webViewDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            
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
        final View accountView = layoutInflater.inflate(R.layout.termsofservice, null);
        
        titleLabel = accountView.findViewById(R.id.termstitleLabel);
        if(!titleLabel.getText().equals(""))
            titleLabel.setText(titleText);
               
        loadingLabel = accountView.findViewById(R.id.loadingProgressLabel);                
           
        closeButton = accountView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                closeButtonPressed();
            }
        });                
        loadingProgress = accountView.findViewById(R.id.loadingProgressBar);
        termsWebView = accountView.findViewById(R.id.termsWebView);
        // The page stays hidden, with the loading label and bar showing, until onLoadFinished
        // runs. JavaScript is enabled, so pages that build their content with scripts still
        // render.
        loadingLabel.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        termsWebView.setVisibility(View.GONE);
        termsWebView.getSettings().setJavaScriptEnabled(true);
        termsWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire more than once, for example after navigating inside the
                // page. onLoadFinished only sets visibilities, so repeated calls are harmless.
                onLoadFinished();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onProgressChanged(WebView view,int progress){
            }
        });
        // An empty or null address loads nothing. onLoadFinished then never runs, and the loading
        // indicator stays until the user closes the dialog.
        if (urlText != null && urlText.length() > 0)
            termsWebView.loadUrl(urlText);

        webViewDialog.setContentView(accountView);
        webViewDialog.show();
    }
    
    public boolean textFieldShouldReturn(EditText textField)
    {
        return true;        
    }
    
    /**
     * Runs from the WebViewClient callback after init has set all three views, so none of them is
     * null here.
     */
    public void onLoadFinished(){
        loadingLabel.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        termsWebView.setVisibility(View.VISIBLE);
    }
    
    public void confirmButtonPressed(){
        WBNetUtils.log("WBNetViewController_ResetPassword.confirmButtonPressed");         
    }
    public void closeButtonPressed(){
        CloseDialog();
        WBNetUtils.log("WBNetViewController_TermsOfService");      
    }
    
    /**
     * Does nothing when the dialog is already closed. Clearing instance means the next
     * GetTermsOfServiceDialogObject returns a new object.
     */
    public void CloseDialog(){
        if (webViewDialog != null){
            webViewDialog.dismiss();
            webViewDialog = null;
            instance = null;
        }
    }
}
