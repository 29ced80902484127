/*
 * Declares a collection of ISNMPUser objects looked up by user name, listed as objects or names,
 * counted, and created or changed through updateSNMPUser.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.SNMPV3Flags;
import com.dalmetro.mlenum.SNMPv3AuthProtocol;
import com.dalmetro.mlenum.SNMPv3Privilege;

/**
 * TL1 Documentation: 15.7.4
 */
public interface ISNMPUsers {

    public ISNMPUser getSNMPUser(String userName);
    public ISNMPUser[] getSNMPUsers();
    public String[] getSNMPUsersName();
    public int getMapSnmpUsersCount();
    public void updateAgent();
    /**
     * The arguments are, in order: name, flags, auth protocol, auth password, privacy password,
     * then privilege.
     */
    public void updateSNMPUser(String userName,SNMPV3Flags flag, SNMPv3AuthProtocol snmpV3auth,String authPass,String priPass , SNMPv3Privilege createPrevilege);

}
