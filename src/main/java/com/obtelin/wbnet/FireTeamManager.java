/*
 * Runs a state machine of chained requests for three operations: signing a user into an account,
 * fetching member profiles, and updating a member hash table. Each entry method checks and sets
 * state and subState and starts one request object. That request reports back through
 * parseConnectionResult with its status and body, and parseConnectionResult picks and starts the
 * next step, so one operation runs as a chain of callbacks; the refresh request makes this call
 * from its background thread. Tokens, the user id and the shared profile ids stay in fields across
 * steps and operations, while clearCachedOperationVars resets only the per-operation fields. An
 * HTTP 401 or 403 answer starts at most one token refresh, whose answer resumes the operation, and
 * the outcome goes to WBNetController.
 */
package com.obtelin.wbnet;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import android.text.TextUtils;

public class FireTeamManager {

    
    /**
     * Operation kinds held in state. PSS_NONE means idle; getAccountFromAMSToken,
     * getAccountFromRefreshToken and a first getMembers call refuse to start unless state is
     * PSS_NONE.
     */
    static public final int PSS_NONE				= 0;
    static public final int PSS_GETTING_ACCOUNT		= 1;
    static public final int PSS_CREATING_ACCOUNT	= 2;
    static public final int PSS_PROFILE_UPDATE		= 3;
    static public final int PSS_PROFILE_GET			= 4;
    static public final int PSS_INVALID				= -1;
    
    
    /**
     * Steps of PSS_GETTING_ACCOUNT held in subState, which parseConnectionResult reads only in
     * that state. A successful chain runs GET_TOKEN, GET_ID, then either PUSH_WBNET, PUSH_PROFILE,
     * GET_WBNET or GET_ID straight to GET_WBNET.
     */
    static public final int PSSS_NONE						= 0;
    static public final int PSSS_GET_TOKEN_PASS      		= 1;
    static public final int PSSS_GET_ID_PASS				= 2;
    static public final int PSSS_PUSH_WBNET_ATTRIBUTES_PASS = 3;
    static public final int PSSS_GET_WBNET_ATTRIBUTES_PASS  = 4;
    static public final int PSSS_PUSH_PROFILE_ATTRIBUTES_PASS =5;
    static public final int PSSS_INVALID					= -1; 

    
    int state ;
    int subState ;
    
    String 	wbId;
    /**
     * Filled from the "wbid" field of the user-id answer and copied into mWBNetController.wbId.
     */
    String	cachedWbId;
   
    /**
     * FireTeamRefreshToken reads it for the request body, and each refresh answer replaces it
     * together with cachedAccessToken.
     */
    String 	cachedRefreshToken;
	String 	cachedAccessToken;
	String 	cachedEmailOptIn;
	String 	cachedAge;
	String 	cachedUserId;
	String 	cachedMember;
	/**
	 * Holds the field map of the last fetched profile; a refreshed PSS_PROFILE_UPDATE passes it
	 * back into updateMemberHashTable.
	 */
	HashMap<String, String> cachedAttributeDictionary;
	HashMap<String, String> cachedMemberDictionary;
	/**
	 * Ids of linked users from the user-id answer; clearCachedOperationVars does not clear it, and
	 * ids already present are not added again.
	 */
	ArrayList<String>		cachedSharedProfiles;
	/**
	 * Raw response bodies of the current member fetch, in fetch order, handed to
	 * fireTeamGetMembersComplete.
	 */
	ArrayList<String>	    cachedMemberResponses;
	/**
	 * -1 while the user's own profile is fetched, otherwise the position in cachedSharedProfiles
	 * of the profile being fetched.
	 */
	int			currentProfileIndex;
	/**
	 * True from the start of a refresh until its answer is handled; while it is set, a 2xx answer
	 * is read as new tokens rather than as a step result.
	 */
	boolean refreshingToken;
	/**
	 * Set once a refresh's answer has resumed the current step, so a second auth failure there
	 * ends the operation instead of refreshing again.
	 */
	boolean refreshedToken;
    
    WBNetController mWBNetController;
    
