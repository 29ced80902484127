/*
 * Defines the synchronization properties as a fixed set of public constants; the constructors are
 * private, so these are the only instances. Each constant ties a TL1Position, built from an
 * integer and either a keyword or a second integer, to the class its value is read as, and hands
 * both to Property.
 */
package com.belreNex.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.SwitchType;
import com.belreNex.mlenum.TimingReference;

/**
 * This class enumerates the TL1 properties names of
 * the Synchronization Object for Version 2.1.0 
 *
 */
public class SyncProperty extends Property {
	
	/**
	 * Prevents the creation of object instances.
	 * @param commandPos
	 * @param responsePos
	 * @param c
	 */
	private SyncProperty(TL1Position commandPos, TL1Position responsePos, Class<?> c) {
		super(commandPos, responsePos, c);
	}
	/**
	 * Supplies only the response position. PRIOK, SECOK, SELECTED, CLKLOCK, the switch date and
	 * time, and every REPT constant use it.
	 */
	private SyncProperty(TL1Position responsePos, Class<?> c) {
		super(responsePos, c);
	}

	/**
	 * Passes null as the response position, unlike PRI and SEC, which give both a command and a
	 * response keyword.
	 */
	public final static SyncProperty SWITCH_TO = new SyncProperty(
			new TL1Position(6, "SWTO"),
			null,
			TimingReference.class);
	public final static SyncProperty PRI = new SyncProperty(
			new TL1Position(6, "PRI"),
			new TL1Position(0, "PRI"),
			CAid.class);
	public final static SyncProperty SEC = new SyncProperty(
			new TL1Position(6, "SEC"),
			new TL1Position(0, "SEC"),
			CAid.class);
	public final static SyncProperty PRIOK = new SyncProperty(
			new TL1Position(0, "PRIOK"),
			BoolYN.class);
	public final static SyncProperty SECOK = new SyncProperty(
			new TL1Position(0, "SECOK"),
			BoolYN.class);
	public final static SyncProperty SELECTED = new SyncProperty(new TL1Position(0, "SELECTED"), TimingReference.class);
	public final static SyncProperty CLKLOCK = new SyncProperty(
			new TL1Position(0, "CLKLOCK"),
			BoolYN.class); // locked=y
	/**
	 * The keyword passed is SWDAT, not SWDATE; the string, not the constant name, is what goes to
	 * TL1Position.
	 */
	public final static SyncProperty SWDATE = new SyncProperty(
	        new TL1Position(0, "SWDAT"),
	        String.class);
	public final static SyncProperty SWTIME = new SyncProperty(
	        new TL1Position(0, "SWTIME"),
	        String.class);
	
	// REPT
	public final static SyncProperty REPT_SRC = new SyncProperty(
			new TL1Position(0, 0),
			TimingReference.class); 
	/**
	 * REPT_SWTYPE, REPT_SWDATE and REPT_SWTIME share first value 1 and take second values 0, 1 and
	 * 2. REPT_CLKLOCK is the only REPT constant that uses a keyword instead.
	 */
	public final static SyncProperty REPT_SWTYPE = new SyncProperty(
			new TL1Position(1, 0),
			SwitchType.class); 
	public final static SyncProperty REPT_SWDATE = new SyncProperty(
			new TL1Position(1, 1),
			String.class); 
	public final static SyncProperty REPT_SWTIME = new SyncProperty(
			new TL1Position(1, 2),
			String.class); 
	public final static SyncProperty REPT_CLKLOCK = new SyncProperty(
			new TL1Position(2, "CLKLOCK"),
			BoolYN.class); // clklock=y
	public final static SyncProperty REPT_DESC = new SyncProperty(
			new TL1Position(3, 0),
	        String.class);
}
