/*
 * Starts web-service requests for login, e-mail checks, account creation, subscription and token
 * retrieval, and password reset, then routes each response to a WBNetController. Each ams method
 * records the kind of pending request in state, passes its parameters to a request object and
 * calls execute. That object later calls handleResponse, which uses state to pick the controller
 * callback and resets it to WS_NONE. There is only one state field, so one request should finish
 * before the next starts; a later call overwrites state and the earlier response would be handled
 * as the later kind. initWithDelegate must run first, because handleResponse calls the stored
 * controller.
 */
package com.obtelin.wbnet;

import java.util.HashMap;

public class WsdlManager{
    public static  final String hostName = "https://login.service.example:443/";
    /**
     * Kind of request awaiting a response, one of the WS_ constants, or WS_NONE when idle.
     */
    int state;
    public static final int WS_NONE = 0;
    public static final int WS_INVALID = -1;
    public static final int WS_AUTHENTICATING_EMAIL = 1; 
    public static final int WS_AUTHENTICATING_ACCOUNT = 2;
    public static final int WS_RETRIEVING_SUBSCRIPTION = 3;
    public static final int WS_RETRIEVING_AMS_TOKEN = 4;
    public static final int WS_LOOKING_UP_WBID = 5;
    public static final int WS_CREATING_ACCOUNT = 6;
    public static final int WS_RESETTING_PASSWORD = 7;
    
    WBNetController mWBNetController;

    // Instance methods

  void
    initWithDelegate(WBNetController theDelegate )
  {
      mWBNetController = theDelegate;
  }

  /**
   * Always returns true; the real result arrives later through handleResponse. A null password
   * throws on the emptiness check.
   */
  boolean amsAuthenticate(String realm, String title,
                                String uniqueId, String email, String clearTextPassword )
  {
      state = WS_AUTHENTICATING_ACCOUNT;
      // An empty password only checks the e-mail address
      if (clearTextPassword.equalsIgnoreCase("")) {
          state = WS_AUTHENTICATING_EMAIL;
      }
      
      AmsAuthenticate soap = new AmsAuthenticate(this); 
      // The first argument is an empty ticket and the e-mail is passed twice. amsLookupWBID fills
      // the same parameter order but puts the ticket first.
      soap.SetparamsData("",realm, email,
              email, clearTextPassword, title, uniqueId);
      soap.execute();
      return true;
  }

    boolean amsLookupWBID(String realm,
            String title,
            String uniqueId,
            String email,
            String authTicket )
    {
      state = WS_LOOKING_UP_WBID;
      AmsLookupWBID soap = new AmsLookupWBID(this);
      soap.SetparamsData(authTicket,realm, email,email, "", title, uniqueId);
      soap.execute();
      return true;
    }
  
    boolean amsCreateAccount(String realm,String title,String uniqueId,
            String email,
            String password,
            String firstName,
            String lastName,
            String gender,
            String dateOfBirth,
            String primaryLanguageCode,
            String phone,
            String mobile,
            String address,
            String countryCode,
            String city,
            String state,
            String zipCode)
    {
      // The parameter named state hides the field, so this.state is needed here. The state passed
      // on the next call is the caller's address value, not the request kind.
      this.state = WS_CREATING_ACCOUNT;
      AmsCreateAccount soap = new AmsCreateAccount(this);
      soap.SetparamsData(realm, title,uniqueId, email, password, firstName, lastName, dateOfBirth, gender, primaryLanguageCode, phone, mobile, address, countryCode, city, state, zipCode, "", email);
      soap.execute();
      return true;
  
    }
  
    boolean amsGetSubscriptionInformation(String realm,
                                          String title,
                                          String uniqueId,
                                          String email,
                                          String authTicket)
    {
      state = WS_RETRIEVING_SUBSCRIPTION;
      AmsGetSubscriptionInformation soap = new AmsGetSubscriptionInformation(this);
      soap.SetparamsData(realm, title,uniqueId,email, authTicket);
      soap.execute();
      return true;
    }
    
