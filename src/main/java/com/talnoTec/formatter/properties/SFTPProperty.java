/*
 * Declares the fixed set of SFTPProperty constants. Each one hands Property one or two TL1Position
 * values, a value class and, for IPADDR and PUBKEY, a true double-quoted flag. The private
 * constructors make these fields the only instances. The positions combine 0, 1, 2 or 5 with
 * either a keyword or an integer.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.KeyType;
import com.talnoTec.mlenum.ProgStatus;

public class SFTPProperty extends Property {

    /**
     * AUTHCTRL appears twice: in this single-position constant, and in EDIT_AUTHEN_ENABLED, which
     * gives only a command position built from 5.
     */
    public final static SFTPProperty AUTHEN_ENABLED =
            new SFTPProperty(new TL1Position(0, "AUTHCTRL"), BoolYN.class);

    public final static SFTPProperty PORT =
            new SFTPProperty(new TL1Position(0, "PORT"), Integer.class);

    /**
     * The command side pairs 5 with the keyword and the response side pairs 0 with it. PUBLIC_KEY
     * instead uses 1 on its response side.
     */
    public final static SFTPProperty KEY_TYPE = 
            new SFTPProperty(new TL1Position(5, "KEYTYPE"), new TL1Position(0, "KEYTYPE"), KeyType.class);

    public final static SFTPProperty KEY_SIZE = 
            new SFTPProperty(new TL1Position(5, "KEYSIZE"), new TL1Position(0, "KEYSIZE"), Integer.class);

    /**
     * The field is named KEY_SIGN, but its keyword is FINGERPRINT.
     */
    public final static SFTPProperty KEY_SIGN = 
            new SFTPProperty(new TL1Position(0, "FINGERPRINT"), String.class);

    public final static SFTPProperty KEY_GEN_PROG = 
            new SFTPProperty(new TL1Position(0, "KEYGENPROG"), String.class);

    public final static SFTPProperty KEY_GEN_STATUS = 
            new SFTPProperty(new TL1Position(0, "KEYGENSTAT"), ProgStatus.class);

    public final static SFTPProperty PUBLIC_KEY = 
            new SFTPProperty(new TL1Position(5, "PUBKEY"), new TL1Position(1, "PUBKEY"), String.class);

    public final static SFTPProperty EDIT_AUTHEN_ENABLED = 
            new SFTPProperty(new TL1Position(5, "AUTHCTRL"), null, BoolYN.class);
    
    /**
     * IPADDR and PUBKEY use integer positions and pass true as the double-quoted flag. PUBKEY is
     * distinct from PUBLIC_KEY, which uses the PUBKEY keyword without the flag.
     */
    public final static SFTPProperty IPADDR = 
            new SFTPProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class, true);
    public final static SFTPProperty PUBKEY = 
            new SFTPProperty(new TL1Position(5, 0), new TL1Position(1, 0), String.class, true);

    /**
     * REPT_PROG and REPT_STATUS both take 0 as their first number, with second numbers 0 and 1.
     */
    public final static SFTPProperty REPT_PROG = 
            new SFTPProperty(new TL1Position(0, 0), String.class);
    public final static SFTPProperty REPT_STATUS = 
            new SFTPProperty(new TL1Position(0, 1), ProgStatus.class);


    private SFTPProperty(TL1Position c, TL1Position r, Class<?> type, boolean isDoubleQuoted) {
        super(c, r, type, isDoubleQuoted);
    }

    private SFTPProperty(TL1Position c, TL1Position r, Class<?> type) {
        super(c, r, type);
    }

    private SFTPProperty(TL1Position r, Class<?> type) {
        super(r, type);
    }
}
