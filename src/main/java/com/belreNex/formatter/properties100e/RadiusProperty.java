/*
 * Lists the RadiusProperty constants, each mapping a label to a command position and, for most, a
 * response position with the same label, together with the value type. SERVPORT, POLLINTERVAL,
 * POLLMAX and SECRET pass quoted as true through the four-argument constructor, while the others
 * use the three-argument form. Both constructors are private, so these ten constants are the whole
 * set.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.RadiusType;
import com.belreNex.formatter.Property;

public class RadiusProperty extends Property {
	public static final RadiusProperty SERVER = new RadiusProperty(new TL1Position(6,"SERVER"),new TL1Position(0,"SERVER"), String.class);
	public static final RadiusProperty SERVPORT = new RadiusProperty(new TL1Position(6,"SERVPORT"),new TL1Position(0,"SERVPORT"), Integer.class, true);
	public static final RadiusProperty POLLINTERVAL = new RadiusProperty(new TL1Position(6,"POLLINTERVAL"),new TL1Position(0,"POLLINTERVAL"), Integer.class, true);
	/**
	 * POLLMAX uses the label POLMAX, spelled with one L, not its field name.
	 */
	public static final RadiusProperty POLLMAX = new RadiusProperty(new TL1Position(6,"POLMAX"),new TL1Position(0,"POLMAX"), Integer.class, true);
	public static final RadiusProperty DEADTIME = new RadiusProperty(new TL1Position(6,"DEADTIME"),new TL1Position(0,"DEADTIME"), Integer.class);
	/**
	 * SECRET and BACKUPSECRET pass null as the response position, so each has only a command
	 * position; SECRET is also quoted while BACKUPSECRET is not.
	 */
	public static final RadiusProperty SECRET = new RadiusProperty(new TL1Position(6,"SECRET"),null, String.class, true);
	public static final RadiusProperty METHOD = new RadiusProperty(new TL1Position(6,"METHOD"),new TL1Position(0,"METHOD"), RadiusType.class);
	public static final RadiusProperty BACKUPENABLE = new RadiusProperty(new TL1Position(6,"BACKUPENABLE"),new TL1Position(0,"BACKUPENABLE"), BoolYN.class);
	public static final RadiusProperty BACKUPIP = new RadiusProperty(new TL1Position(6,"BACKUPIP"),new TL1Position(0,"BACKUPIP"), String.class);
	public static final RadiusProperty BACKUPSECRET = new RadiusProperty(new TL1Position(6,"BACKUPSECRET"),null, String.class);

	private RadiusProperty(TL1Position commandPos, TL1Position responsePos, Class<?> clazz, boolean quoted) {
		super(commandPos, responsePos, clazz, quoted);
	}

	private RadiusProperty(TL1Position commandPos, TL1Position responsePos, Class<?> clazz) {
		super(commandPos, responsePos, clazz);
	}
}