    /**
     * Must run before any other call, because it sets the controller that receives the callbacks
     * and creates the collections the parser fills. currentProfileIndex starts at -1, so the first
     * getMembers call counts as a fresh fetch.
     */
    void initWithDelegate(WBNetController controller)
    {
    	mWBNetController = controller;
    	cachedWbId = "";
    	cachedSharedProfiles = new ArrayList<String>();
    	cachedAttributeDictionary = new HashMap<String,String>();
    	cachedMemberDictionary = new HashMap<String,String>();
    	currentProfileIndex = -1;
    	cachedMemberResponses = new ArrayList<String>();
    }
    
    
    /**
     * Starts the account operation with the token request, and returns false without a request if
     * another operation is running.
     */
    boolean getAccountFromAMSToken(String mAMSToken , String mEmailOptIn , String mAge  )
    {
    	boolean result = false;
    	WBNetUtils.log(Integer.toString(state));
    	if (state != PSS_NONE) {
    		WBNetUtils.log("gettthefuckout");
    	}else {
    		state = PSS_GETTING_ACCOUNT;
    		subState = PSSS_GET_TOKEN_PASS;
    	
    		WBNetUtils.log("getting account");
    		
    	if (state == PSS_GETTING_ACCOUNT && subState == PSSS_GET_TOKEN_PASS) {
    		
    		FireTeamGetAccountToken accountToken = new FireTeamGetAccountToken(this);
    		accountToken.SetparamsData(mAMSToken,mEmailOptIn,mAge );
    		accountToken.execute();
    		result  = accountToken.success;
    	}

    	}
    	return result;
    }
    
    /**
     * Starts the account operation from a stored refresh token instead of a token request; the
     * refresh answer, handled in PSS_GETTING_ACCOUNT, goes on to getUserId. If the refresh can't
     * start because the token is empty, state returns to idle and false is returned.
     */
    boolean getAccountFromRefreshToken(String mrefreshToken)
    {
    	boolean result = false;
    	if (state != PSS_NONE)
    	return result;
    	else
    	{
    		state = PSS_GETTING_ACCOUNT;
    		cachedRefreshToken = mrefreshToken;
    		
    		
    		result = refreshToken();
    		if (!result)
    		state = PSS_NONE;
    		
    		
    	}
    	return result;
    	
    }
    
    /**
     * Sets the user-id step and starts its request. It is reached from the token answer and from a
     * refresh answer during the account operation, and it returns true in every case, even when
     * state isn't PSS_GETTING_ACCOUNT and no request starts.
     */
    boolean getUserId(String mAccessToken , String mrefreshToken)
    {
    	
    	subState = PSSS_GET_ID_PASS;
    	
    	
    	
    	if (state == PSS_GETTING_ACCOUNT && subState == PSSS_GET_ID_PASS) {
    		FireTeamGetUserId userIdRequest = new FireTeamGetUserId(this);
    		userIdRequest.SetparamsData(mAccessToken,mrefreshToken);
    		userIdRequest.execute();
    	}
    	
    	
    	return true;
    }
    
    /**
     * Fetches one profile per call and is called again from parseConnectionResult until every
     * profile is done. A first call (index below 0) needs the manager idle, and a follow-up call
     * (index 0 or more) needs state already at PSS_PROFILE_GET, so an outside call during a fetch
     * gets false.
     */
    boolean getMembers(String mUserId, ArrayList<String> mSharedProfiles,String mAccessToken , String mrefreshToken )
    {
    	boolean result = false;
    	if (currentProfileIndex <0){
    	if (state != PSS_NONE) {
    		WBNetUtils.log("DDD");
    		return result ;
    	}
    	else
    	{
    		currentProfileIndex = -1;
    	}
    	}
    	else
    	{
    		if (state != PSS_PROFILE_GET) {
    			WBNetUtils.log("falseZZ");
    			return result;
    		}
    	}
    	
    	state = PSS_PROFILE_GET;
    	
    	FireTeamGetMembers members = new FireTeamGetMembers(this);
    	members.SetparamsData(mUserId,mSharedProfiles,mAccessToken,mrefreshToken );
    	members.execute();
    	
    	return true;
    }
    
