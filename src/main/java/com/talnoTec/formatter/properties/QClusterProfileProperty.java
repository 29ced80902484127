/*
 * Defines fixed properties for a queue-cluster profile. PROFILE_ID is placed by index, at (2, 0)
 * in the command and (0, 0) in the response. WEIGHTSORPERCENTS, SCHED and DESCR use keywords at
 * command block 6 and response block 1, with DESCR passing true for isQuoted. QACTIVE is
 * response-only and declared as Integer.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

public class QClusterProfileProperty extends Property {
	/**
	 * Its value is QUEUECLUSTER, not the constant's name, so code comparing against it must use
	 * this field rather than spell out QCLUSTERPROFILE.
	 */
	public static final String QCLUSTERPROFILE		= "QUEUECLUSTER";

	public static final QClusterProfileProperty PROFILE_ID	= new QClusterProfileProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	public static final QClusterProfileProperty WEIGHTSORPERCENTS	= new QClusterProfileProperty(new TL1Position(6, "WEIGHTSORPERCENTS"), new TL1Position(1, "WEIGHTSORPERCENTS"), String.class);
	public static final QClusterProfileProperty SCHED				= new QClusterProfileProperty(new TL1Position(6, "SCHED"), new TL1Position(1, "SCHED"), String.class);
	/**
	 * Only constant here whose isQuoted argument is true.
	 */
	public static final QClusterProfileProperty DESCR				= new QClusterProfileProperty(new TL1Position(6, "DESCR"), new TL1Position(1, "DESCR"), String.class,true);
	/**
	 * Only response-only constant here: it has no command position and is declared as Integer.
	 */
	public static final QClusterProfileProperty QACTIVE				= new QClusterProfileProperty(new TL1Position(1, "QACTIVE"), Integer.class);
	
	private QClusterProfileProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

	private QClusterProfileProperty(TL1Position commandPos,TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
	
	private QClusterProfileProperty(TL1Position commandPos,TL1Position responsePos, Class<?> type,boolean isQuoted) {
		super(commandPos, responsePos, type,isQuoted);
	}

}
