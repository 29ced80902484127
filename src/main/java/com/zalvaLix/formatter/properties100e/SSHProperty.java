package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.mlenum.KeyType;
import com.zalvaLix.mlenum.ProgStatus;

/**
 * Positions of the SSH fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class SSHProperty extends Property {

    /**
     * The autonomous report carries the status at index 1 of block 0, and REPT_PROG reads the
     * progress text at index 0.
     */
    public static final SSHProperty REPT_STATUS = new SSHProperty(new TL1Position(0, 1), // autonomous
																						// message
			ProgStatus.class);
    /**
     * SSH command fields go in block 5, not the block 6 that the Radius, Rule and SNMP fields use.
     */
    public static final SSHProperty KEY_SIZE = new SSHProperty(new TL1Position(5, "KEYSIZE"), // when
																								// command
			new TL1Position(0, "KEYSIZE"), // when response
			Integer.class);
    /**
     * AUTHCTRL is mapped twice. AUTHEN_ENABLED reads it only from responses, and
     * EDIT_AUTHEN_ENABLED writes it only in commands.
     */
    public static final SSHProperty AUTHEN_ENABLED = new SSHProperty(new TL1Position(0, "AUTHCTRL"),
			BoolYN.class);
    public static final SSHProperty KEY_TYPE = new SSHProperty(new TL1Position(5, "KEYTYPE"), // when
																								// command
			new TL1Position(0, "KEYTYPE"), // when response
			KeyType.class);
    public static final SSHProperty KEY_SIGN = new SSHProperty(new TL1Position(0, "FINGERPRINT"), // when
																									// response
			String.class);
    public static final SSHProperty KEY_GEN_STATUS = new SSHProperty(new TL1Position(0, "KEYGENSTAT"), // when
																										// response
			ProgStatus.class);
    public static final SSHProperty KEY_GEN_PROG = new SSHProperty(new TL1Position(0, "KEYGENPROG"), // when
																										// response
			String.class);
    public static final SSHProperty EDIT_AUTHEN_ENABLED = new SSHProperty(new TL1Position(5, "AUTHCTRL"), // when
			// command
			null, // when response
			BoolYN.class);
    public static final SSHProperty REPT_PROG = new SSHProperty(new TL1Position(0, 0), // autonomous
																						// message
			String.class);
    /**
     * KEYID and AUTHKEY are positional and quoted. The key id is at index 0 of command block 2 and
     * response block 0, and the key is at index 0 of command block 5 and response block 1.
     */
    public static final SSHProperty KEYID = new SSHProperty(new TL1Position(2, 0), // when
			// command
			new TL1Position(0, 0), // when response
			String.class, true);
    public static final SSHProperty AUTHKEY = new SSHProperty(new TL1Position(5, 0), // when
			// command
			new TL1Position(1, 0), // when response
			String.class, true);

    /**
     * Only KEYID and AUTHKEY use this quoted form.
     */
    private SSHProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type, boolean quoted) {
        super(cmdPosition, responsePosition, type, quoted);
    }

    private SSHProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    private SSHProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
