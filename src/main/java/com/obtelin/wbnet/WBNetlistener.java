/*
 * Callbacks for the results of Wbhydra and FireTeam member fetches and updates, and of login, each
 * with a completion flag.
 */
package com.obtelin.wbnet;

import java.util.ArrayList;

public interface WBNetlistener {
    public void WbhydraGetMembersComplete( boolean complete, String membersString);
    public void WbhydraUpdateMembersComplete( boolean complete );
    public void WbFireTeamGetMembersComplete( boolean complete, ArrayList<String> members );
    public void WbFireTeamUpdateMembersComplete( boolean complete );
    public void WbLoginCompelete(boolean complete);
}
