/*
 * Collects the OAM EFM fields as constants of a final Property subclass, pairing each keyword
 * position with the type its value converts to. ENABLE, MODE and TMO appear on both the command
 * and response sides. LPBK appears only on the command side, with a null response position. The
 * rest are response-only, built with the two-argument constructor. No constant sets the quoted
 * flag, since neither constructor accepts one.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.Lpbk;
import com.zalvaLix.mlenum.LpbkStatus;
import com.zalvaLix.mlenum.OamEfmMode;
import com.zalvaLix.mlenum.OamEfmOperateStatus;

public final class OamEfmProperty extends Property {
	public static final OamEfmProperty ENABLE = new OamEfmProperty( new TL1Position(0x6, "ENABLE" ),new TL1Position(0x1, "ENABLE" ), BoolYN.class);
	/**
	 * The constant is OPERATE_STATUS, but its response keyword is "STATUS".
	 */
	public static final OamEfmProperty OPERATE_STATUS = new OamEfmProperty(new TL1Position(0x1, "STATUS" ), OamEfmOperateStatus.class);
	public static final OamEfmProperty LPBKSTATUS = new OamEfmProperty(new TL1Position(0x1, "LPBKSTATUS" ), LpbkStatus.class);
	public static final OamEfmProperty PEERVENDOR = new OamEfmProperty(new TL1Position(0x1, "PEERVENDOR" ), String.class);
	public static final OamEfmProperty PEERUID = new OamEfmProperty(new TL1Position(0x1, "PEERUID" ), String.class);
	public static final OamEfmProperty PEERVER = new OamEfmProperty(new TL1Position(0x1, "PEERVER" ), Integer.class);
	public static final OamEfmProperty PEERMAXPDU = new OamEfmProperty(new TL1Position(0x1, "PEERMAXPDU" ), Integer.class);
	public static final OamEfmProperty PEERMODE = new OamEfmProperty(new TL1Position(0x1, "PEERMODE" ), OamEfmMode.class);
	public static final OamEfmProperty PEERMAC = new OamEfmProperty(new TL1Position(0x1, "PEERMAC" ), String.class);
	/**
	 * PCPBLUNI, PCPBLLPBK, PCPBLEVENT and PCPBLVAR are all response-only and all convert as
	 * BoolYN.
	 */
	public static final OamEfmProperty PCPBLUNI = new OamEfmProperty(new TL1Position(0x1, "PCPBLUNI" ), BoolYN.class);
	public static final OamEfmProperty PCPBLLPBK = new OamEfmProperty(new TL1Position(0x1, "PCPBLLPBK" ), BoolYN.class);
	public static final OamEfmProperty PCPBLEVENT = new OamEfmProperty(new TL1Position(0x1, "PCPBLEVENT" ), BoolYN.class);
	public static final OamEfmProperty PCPBLVAR = new OamEfmProperty(new TL1Position(0x1, "PCPBLVAR" ), BoolYN.class);
	/**
	 * Command-only: null is passed as the response position.
	 */
	public static final OamEfmProperty LPBK = new OamEfmProperty(new TL1Position(0x6, "LPBK" ), null, Lpbk.class);
	public static final OamEfmProperty MODE = new OamEfmProperty(new TL1Position(0x6, "MODE" ), new TL1Position(0x1, "MODE" ), OamEfmMode.class);
	public static final OamEfmProperty TMO = new OamEfmProperty(new TL1Position(0x6, "TMO" ), new TL1Position(0x1, "TMO" ), Integer.class);
	
	private OamEfmProperty( TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}
	private OamEfmProperty( TL1Position responsePos, Class type) {
		super( responsePos, type);
	}
}