    /**
     * Starts the update without an idle check, replacing whatever operation state was set. A
     * refresh answer in PSS_PROFILE_UPDATE calls it again with the cached member, user id, tokens
     * and attribute map.
     */
    public boolean updateMemberHashTable( String member, String UserId, String mAccessToken , String mrefreshToken, HashMap<String, String> attributeDictionary )
    {
    
    	  
    	   WBNetUtils.log("HOW DA FUCK DID WE GET HERE"+Integer.toString(state));
    	WBNetUtils.log("HOW DA FUCK DID WE GET HERE");
    	state = PSS_PROFILE_UPDATE;
	    FireTeamUpdateHashTable updateTable = new FireTeamUpdateHashTable(this);
	    updateTable.SetparamsData( member,UserId, mAccessToken , mrefreshToken, attributeDictionary);
	    updateTable.execute();
    	return true;
    }
    
    /**
     * Sends the account attributes, and its answer leads to pushProfileAttributes. Nothing is sent
     * and false is returned outside the account operation, or when cachedEmailOptIn or cachedAge
     * is "" by ==.
     */
    boolean pushWBNetAttributes()
    {	WBNetUtils.log("sarge");
    	boolean result = true;
    	if (state != PSS_GETTING_ACCOUNT || cachedEmailOptIn == "" || cachedAge == "")
    			return false;

    		
    	subState = PSSS_PUSH_WBNET_ATTRIBUTES_PASS;
    	if (state == PSS_GETTING_ACCOUNT && subState == PSSS_PUSH_WBNET_ATTRIBUTES_PASS){
    		
    		FireTeamPushWBNetAttributes wbnetAttributes = new FireTeamPushWBNetAttributes(this);
    		wbnetAttributes.execute();
    	}
    	return result; 
    }
    
    /**
     * Step after pushWBNetAttributes, whose answer leads to getWBNetAttributes; it returns false
     * outside the account operation.
     */
    boolean pushProfileAttributes()
    {
    	boolean result = false;
    	if (state != PSS_GETTING_ACCOUNT)
    		return result;
    	else {
    		subState = PSSS_PUSH_PROFILE_ATTRIBUTES_PASS;
    		if (state == PSS_GETTING_ACCOUNT && subState == PSSS_PUSH_PROFILE_ATTRIBUTES_PASS) {
    			FireTeamPushProfileAttributes pushAttributes = new FireTeamPushProfileAttributes(this);
    			pushAttributes.execute();
    		}
    		result = true;
    	}
    	return result;
    }
    // GET ATTRIBUTES
    
    boolean getWBNetAttributes()
    {
    	boolean result = false;
    	WBNetUtils.log("MORGAN");
    	// Needs the account operation and a non-empty access token. Its answer ends the account
    	// operation with success, and the response body goes to getAccountComplete.
    	if ((state != PSS_GETTING_ACCOUNT || cachedAccessToken == ""  )|| cachedAccessToken.length() == 0)
    		return result;
    	
    	else
    	{
    		
    		subState = PSSS_GET_WBNET_ATTRIBUTES_PASS;
    		FireTeamGetWBNetAttributes getAttributes = new FireTeamGetWBNetAttributes(this);
    	    getAttributes.execute();
    		result = true;
    	}
    	return result;
    }
    
    // REFRESH TOKEN THOSE DEM TOKENS
    
    boolean refreshToken()
    {
    	boolean result = false ;
    	// Needs an operation in progress, because the refresh answer resumes the work by state,
    	// and a non-empty refresh token; otherwise it returns false and starts no request.
    	if (state == PSS_NONE || (cachedRefreshToken == "" || cachedRefreshToken.length() == 0)){
    		return result;
    	}else{
    	   
    		// Set before the request starts so that parseConnectionResult treats the answer as a
    		// refresh; the FireTeamRefreshToken constructor sets it as well.
    		refreshingToken = true;
    	

    		FireTeamRefreshToken teamRefreshToken = new FireTeamRefreshToken(this);
    		teamRefreshToken.execute();
    		result = true;
 
    	}
    	return result;
    }
    
