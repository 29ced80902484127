/*
 * Declares one SNMPv3 user entity: a name, flags, an auth protocol, auth and privacy passwords and
 * a privilege, each with a getter and a setter, plus a read-only privacy protocol String and
 * updateAgent.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.SNMPV3Flags;
import com.dalmetro.mlenum.SNMPv3AuthProtocol;
import com.dalmetro.mlenum.SNMPv3Privilege;

/**
 * TL1 Documentation: 15.7.4
 */
public interface ISNMPUser extends IAgentEntity{

    public String getSnmpV3UserName();

    public void setSnmpV3UserName(String snmpV3UserName);

    public SNMPV3Flags getSnmpV3Flags();

    public void setSnmpV3Flags(SNMPV3Flags snmpV3Flags);

    public SNMPv3AuthProtocol getSnmpV3Auth();

    public void setSnmpV3Auth(SNMPv3AuthProtocol snmpV3Auth);

    public String getSnmpV3AuthPwd();

    public void setSnmpV3AuthPwd(String snmpV3AuthPwd);

    public String getSnmpV3PrivPwd();

    public void setSnmpV3PrivPwd(String snmpV3PrivPwd);

    public SNMPv3Privilege getSnmpV3UserPrivilege();

    /**
     * The setter paired with getSnmpV3UserPrivilege is named setV3UserPrivilege, so callers cannot
     * derive its name from the getter.
     */
    public void setV3UserPrivilege(SNMPv3Privilege v3UserPrivilege);

    /**
     * No setter is declared for the privacy protocol; it is exposed as a String rather than an
     * enum type.
     */
    public String getSnmpV3PrivacyProtocl();

    void updateAgent();
}
