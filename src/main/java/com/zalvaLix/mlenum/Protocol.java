/*
 * Six transfer and management protocols, FTP, TFTP, HTTP, TELNET, SNMP and SSH, held as string
 * constants and resolved from their string through valueOf.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class Protocol extends StringEnumeration {
    public static final Protocol FTP = new Protocol("FTP");

    public static final Protocol TFTP = new Protocol("TFTP");

    public static final Protocol HTTP = new Protocol("HTTP");

    public static final Protocol TELNET = new Protocol("TELNET");

    public static final Protocol SNMP = new Protocol("SNMP");

    public static final Protocol SSH = new Protocol("SSH");

    private Protocol(String value) {
        super(value);
    }

    public static Protocol valueOf(String value) {
        return (Protocol) getByValue(value, Protocol.class);
    }

    /**
     * Returns FTP typed as the base ObjectEnumerationType, so callers must cast to Protocol to use
     * it as one.
     */
    public static com.dalmetro.mlenum.ObjectEnumerationType getDefaultValue() {
        return FTP;
    }
}
