/*
 * Defines the OAM EFM parameters as a final Property subclass whose constants cover the settings
 * that can be sent and the status and peer details that are read back. Read-only fields use the
 * two-argument constructor, which takes only a response position. Writable settings use the
 * three-argument form with a command position. No constant here sets addQuotes.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.Lpbk;
import com.belreNex.mlenum.LpbkStatus;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.OamEfmOperateStatus;

public final class OamEfmProperty extends Property {
	
	/*
	 *******
	 * command parameters
	 */
	public static final OamEfmProperty ENABLE = new OamEfmProperty(new TL1Position(6, "ENABLE"), new TL1Position(1,"ENABLE"),BoolYN.class);
	
	/*
	 * RTRVs
	 */
	public static final OamEfmProperty OPERATE_STATUS = new OamEfmProperty(new TL1Position(1, "STATUS"),OamEfmOperateStatus.class);
	/**
	 * LPBKSTATUS is read as an LpbkStatus value, separately from the LPBK command field further
	 * down.
	 */
	public static final OamEfmProperty LPBKSTATUS = new OamEfmProperty(new TL1Position(1, "LPBKSTATUS"),LpbkStatus.class);

	public static final OamEfmProperty PEERVENDOR = new OamEfmProperty(new TL1Position(1, "PEERVENDOR"),String.class);
	public static final OamEfmProperty PEERUID = new OamEfmProperty(new TL1Position(1, "PEERUID"),String.class);

	/**
	 * PEERVER and PEERMAXPDU are the only Integer fields among the peer details; PEERMAC stays a
	 * String.
	 */
	public static final OamEfmProperty PEERVER = new OamEfmProperty(new TL1Position(1, "PEERVER"),Integer.class);
	public static final OamEfmProperty PEERMAXPDU = new OamEfmProperty(new TL1Position(1, "PEERMAXPDU"),Integer.class);

	public static final OamEfmProperty PEERMODE = new OamEfmProperty(new TL1Position(1, "PEERMODE"),OamEfmMode.class);
	
	public static final OamEfmProperty PEERMAC = new OamEfmProperty(new TL1Position(1, "PEERMAC"), String.class);
	
	/**
	 * The four PCPBL flags are each parsed as a BoolYN value.
	 */
	public static final OamEfmProperty PCPBLUNI = new OamEfmProperty(new TL1Position(1, "PCPBLUNI"),BoolYN.class);
	public static final OamEfmProperty PCPBLLPBK = new OamEfmProperty(new TL1Position(1, "PCPBLLPBK"),BoolYN.class);
	public static final OamEfmProperty PCPBLEVENT = new OamEfmProperty(new TL1Position(1, "PCPBLEVENT"),BoolYN.class);
	public static final OamEfmProperty PCPBLVAR = new OamEfmProperty(new TL1Position(1, "PCPBLVAR"),BoolYN.class);
	
	/**
	 * LPBK passes null for its response position, so it exists only on the command side.
	 */
	public static final OamEfmProperty LPBK = new OamEfmProperty(new TL1Position(6, "LPBK"),null,Lpbk.class);
	/**
	 * MODE and TMO, like ENABLE, have both positions under the same name, so they can be sent and
	 * also read back.
	 */
	public static final OamEfmProperty MODE = new OamEfmProperty(new TL1Position(6, "MODE"), new TL1Position(1,"MODE"),OamEfmMode.class);
	public static final OamEfmProperty TMO = new OamEfmProperty(new TL1Position(6, "TMO"), new TL1Position(1,"TMO"),Integer.class);


	private OamEfmProperty(TL1Position commandPos, TL1Position responsePos,Class<?> type){
		super(commandPos,responsePos,type);
	}

	private OamEfmProperty(TL1Position responsePos,Class<?> type){
		super(responsePos,type);
	}

}
