/*
 * Collects SecurityProperty constants grouped under the command names in the comments, each
 * pairing a command and/or response TL1Position with a value type and handing them to Property,
 * with private constructors making these fields the only instances. Positions are reused freely:
 * (5, 0) is the command position of OLD_PID, PID_SECU, LOCK_UID, WARN_FIRST, WARN_NEXT and
 * SESSION_CANC_UID, so a constant is told apart by the field chosen, not by its position alone.
 * Four constructor overloads differ in which of the command position, quoted flag and
 * quotedNewLine flag they pass.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.SecuEvent;
import com.belreNex.mlenum.UserLogStatus;
import com.belreNex.mlenum.UserStatus;

public class SecurityProperty extends Property {

	// ENT-USER-SECU
	public static final SecurityProperty OLD_PID = new SecurityProperty(new TL1Position(5, 0), null, String.class, true);

	/**
	 * NEW_PID sits at (5, 1) next to OLD_PID at (5, 0); both have a null response position and are
	 * quoted.
	 */
	public static final SecurityProperty NEW_PID = new SecurityProperty(new TL1Position(5, 1), null, String.class, true);

	// ED-USER-SECU
	public static final SecurityProperty UID = new SecurityProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class, true);

	/**
	 * CID and PRIVILEGE come from the response-only constructor and are read by index (1, 0) and
	 * (1, 1).
	 */
	public static final SecurityProperty CID = new SecurityProperty(new TL1Position(1, 0), String.class);

	public static final SecurityProperty PRIVILEGE = new SecurityProperty(new TL1Position(1, 1), String.class);

	// NEW
	public static final SecurityProperty PID_SECU = new SecurityProperty(new TL1Position(5, 0), null, String.class, true);

	/**
	 * PRIVILEGE_SECU has command position (5, 2) and the same response index (1, 1) as PRIVILEGE,
	 * and unlike PID_SECU it is not quoted.
	 */
	public static final SecurityProperty PRIVILEGE_SECU = new SecurityProperty(new TL1Position(5, 2), new TL1Position(1,1), String.class);

	public static final SecurityProperty LOGGED_SECU = new SecurityProperty(new TL1Position(2, "LOGGED"), BoolYN.class);

	/**
	 * Within its group, TIMEOUT_SECU is the only constant with a name-keyed command position
	 * ("TMOUT"), and its value is read as an Integer.
	 */
	public static final SecurityProperty TIMEOUT_SECU = new SecurityProperty(new TL1Position(6, "TMOUT"), new TL1Position(2, "TMOUT"), Integer.class);

	public static final SecurityProperty STATUS_SECU = new SecurityProperty(new TL1Position(2, "UASTATUS"), UserStatus.class);

	public static final SecurityProperty EXP_SECU = new SecurityProperty(new TL1Position(2, "EXP"), BoolYN.class);

	public static final SecurityProperty APAGE_SECU = new SecurityProperty(new TL1Position(2, "APAGE"), String.class);

	public static final SecurityProperty APFLIP_SECU = new SecurityProperty(new TL1Position(2, "APFLIP"), String.class);

	/**
	 * SESSION_TIME, SESSION_CID and SESSION_UID are read by indexes 0, 1 and 2 under the same
	 * first argument 0.
	 */
	public static final SecurityProperty SESSION_TIME = new SecurityProperty(new TL1Position(0, 0), String.class);

	public static final SecurityProperty SESSION_CID = new SecurityProperty(new TL1Position(0, 1), String.class);

	public static final SecurityProperty SESSION_UID = new SecurityProperty(new TL1Position(0, 2), String.class);

	// CANC-USER-SECU
	public static final SecurityProperty SESSION_CANC_CID = new SecurityProperty(new TL1Position(2, 0), null, String.class);

	/**
	 * Both CANC constants use the three-argument constructor with a null response position, so
	 * unlike LOCK_UID at the same (5, 0) command position they pass no quoted flag.
	 */
	public static final SecurityProperty SESSION_CANC_UID = new SecurityProperty(new TL1Position(5, 0), null, String.class);

	// section group properties ACT-USER, FILTER

	public static final SecurityProperty PAGE_SECU = new SecurityProperty(new TL1Position(6, "PAGE"), new TL1Position(0, "PAGE"), Integer.class);

	/**
	 * PAGE_SECU through CMPLX follow one pattern: the command is keyed by name under 6 and the
	 * response by the same name under 0, with only the value type varying.
	 */
	public static final SecurityProperty PFLIP_SECU = new SecurityProperty(new TL1Position(6, "PFLIP"), new TL1Position(0, "PFLIP"), Integer.class);

	public static final SecurityProperty MAXINV = new SecurityProperty(new TL1Position(6, "MAXINV"), new TL1Position(0, "MAXINV"), Integer.class);

	public static final SecurityProperty DURAL = new SecurityProperty(new TL1Position(6, "DURAL"), new TL1Position(0, "DURAL"), String.class);

	public static final SecurityProperty CMPLX = new SecurityProperty(new TL1Position(6, "CMPLX"), new TL1Position(0, "CMPLX"), BoolYN.class);

	// ED-PID-SECU
	public static final SecurityProperty ED_PIDCHECK = new SecurityProperty(new TL1Position(5, 1), null, String.class, true);

	/**
	 * ED_PRIVILEGE_SECU is at (5, 3) and unquoted, while ED_PIDCHECK is quoted at (5, 1).
	 */
	public static final SecurityProperty ED_PRIVILEGE_SECU = new SecurityProperty(new TL1Position(5, 3), null, String.class);

	// DLT-USER-SECU LOCK-USER-SECU UNLOCK-USER-SECU

	public static final SecurityProperty LOCK_UID = new SecurityProperty(new TL1Position(5, 0), null, String.class, true);

	// REPT
	public static final SecurityProperty REPT_USER_LOGSTATUS = new SecurityProperty(new TL1Position(1, 0), UserLogStatus.class);

	public static final SecurityProperty REPT_USER_CID = new SecurityProperty(new TL1Position(1, 1), String.class);

	/**
	 * REPT_SESSION_UID and REPT_SECU_UID share position (0, 0) and type String, yet they are
	 * separate instances.
	 */
	public static final SecurityProperty REPT_SESSION_UID = new SecurityProperty(new TL1Position(0, 0), String.class);

	/**
	 * (1, 0) is also the position of REPT_USER_LOGSTATUS and REPT_SECU_IP, each with a different
	 * type, so the same slot is read as BoolYN here.
	 */
	public static final SecurityProperty REPT_SESSION_EXP_SECU = new SecurityProperty(new TL1Position(1, 0), BoolYN.class);

	public static final SecurityProperty REPT_SESSION_APAGE_SECU = new SecurityProperty(new TL1Position(1, 1), String.class);

	public static final SecurityProperty REPT_SESSION_APFLIP_SECU = new SecurityProperty(new TL1Position(1, 2), String.class);

	public static final SecurityProperty REPT_SECU_UID = new SecurityProperty(new TL1Position(0, 0), String.class);

	public static final SecurityProperty REPT_SECU_IP = new SecurityProperty(new TL1Position(1, 0), String.class);

	public static final SecurityProperty REPT_SECU_EVENT = new SecurityProperty(new TL1Position(1, 1), SecuEvent.class);

	/**
	 * WARN_FIRST alone uses the five-argument constructor, with quoted true and quotedNewLine
	 * false, and reads its response at (1, 1), whereas WARN_NEXT reads (0, 0) and passes no flags.
	 */
	public static final SecurityProperty WARN_FIRST = new SecurityProperty(new TL1Position(5, 0), new TL1Position(1, 1), String.class, true, false);

	public static final SecurityProperty WARN_NEXT = new SecurityProperty(new TL1Position(5, 0), new TL1Position(0, 0), String.class);

	/**
	 * EQPT_AID and CAPAID have identical positions and differ only in value type, EQPTAid versus
	 * String.
	 */
	public static final SecurityProperty EQPT_AID = new SecurityProperty(new TL1Position(2, 0), new TL1Position(0, 0), EQPTAid.class);
	public static final SecurityProperty CAPAID = new SecurityProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	
	//SSh Profile
	public static final SecurityProperty PROFILE_CAPOPERATION = new SecurityProperty(new TL1Position(5, "OPERATION"), new TL1Position(1, "OPERATION"), String.class, true);

	/**
	 * All six profile constants use command first argument 5 and response first argument 1 with
	 * matching keywords, and all are quoted.
	 */
	public static final SecurityProperty PROFILE_CAPNAME = new SecurityProperty(new TL1Position(5, "NAME"), new TL1Position(1, "NAME"), String.class, true);

	public static final SecurityProperty PROFILE_CAPDESCRIPTION = new SecurityProperty(new TL1Position(5, "DESCR"), new TL1Position(1, "DESCR"), String.class, true);

	public static final SecurityProperty PROFILE_CAPCOPYFROM = new SecurityProperty(new TL1Position(5, "COPYFROM"), new TL1Position(1, "COPYFROM"), String.class, true);

	public static final SecurityProperty PROFILE_CAPINCLUDE = new SecurityProperty(new TL1Position(5, "INCLUDE"), new TL1Position(1, "INCLUDE"), String.class, true);

	public static final SecurityProperty PROFILE_CAPEXCLUDE = new SecurityProperty(new TL1Position(5, "EXCLUDE"), new TL1Position(1, "EXCLUDE"), String.class, true);

	private SecurityProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private SecurityProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	/**
	 * Forwards quotedNewLine to Property as well; WARN_FIRST is the only constant that calls this
	 * overload.
	 */
	private SecurityProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted, boolean quotedNewLine) {
		super(commandPos, responsePos, type, quoted, quotedNewLine);
	}

	/**
	 * The response-only overload is used by constants such as CID and the REPT groups that take no
	 * command position.
	 */
	private SecurityProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

}