    boolean amsGetAMSToken(String realm,
                                 String title,
                                 String email,
                                 String password)
    {
      state = WS_RETRIEVING_AMS_TOKEN;
      AmsGetAMSToken amsToken = new AmsGetAMSToken(this);
      amsToken.SetparamsData(realm, title, email, password);
      amsToken.execute();
      return true;
    }
  
  
  
    boolean amsResetPassword(String realm,
                                String title,
                                String uniqueId,
                                String email)
    {
      state = WS_RESETTING_PASSWORD;
      AmsResetPassword soap = new AmsResetPassword(this);
      soap.SetparamsData(realm, title,uniqueId, email);
      soap.execute();
      return true;
    }

  void
  handleResponse(Object result, boolean isSuccess)
  {
    // Each branch clears state before calling the controller, so a callback can start a new
    // request without that request's state being wiped afterwards. A response that arrives while
    // state is WS_NONE falls to default and is dropped.
    switch (state){
        case WS_AUTHENTICATING_EMAIL:
          state = WS_NONE;
          if (handleEmailAuthenticationResponse(result))
          {
            // isSuccess is passed through unchanged. The detailed outcome has already been stored
            // in the controller's emailAuthentication_State by the handler, which always returns
            // true.
            mWBNetController.emailAuthenticationComplete(isSuccess, (String)result );
          }
          break;
        case WS_AUTHENTICATING_ACCOUNT:
          state = WS_NONE;
          if (handleAuthenticationResponse(result)) {
            mWBNetController.authenticationComplete(isSuccess, (String)result);
          }
          break;
        case WS_RETRIEVING_SUBSCRIPTION:
          state = WS_NONE;
          if (handleSubscriptionManagementResponse(result))
          {
            // The result must be a HashMap holding these three keys. A missing key gives null for
            // that value, and a result that is not a HashMap throws ClassCastException.
            HashMap<String, String> resultHashMap = (HashMap<String, String>) result;
            String accountId        = resultHashMap.get("AccountId");
            String subscriptionId   = resultHashMap.get("SubscriptionId");
            String wbidAccountId    = resultHashMap.get("WbidAccountId");
            mWBNetController.getSubscriptionInformationComplete( isSuccess, accountId, subscriptionId, wbidAccountId );
          }
          break;
        case WS_RETRIEVING_AMS_TOKEN:
          state = WS_NONE;
          mWBNetController.getAMSTokenComplete( isSuccess, (String) result );
          break;
        case WS_LOOKING_UP_WBID:
          state = WS_NONE;
          // Lookup responses only go through the handler; no controller callback is made for them.
          handleAccountManagementResponse(result);
          break;
        case WS_CREATING_ACCOUNT:
          state = WS_NONE;
          if (handleAccountManagementResponse(result)) {
              mWBNetController.createAccountComplete( isSuccess );
          }
          break;
        case WS_RESETTING_PASSWORD:
          state = WS_NONE;
          // Success means the response text equals 1, ignoring case, so "1" gives true and "0" or
          // any other text gives false. A null result throws.
          mWBNetController.resetPasswordComplete( ((String) result).equalsIgnoreCase("1") );
          break;
        default:
            break;
    }
  
  }

  /**
   * Always returns true, so the authentication callback always runs.
   */
  boolean handleAuthenticationResponse( Object response )
  {
      return true;
  }

  /**
   * Maps the response text to a state code on the controller: emailAuthenticationSucess for an
   * authentication failure (the address exists), emailAuthenticationFail for an address that was
   * not found, and timeout for anything else. The first matching test wins, and
   * a null response throws.
   */
  boolean handleEmailAuthenticationResponse( Object response )
  {
    String exceptionString = ((String)response);
    if ( exceptionString.contains("Authentication failure") )
    {
        mWBNetController.emailAuthentication_State = WBNetController.emailAuthenticationSucess;
    }
    else if ( exceptionString.contains("was not found") )
    {
        mWBNetController.emailAuthentication_State = WBNetController.emailAuthenticationFail;
    }
    else 
    {
        mWBNetController.emailAuthentication_State = WBNetController.timeout;
    }
    return true;
  }

  boolean handleSubscriptionManagementResponse( Object response )
  {
    return true;
  }

    boolean handleAccountManagementResponse( Object response )
  {
      return true;
    }
}