    /**
     * Resets only per-operation fields, so cached tokens, user id, wbid and shared profiles remain
     * for later operations. cachedMemberResponses gets a new list, so a reference taken before the
     * reset keeps its responses.
     */
    public  void clearCachedOperationVars(){
    	state = PSS_NONE;
    	subState = PSSS_NONE;
    	currentProfileIndex = -1;
        cachedMemberResponses = new ArrayList<String>();
    	refreshingToken = false;
    	refreshedToken = false;
    	WBNetUtils.log("Clearing");
    }
    
    /**
     * Does nothing when the manager is already idle.
     */
    void abortOperation ()
    {
    	if (state != PSS_NONE)
    		clearCachedOperationVars();
    	
    }
    
    /**
	 * Handles the response of the current request and starts the next step of the
	 * operation. When the result is false the cached operation state is cleared and the
	 * controller is told that the operation failed.
	 */
    boolean parseConnectionResult(int connectionResult, Object resultDictionary)
    {
        boolean result =false;
        // State at entry, kept because the handlers below change state (GET_ID_PASS sets PSS_NONE
        // first), while finally must report to the callback of the operation that was running.
        int operation = state;
        
        
        
        
        try {
        	
        	WBNetUtils.log("BIG MAN JAPAN");
        	JSONObject firstPage = new JSONObject();
        	
        	
        	// An auth failure during a normal step triggers one refresh. If the refresh itself
        	// fails, or the step fails again after it, no retry follows.
        	if(connectionResult == HttpURLConnection.HTTP_UNAUTHORIZED || connectionResult == HttpURLConnection.HTTP_FORBIDDEN)
        	{
        			WBNetUtils.log("PAT K DOE");
        			if(refreshingToken || refreshedToken)
        			{
        				refreshingToken = false ;
        				
        			}
        			else
               		{
        				// The operation stays on while the refresh runs, so its answer can resume
        				// the step; a refresh that can't start clears it in finally.
        				result = refreshToken();
               		}
        	   
        	}
        	else {
        		
        		// A 204 has no body, and a profile-update answer is parsed only when it is a
        		// refresh answer. A body that isn't a JSON object, such as the "" sent after an
        		// I/O error, throws and is caught below, failing the operation; firstPage then
        		// stays an empty object, so the key loops below add nothing.
        		if (connectionResult != HttpURLConnection.HTTP_NO_CONTENT && (state != PSS_PROFILE_UPDATE || refreshingToken)){		        
        			   firstPage = new JSONObject((String) resultDictionary);
        		}
           
        		// Any status outside 200 to 299 that isn't 401 or 403 fails the operation.
        		if (connectionResult >= HttpURLConnection.HTTP_OK && connectionResult < HttpURLConnection.HTTP_MULT_CHOICE)
        		{
        			
                    WBNetUtils.log("PAT K DOE!");
        			if (!refreshingToken)
        			
        			{   WBNetUtils.log("PAT K DOE!!"+Integer.toString(state));
        			// A step succeeded, so the next auth failure may start a new refresh.
        			refreshedToken = false;
        			switch (state) {
        			case PSS_GETTING_ACCOUNT:
        				
        				WBNetUtils.log("substate!! + Integer.toString(subState)");
        				
        				switch (subState) {
        				case PSSS_GET_TOKEN_PASS:
        				{
        					
        					WBNetUtils.log("PSSS_GET_TOKEN_PAS");
                            
                           
                            
        					// Copies the answer's top-level fields into a map; Android's getString
        					// turns non-string values such as arrays into their JSON text.
        					HashMap<String,String> tokenDictionary = new HashMap<String,String>();
        					 Iterator<String> keys = firstPage.keys();
        					 while(keys.hasNext() ) {

        						
        						 String key = keys.next();
        						 
        						    tokenDictionary.put(key, firstPage.getString(key));
       
        						 
        					 }
        					
        					
        					if(!tokenDictionary.isEmpty())
        					{
        					String accessToken = tokenDictionary.get("access_token");
        					String refreshToken = tokenDictionary.get("refresh_token");
        					// A missing or empty token ends the operation.
        					if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
        				WBNetUtils.log("get that id");
                            // The new tokens go straight to the user-id request; they are not
                            // written to the cached token fields here.
                            result = getUserId(accessToken, refreshToken);
        				
        					}
        					}
        					else
                            	result = false;
        				}
        					break;
        				case PSSS_GET_ID_PASS:
        					// Set idle first; the branches that start another step put
        					// PSS_GETTING_ACCOUNT back, because pushWBNetAttributes and
        					// getWBNetAttributes require it. When no step starts, result stays
        					// false and finally still reports to getAccountComplete through the
        					// saved operation.
        					state = PSS_NONE;
        					WBNetUtils.log("get that pass");
        					
        					
        					
        		            HashMap<String,String> userDictionary = new HashMap<String, String>();
        					 Iterator<String> keys = firstPage.keys();
        					 while(keys.hasNext() ) {
        						
        						
        						 String key = keys.next();
        						 
        						    userDictionary.put(key, firstPage.getString(key));
       
        						 
        					 }
        					
        					
        					
        					
        					
        					 if(!userDictionary.isEmpty())
                             
                             {
        						 
                                 WBNetUtils.log("add info");
                                    
                                  WBNetUtils.log("Data");
        						 
        						 // A missing user_id or wbid leaves null in the cached fields and
        						 // in the controller.
        						 cachedUserId = userDictionary.get("user_id");
        						 
        						 String linkedUsers = userDictionary.get("linked_users");
        						 
        						 // linked_users arrives as the JSON text of an array, for example
        						 // ["u1","u2"]. Removing the brackets gives "u1","u2", splitting
        						 // gives "u1" and "u2", and removing the quotes adds u1 and u2. An
        						 // empty array "[]" yields one empty entry, which the length check
        						 // skips.
        						 if (linkedUsers != null && linkedUsers.length() > 0)
                                 {
                         		
        						 WBNetUtils.log("linked_users: " + linkedUsers);
        						 
        						 // Strip the surrounding brackets, then split the list entries
        						 String[] linkedUserEntries = linkedUsers.subSequence(1, linkedUsers.length() - 1).toString().split(",");
        						 
                            
        						 for (int i = 0; i < linkedUserEntries.length; i++){
        							
        							 WBNetUtils.log("  LinkededUsers[" + i + "]: "+ linkedUserEntries[i]);
        							  if (linkedUserEntries[i].length() > 0)
        							  {
        							 // Strip the surrounding quotes of each entry
        							 String sharedProfile = linkedUserEntries[i].subSequence(1, linkedUserEntries[i].length() - 1).toString();
        							 WBNetUtils.log(sharedProfile);
        							 // The list persists across sign-ins, so an id seen before is
        							 // skipped.
        							 if (!(cachedSharedProfiles.contains(sharedProfile))) {
								
										cachedSharedProfiles.add(sharedProfile);
								}
        
        
        							  }}
        						 
        					            WBNetUtils.log(Integer.toString(cachedSharedProfiles.size()));
        							}
        					            if (cachedSharedProfiles.size() == 0){
        					
        					            	WBNetUtils.log("empty");					            	
        					            	cachedSharedProfiles = new ArrayList<String>();
        					            }
        					            		
        					         
        					            cachedWbId = userDictionary.get("wbid");
        					            // The controller's wbId and wbData.userId are updated
        					            // before the remaining steps, even if those steps later
        					            // fail.
        					            mWBNetController.wbId = cachedWbId;
        					            mWBNetController.wbData.userId = cachedUserId;
        					            
        							
        							// Continues only when none of the cached user id, tokens and
        							// wbid is "" by ==; otherwise result stays false and the
        							// account operation fails.
        							if (cachedUserId != "" && cachedAccessToken != "" && cachedRefreshToken != "" && cachedWbId != "") {
        								
        								// With opt-in and age cached, the chain pushes attributes,
        								// then profile attributes, then reads the attributes;
        								// otherwise it reads the attributes directly.
        								if (cachedEmailOptIn != "" && cachedAge != "") {
        									
        									
        									WBNetUtils.log("push");
        									
        									state = PSS_GETTING_ACCOUNT;
        									
        									result = pushWBNetAttributes();
        								}else{
        								
        									WBNetUtils.log("get");
        									state = PSS_GETTING_ACCOUNT;
        							     result = 	getWBNetAttributes();
        								}

        								
        							}else {
        								WBNetUtils.log("HELLO");
        								
        							
        							}
                                     }
        					
        			
        					
        					break;
        					

        				case PSSS_PUSH_WBNET_ATTRIBUTES_PASS:
        					
        					state = PSS_GETTING_ACCOUNT;
        					WBNetUtils.log("PUSHING THOSE ATTRIBTUES");
        					result = pushProfileAttributes();
        					
        					break;
        				// Last account step. The raw body of the attribute answer becomes the
        				// account result, and clearing first leaves the manager idle, so the
        				// callback can start another operation.
        				case PSSS_GET_WBNET_ATTRIBUTES_PASS:
        					
        					state = PSS_NONE;
        					WBNetUtils.log("SMITH");
        					clearCachedOperationVars();
        					mWBNetController.getAccountComplete(true, resultDictionary);
        					result = true;
        					break;
        				case PSSS_PUSH_PROFILE_ATTRIBUTES_PASS:
        					state = PSS_GETTING_ACCOUNT;
        					result = getWBNetAttributes();
        					   
        					   
        				      break;
        					   

        				default:
        					result = false;
        					
        					break;
        				}
        				
        				break;
        			// The update answer isn't parsed, and any 2xx status completes it; only state
        			// is reset here.
        			case PSS_PROFILE_UPDATE:
        				
        				state = PSS_NONE;
                    	mWBNetController.fireTeamUpdateMemberHashTableComplete(true);
        				result = true;
        				
        				break;
        			case PSS_PROFILE_GET:
        				
        				WBNetUtils.log("Are we breaking");
        				String profileUserId;
        				if (currentProfileIndex == -1) {
        					profileUserId = cachedUserId;
        				} else {
        					WBNetUtils.log("Are we breaking");
        					profileUserId = cachedSharedProfiles.get(currentProfileIndex);
        				}
        				
        				
        				
        				
                        HashMap<String,String> profileDictionary = new HashMap<String,String>();
       					 Iterator<String> keys = firstPage.keys();
       					 while(keys.hasNext() ) {

       						
       						 String key = keys.next();
       						 
       						    profileDictionary.put(key, firstPage.getString(key));
       						 WBNetUtils.log(key);
       						WBNetUtils.log(firstPage.getString(key));
       						 
       					 }
       					 
       					// The raw body is stored rather than the parsed map, and
       					// cachedAttributeDictionary keeps only the latest profile's fields.
       					cachedMemberResponses.add((String)resultDictionary);
				        
					    cachedAttributeDictionary = profileDictionary;
					    if (! profileDictionary.isEmpty() ) {
							
					    	WBNetUtils.log("Not empty");
					    	
									
						}
						
					    
						currentProfileIndex ++;
                        WBNetUtils.log("current profile index" + Integer.toString(currentProfileIndex));
						WBNetUtils.log("current shared profiles" + cachedSharedProfiles.size());
        				// With two shared profiles the index goes from -1 to 0 after the own
        				// profile, then to 1, then to 2, which equals the size, so three responses
        				// are delivered. With no shared profiles, the own profile alone completes
        				// the fetch.
        				if (currentProfileIndex == cachedSharedProfiles.size() ) {
        					
        					state = PSS_NONE;
        					
        					// Taken before clearCachedOperationVars swaps in a new list, so the
        					// callback receives this fetch's responses.
        					ArrayList<String> members = cachedMemberResponses;
        					clearCachedOperationVars();
        					mWBNetController.fireTeamGetMembersComplete(true, members);
							result = true;
							    
						}
        				else
        				{
        					WBNetUtils.log("are we doing this again");
        					
        					// Calls getMembers with index 0 or more and state PSS_PROFILE_GET,
        					// which passes its follow-up check.
        					result = getMembers(cachedUserId, cachedSharedProfiles, cachedAccessToken, cachedRefreshToken);
        				}
        				break;

        			default:
        				result = false;
        				break;
        			}

        	}
        			else
        			{
        				// Refresh answer. The flag is cleared first so that the resumed step's
        				// answer is read as a normal step result.
        				refreshingToken = false;
        				
        				HashMap<String,String> refreshDictionary = new HashMap<String,String>();
       					 Iterator<String> keys = firstPage.keys();
       					 while(keys.hasNext() ) {

       						
       						 String key = keys.next();
       						 
       						    refreshDictionary.put(key, firstPage.getString(key));
       					 }
        				
       					if (! refreshDictionary.isEmpty() ) {
							
        					// Both fields are overwritten even when a token is missing, which
        					// leaves null and fails the check below.
        					cachedAccessToken = refreshDictionary.get("access_token");
        					cachedRefreshToken = refreshDictionary.get("refresh_token");
										
        					if (!TextUtils.isEmpty(cachedRefreshToken) && !TextUtils.isEmpty(cachedAccessToken)) {
								
        						// The controller receives the new pair before the interrupted step
        						// is retried with it.
        						mWBNetController.onAccessTokenRefreshed(cachedAccessToken,cachedRefreshToken);
        						refreshedToken = true;
        						switch (state) {
        						 case PSS_GETTING_ACCOUNT:
        							 
        							 // The account operation resumes at the user-id step,
        							 // whichever step failed; getAccountFromRefreshToken reaches
        							 // this point as its normal path.
        							 result = getUserId(cachedAccessToken,cachedRefreshToken);
        							 
        							
        							 break;


        						case PSS_PROFILE_GET:
        							// A fetch that failed on the user's own profile (index < 0) is reset
        							// to idle so getMembers starts it again; one that failed on a shared
        							// profile keeps PSS_PROFILE_GET and its index, so it resumes there.
        							if (currentProfileIndex < 0) state = PSS_NONE;
        							
        							result =  getMembers(cachedUserId,cachedSharedProfiles,cachedAccessToken,cachedRefreshToken);
        							break;
        							
        						case PSS_PROFILE_UPDATE:
        							// Reset so the retry starts clean; updateMemberHashTable sets
        							// PSS_PROFILE_UPDATE again.
        							state = PSS_NONE;
        							subState = PSSS_NONE;
        							result = updateMemberHashTable(cachedMember,cachedUserId,cachedAccessToken,cachedRefreshToken, cachedAttributeDictionary);
        							
        							break;

        						// Any other state, idle included, resumes nothing and ends with
        						// false.
        						default:
        							
        							result = false;
        							break;
        						}
        						
							}
						}
        					
        					
        			}
			
        		}
        		else
        		{
        			WBNetUtils.log("REALLY FAIL");
        			result = false;
        			
        		}
        		
        		
        		
        		
        	}
        	
     
		} catch (Exception e) {
			// An exception thrown before result is set leaves it false, so finally fails the
			// operation; the cause is only logged.
			WBNetUtils.log("Exception: "+e.getMessage());
			
		}
        finally {
        	 // Any false outcome, error included, resets the manager to idle and ends the operation
        	 // that was running with a failure. The return inside finally overrides any exception
        	 // not caught above.
        	 if (!result) {
         		WBNetUtils.log("Clearing");
         		 // Saved before the reset, so a failed member fetch still hands over the responses
         		 // gathered so far.
         		 ArrayList<String> members = cachedMemberResponses;
         		 clearCachedOperationVars();
         		 // Dispatch goes by operation, the state at entry, so a failure that arrives while
         		 // idle calls no callback.
         		 if (operation == PSS_GETTING_ACCOUNT)
         			 mWBNetController.getAccountComplete(false, resultDictionary);
         		 else if (operation == PSS_PROFILE_GET)
         			 mWBNetController.fireTeamGetMembersComplete(false, members);
         		 else if (operation == PSS_PROFILE_UPDATE)
         			 mWBNetController.fireTeamUpdateMemberHashTableComplete(false);
				
			}
        	 return result;
		}

    	
    	
    	
    }
    


}
