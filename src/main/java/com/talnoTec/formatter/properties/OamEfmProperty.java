/*
 * Defines a fixed set of OamEfmProperty constants, each tying one TL1 field to its command
 * position, its response position and its value type. The private constructors only forward to
 * Property, so these constants are the only instances. Settable fields use block 6 for the command
 * and block 1 for the response, keyed by the same name. Fields passed only a response position are
 * built with the two-argument constructor.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.Lpbk;
import com.talnoTec.mlenum.LpbkStatus;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.OamEfmOperateStatus;

/**
 * The TL1 fields of this version part that its OamEfmProperty callers read and set: each constant names
 * the field's command position, response position and value type.
 */
public class OamEfmProperty extends Property {

	/**
	 * Response-only form: no command position argument is passed to Property.
	 */
	private OamEfmProperty(final TL1Position responsePos, final Class<?> type) {
		super(responsePos, type);
	}

	/**
	 * Command plus response position form; LPBK passes null as the response position.
	 */
	private OamEfmProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
		super(commandPos, responsePos, type);
	}

	public static final OamEfmProperty ENABLE = new OamEfmProperty(new TL1Position(6, "ENABLE"), new TL1Position(1,"ENABLE"),BoolYN.class);
	/**
	 * Given only a command position in block 6, with null for the response position, typed Lpbk.
	 */
	public static final OamEfmProperty LPBK = new OamEfmProperty(new TL1Position(6, "LPBK"),null,Lpbk.class);
	/**
	 * Response-only; typed LpbkStatus rather than the Lpbk type used for the LPBK command field.
	 */
	public static final OamEfmProperty LPBKSTATUS = new OamEfmProperty(new TL1Position(1, "LPBKSTATUS"),LpbkStatus.class);
	public static final OamEfmProperty MODE = new OamEfmProperty(new TL1Position(6, "MODE"), new TL1Position(1,"MODE"),OamEfmMode.class);
	/**
	 * The constant name differs from its response keyword, which is STATUS.
	 */
	public static final OamEfmProperty OPERATE_STATUS = new OamEfmProperty(new TL1Position(1, "STATUS"),OamEfmOperateStatus.class);
	/**
	 * PCPBLEVENT, PCPBLLPBK, PCPBLUNI and PCPBLVAR are all response-only BoolYN fields in block 1.
	 */
	public static final OamEfmProperty PCPBLEVENT = new OamEfmProperty(new TL1Position(1, "PCPBLEVENT"),BoolYN.class);
	public static final OamEfmProperty PCPBLLPBK = new OamEfmProperty(new TL1Position(1, "PCPBLLPBK"),BoolYN.class);
	public static final OamEfmProperty PCPBLUNI = new OamEfmProperty(new TL1Position(1, "PCPBLUNI"),BoolYN.class);
	public static final OamEfmProperty PCPBLVAR = new OamEfmProperty(new TL1Position(1, "PCPBLVAR"),BoolYN.class);
	/**
	 * The PEER fields are response-only, read by keyword in block 1, and differ only in their
	 * value types.
	 */
	public static final OamEfmProperty PEERMAC = new OamEfmProperty(new TL1Position(1, "PEERMAC"), String.class);
	public static final OamEfmProperty PEERMAXPDU = new OamEfmProperty(new TL1Position(1, "PEERMAXPDU"),Integer.class);
	public static final OamEfmProperty PEERMODE = new OamEfmProperty(new TL1Position(1, "PEERMODE"),OamEfmMode.class);
	public static final OamEfmProperty PEERUID = new OamEfmProperty(new TL1Position(1, "PEERUID"),String.class);
	public static final OamEfmProperty PEERVENDOR = new OamEfmProperty(new TL1Position(1, "PEERVENDOR"),String.class);
	public static final OamEfmProperty PEERVER = new OamEfmProperty(new TL1Position(1, "PEERVER"),Integer.class);
	/**
	 * Settable like ENABLE and MODE, with command block 6 and response block 1 keyed TMO, and
	 * parsed as Integer.
	 */
	public static final OamEfmProperty TMO = new OamEfmProperty(new TL1Position(6, "TMO"), new TL1Position(1,"TMO"),Integer.class);
}
