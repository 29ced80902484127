package com.dalmetro.formatter.properties;

import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.DBCHGSource;

/**
 * The fields of a database change report (REPT DBCHG) that the common part reads, as the version
 * parts define them.
 */
public class LogProperty extends Property {

	/**
	 * SOURCE is found by its keyword, while the other two are found by index.
	 */
	public static final LogProperty DBCHG_SOURCE = new LogProperty(new TL1Position(0, "SOURCE"), DBCHGSource.class);
	public static final LogProperty DBCHG_COMMAND = new LogProperty(new TL1Position(1, 0), String.class);
	public static final LogProperty DBCHG_AIDS = new LogProperty(new TL1Position(3, 0), String.class);

	/**
	 * Response positions only: these fields are read and never set. The private constructor keeps
	 * these three the only instances.
	 */
	private LogProperty(TL1Position responsePos, Class<?> valueClass) {
		super(responsePos, valueClass);
	}
}
