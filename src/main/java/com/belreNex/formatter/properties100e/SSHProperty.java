/*
 * Declares a fixed set of SSH settings, each pairing a value type with where it sits in a TL1
 * command, a TL1 response, or both. The private constructors pass the positions straight to
 * Property, so these constants are the only instances and callers reach values through them. A
 * null command or response position marks a value that appears only on the other side.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.KeyType;
import com.belreNex.mlenum.ProgStatus;

public class SSHProperty extends Property {

	private SSHProperty(TL1Position whenCommand, TL1Position whenResponse, Class<?> clazz) {
		super(whenCommand, whenResponse, clazz);
	}

	/**
	 * Overload for values whose response text is quoted; KEYID and AUTHKEY pass true.
	 */
	private SSHProperty(TL1Position whenCommand, TL1Position whenResponse, Class<?> clazz,
			boolean whenResponseHasQuotes) {
		super(whenCommand, whenResponse, clazz, whenResponseHasQuotes);
	}

	private SSHProperty(TL1Position whenResponse, Class<?> clazz) {
		super(whenResponse, clazz);
	}

	/**
	 * Response-only counterpart of EDIT_AUTHEN_ENABLED: both use the AUTHCTRL key, this one when
	 * reading a response and that one when building a command.
	 */
	public static final SSHProperty AUTHEN_ENABLED = new SSHProperty(new TL1Position(0, "AUTHCTRL"),
			BoolYN.class);

	public static final SSHProperty PORT = new SSHProperty(new TL1Position(0, "PORT"),
			Integer.class);

	public static final SSHProperty KEY_TYPE = new SSHProperty(new TL1Position(5, "KEYTYPE"), // when
																								// command
			new TL1Position(0, "KEYTYPE"), // when response
			KeyType.class);

	public static final SSHProperty KEY_SIZE = new SSHProperty(new TL1Position(5, "KEYSIZE"), // when
																								// command
			new TL1Position(0, "KEYSIZE"), // when response
			Integer.class);

	public static final SSHProperty KEY_SIGN = new SSHProperty(new TL1Position(0, "FINGERPRINT"), // when
																									// response
			String.class);

	public static final SSHProperty KEY_GEN_PROG = new SSHProperty(new TL1Position(0, "KEYGENPROG"), // when
																										// response
			String.class);

	public static final SSHProperty KEY_GEN_STATUS = new SSHProperty(new TL1Position(0, "KEYGENSTAT"), // when
																										// response
			ProgStatus.class);

	public static final SSHProperty PUBLIC_KEY = new SSHProperty(new TL1Position(5, 0), // when
																						// command
			new TL1Position(0, 0), // when response
			String.class);
	
	/**
	 * The null response position means AUTHCTRL is written through this constant but read back
	 * through AUTHEN_ENABLED.
	 */
	public static final SSHProperty EDIT_AUTHEN_ENABLED = new SSHProperty(new TL1Position(5, "AUTHCTRL"), // when
			// command
			null, // when response
			BoolYN.class);
	
	public static final SSHProperty KEYID = new SSHProperty(new TL1Position(2, 0), // when
			// command
			new TL1Position(0, 0), // when response
			String.class, true);
	public static final SSHProperty AUTHKEY = new SSHProperty(new TL1Position(5, 0), // when
			// command
			new TL1Position(1, 0), // when response
			String.class, true);
	
	
	/**
	 * REPT_PROG and REPT_STATUS read the same autonomous-message block 0, at positional indexes 0
	 * and 1.
	 */
	public static final SSHProperty REPT_PROG = new SSHProperty(new TL1Position(0, 0), // autonomous
																						// message
			String.class);

	public static final SSHProperty REPT_STATUS = new SSHProperty(new TL1Position(0, 1), // autonomous
																						// message
			ProgStatus.class);
}
