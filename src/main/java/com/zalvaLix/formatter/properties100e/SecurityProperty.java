/*
 * Holds SecurityProperty constants for password, privilege, timeout, user-edit and login-report
 * fields. Each one pairs a command TL1Position, an optional response TL1Position and a value
 * class, and passes them to Property. Only three-argument and two-argument private constructors
 * exist here, so no entry in this class sets a quoted flag.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.UserLogStatus;

/**
 * All command and response properties used in this formatter
 */
public class SecurityProperty extends Property {
	/**
	 * OLD_PID and NEW_PID take indexes 0 and 1 under first argument 5, and neither has a response
	 * position.
	 */
	public static final SecurityProperty OLD_PID =
			new SecurityProperty(
					new TL1Position(5, 0),
					null,
					String.class);
	public static final SecurityProperty NEW_PID =
			new SecurityProperty(
					new TL1Position(5, 1),
					null,
					String.class);

	public static final SecurityProperty UID =
			new SecurityProperty(
					new TL1Position(2, 0),
					new TL1Position(0, 0),
					String.class);

	//old security commands
	public static final SecurityProperty PID_SECU =
			new SecurityProperty(
					new TL1Position(5, 0),
					null,
					String.class);

	/**
	 * Response (1, 1) is also read by PRIVILEGE as UserPrivilege and by REPT_IP as String.
	 */
	public static final SecurityProperty PRIVILEGE_SECU =
			new SecurityProperty(
					new TL1Position(5, 2),
					new TL1Position(1, 1),
					UserPrivilege.class);

	public static final SecurityProperty LOGGED_SECU =
			new SecurityProperty(
					new TL1Position(2, "LOGGED"),
					BoolYN.class);

	/**
	 * TIMEOUT_SECU and EDUSER_TIMEOUT_SECU share the command key TMOUT. Only TIMEOUT_SECU reads a
	 * response, at (2, "TMOUT").
	 */
	public static final SecurityProperty TIMEOUT_SECU =
			new SecurityProperty(
					new TL1Position(6, "TMOUT"),
					new TL1Position(2, "TMOUT"),
					Integer.class);

					public static final SecurityProperty PRIVILEGE =
					new SecurityProperty(
							new TL1Position(1, 1),
							UserPrivilege.class);
							
	// EDUSER	
	public static final SecurityProperty EDUSER_PID =
			new SecurityProperty(
					new TL1Position(5, 0),
					null,
					String.class);

	public static final SecurityProperty EDUSER_PID_VERIFY =
			new SecurityProperty(
					new TL1Position(5, 1),
					null,
					String.class);

	/**
	 * Uses command index 3. EDUSER_PID and EDUSER_PID_VERIFY occupy indexes 0 and 1, and nothing
	 * here uses index 2.
	 */
	public static final SecurityProperty EDUSER_PRIVILEGE_SECU =
			new SecurityProperty(
					new TL1Position(5, 3),
					null,
					UserPrivilege.class);

	public static final SecurityProperty EDUSER_TIMEOUT_SECU =
					new SecurityProperty(
							new TL1Position(6, "TMOUT"),
							null,
							Integer.class);

	//LOGIN
	public static final SecurityProperty REPT_LOGSTATUS =
			new SecurityProperty(
					new TL1Position(1, 0),
					UserLogStatus.class);
	public static final SecurityProperty REPT_IP =
			new SecurityProperty(
					new TL1Position(1, 1),
					String.class);


	// prevent instantiation by user
	private SecurityProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	private SecurityProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}
}
