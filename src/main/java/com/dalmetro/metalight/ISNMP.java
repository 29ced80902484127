/*
 * Declares get and set access to SNMP system fields such as name, contact, location and community
 * strings, along with an SNMPv3-only flag, the v3 user, trap destinations, the engine id format,
 * and a separate updateAgent call.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.SnmpEngineIdFormat;

/**
 * This interface is for accessing the SNMP agent entity
 */
public interface ISNMP {
    public String getSysName();
    
    public void setSysName(String sysName);
    
    public void setReadCommunityStr(String readCommunityStr);
    
    public void setWriteCommunityStr(String writeCommunityStr);
    
    public void setContact(String contact);
    
    public void setPhyLocation(String phyLocation);
    
    /**
     * The trap source OID is read-only here, since no matching setter is declared.
     */
    public String getTrapSourceOidString();
    
    public String getReadCommunityStr();
    public String getWriteCommunityStr();
    
    public String getContact();
    public String getPhyLocation();

    void updateAgent();

    public void setIsSNMPv3Only(BoolYN isSNMPv3Only);

    /**
     * Host, trap type, version and community are passed as Strings and the port as an Integer, in
     * that order.
     */
    public void updateTrapDestination(String host, String trapType, String version, String community, Integer port);

    public void setSnmpV3user(String name);

    public SnmpEngineIdFormat getEngineidformat();

    public void setEngineidformat(SnmpEngineIdFormat snmpEngineidformat);
}
