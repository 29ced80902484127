/*
 * Defines fixed properties for a cluster set profile. PROFILE_ID is placed by index, at (2, 0) in
 * the command and (0, 0) in the response. The keyword constants use block 6 for the command and
 * block 1 for the response, and all are declared as String. DESCR is the only one that passes true
 * for isQuoted.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

public class QCSetProfileProperty extends Property {
	/**
	 * A plain string constant whose value is its own name, unlike
	 * QClusterProfileProperty.QCLUSTERPROFILE, whose value differs from its name.
	 */
	public static final String L0QCLUSTERPROFILE = "L0QCLUSTERPROFILE";

	public final static QCSetProfileProperty PROFILE_ID= new QCSetProfileProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	public static final QCSetProfileProperty Q0CLUSTERAID = new QCSetProfileProperty(new TL1Position(6, "Q0CLUSTERAID"), new TL1Position(1, "Q0CLUSTERAID"), String.class);
	public static final QCSetProfileProperty Q1CLUSTERAIDS = new QCSetProfileProperty(new TL1Position(6, "Q1CLUSTERAIDS"), new TL1Position(1, "Q1CLUSTERAIDS"), String.class);
	/**
	 * The only constant in this class built with isQuoted set to true.
	 */
	public static final QCSetProfileProperty DESCR = new QCSetProfileProperty(new TL1Position(6, "DESCR"), new TL1Position(1, "DESCR"), String.class,true);

	private QCSetProfileProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

	private QCSetProfileProperty(TL1Position commandPos,TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
	
	private QCSetProfileProperty(TL1Position commandPos,TL1Position responsePos, Class<?> type,boolean isQuoted) {
		super(commandPos, responsePos, type,isQuoted);
	}
}
