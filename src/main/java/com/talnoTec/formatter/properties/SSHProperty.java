/*
 * Declares the SSH settings as SSHProperty constants, each passing TL1Position values and a value
 * class to the Property base constructor. Because the constructors are private, these fields are
 * the only instances. Keyword positions cover authentication control, the port and host key
 * details, while positions given as two integers cover the key identifier, the public and
 * authorized keys, and progress reporting.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.KeyType;
import com.talnoTec.mlenum.ProgStatus;

public class SSHProperty extends Property
{
    /**
     * AUTHEN_ENABLED and PORT have only a data position. The command-side "AUTHCTRL" is carried
     * separately by EDIT_AUTHEN_ENABLED.
     */
    public static final SSHProperty AUTHEN_ENABLED      = new SSHProperty(new TL1Position(0,"AUTHCTRL"), BoolYN.class);
    public static final SSHProperty PORT                = new SSHProperty(new TL1Position(0, "PORT"), Integer.class);

    /**
     * KEY_TYPE and KEY_SIZE use 5 as the first argument of their command position, and their data
     * position has the same keyword with first argument 0.
     */
    public static final SSHProperty KEY_TYPE            = new SSHProperty(new TL1Position(5, "KEYTYPE"),
                                                                    new TL1Position(0, "KEYTYPE"),
                                                                    KeyType.class);
    public static final SSHProperty KEY_SIZE            = new SSHProperty(new TL1Position(5, "KEYSIZE"),
                                                                    new TL1Position(0, "KEYSIZE"),
                                                                    Integer.class);
    public static final SSHProperty KEY_SIGN            = new SSHProperty(new TL1Position(0, "FINGERPRINT"),    String.class);
    public static final SSHProperty KEY_GEN_PROG        = new SSHProperty(new TL1Position(0, "KEYGENPROG"),     String.class);
    public static final SSHProperty KEY_GEN_STATUS      = new SSHProperty(new TL1Position(0, "KEYGENSTAT"),     ProgStatus.class);
    /**
     * PUBLIC_KEY and AUTHKEY share the command position (5,0) but take different data positions,
     * (0,0) and (1,0); only AUTHKEY is quoted.
     */
    public static final SSHProperty PUBLIC_KEY          = new SSHProperty(new TL1Position(5, 0),
                                                                    new TL1Position(0, 0),
                                                                    String.class);
    /**
     * The command position is given but the data position is passed as null, so this constant
     * carries the "AUTHCTRL" keyword only on the command side.
     */
    public static final SSHProperty EDIT_AUTHEN_ENABLED = new SSHProperty(new TL1Position(5,"AUTHCTRL"), null, BoolYN.class);
    /**
     * KEYID uses the same positions as SNMP's DESTINATION, (2,0) and (0,0), and it is quoted.
     */
    public static final SSHProperty KEYID               = new SSHProperty(new TL1Position(2,0),
                                                                    new TL1Position(0,0),
                                                                    String.class, true);
    public static final SSHProperty AUTHKEY             = new SSHProperty(new TL1Position(5,0),
                                                                    new TL1Position(1,0),
                                                                    String.class, true);
    // Reporting
    public static final SSHProperty REPT_PROG           = new SSHProperty(new TL1Position(0, 0),        String.class);
    /**
     * REPT_STATUS takes data position (0,1), directly next to REPT_PROG's (0,0), and is typed
     * ProgStatus where REPT_PROG is a String.
     */
    public static final SSHProperty REPT_STATUS         = new SSHProperty(new TL1Position(0, 1),        ProgStatus.class);
    
    /**
     * Only KEYID and AUTHKEY are built through this constructor, which passes the quoted flag.
     */
    private SSHProperty(TL1Position i_CmdPos, TL1Position i_DatPos, Class<?> i_Class, boolean i_Quoted)
    {
        super(i_CmdPos, i_DatPos, i_Class, i_Quoted);
    }

    /**
     * The quoted flag is left to the three-argument Property constructor; this is also the
     * constructor that takes EDIT_AUTHEN_ENABLED's null data position.
     */
    private SSHProperty(TL1Position i_CmdPos, TL1Position i_DatPos, Class<?> i_Class)
    {
        super(i_CmdPos, i_DatPos, i_Class);
    }

    /**
     * Constants built here have no command position.
     */
    private SSHProperty(TL1Position i_DatPos, Class<?> i_Class)
    {
        super(i_DatPos, i_Class);
    }

}
