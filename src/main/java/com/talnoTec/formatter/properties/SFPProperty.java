/*
 * Declares the fixed set of SFPProperty constants. Each one passes Property one or two TL1Position
 * values, a value class and sometimes a true double-quoted flag. The constructors are private and
 * only forward to Property, so these fields are the only SFPProperty objects. Most constants give
 * a single position made of 1 and a keyword. Four constants add a command position made of 6 and
 * the same keyword, and PHASE and BOOT give only integer command positions.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.util.IPAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.mlenum.Dist;
import com.talnoTec.mlenum.Encoding;
import com.talnoTec.mlenum.Speed;
import com.talnoTec.mlenum.TxMedia;
import com.talnoTec.mlenum.TxType;

public class SFPProperty extends Property {

	/**
	 * The single-position constructor used here and on through COPPER_LENGTH gives each constant
	 * only the position built from 1 and its keyword.
	 */
	public final static SFPProperty DIST = new SFPProperty(new TL1Position(1,"DIST"),Dist.class);
	public final static SFPProperty TXTYPE = new SFPProperty(new TL1Position(1,"TXTYPE"),TxType.class);
	public final static SFPProperty TXMEDIA = new SFPProperty(new TL1Position(1,"TXMEDIA"),TxMedia.class);
	public final static SFPProperty SPEED = new SFPProperty(new TL1Position(1,"SPEED"),Speed.class)
			;
	public final static SFPProperty ENCODING = new SFPProperty(new TL1Position(1,"ENCODING"),Encoding.class);
	public final static SFPProperty BITRATE = new SFPProperty(new TL1Position(1,"BITRATE"),String.class);
	/**
	 * LENGTH is typed Integer, while the per-medium length constants below it are typed String.
	 */
	public final static SFPProperty LENGTH = new SFPProperty(new TL1Position(1,"LENGTH"),Integer.class);
	public final static SFPProperty SMF_LENGTH = new SFPProperty(new TL1Position(1,"SMFLENGTH"),String.class);
	/**
	 * A Java identifier cannot start with a digit, so the field name adds a leading underscore
	 * while the keyword keeps 50MMFLENGTH as written; the same applies to _62MMF_LENGTH.
	 */
	public final static SFPProperty _50MMF_LENGTH = new SFPProperty(new TL1Position(1,"50MMFLENGTH"),String.class);
	public final static SFPProperty _62MMF_LENGTH = new SFPProperty(new TL1Position(1,"62MMFLENGTH"),String.class);
	public final static SFPProperty COPPER_LENGTH = new SFPProperty(new TL1Position(1,"COPPERLENGTH"),String.class);

	/**
	 * Gives two positions plus true for the double-quoted flag. SUBNET_MASK does the same, while
	 * GATEWAY_ADDR between them uses the three-argument constructor and passes no flag.
	 */
	public final static SFPProperty IPADDR = new SFPProperty(new TL1Position(6,"IPADDR"), 
			new TL1Position(1,"IPADDR"), IPAddress.class, true);
	public final static SFPProperty GATEWAY_ADDR = new SFPProperty(new TL1Position(6,"GATEWAYADDR"), 
	        new TL1Position(1,"GATEWAYADDR"), IPAddress.class);
	public final static SFPProperty SUBNET_MASK = new SFPProperty(new TL1Position(6,"SUBNETMASK"), 
	        new TL1Position(1,"SUBNETMASK"), IPAddress.class, true);
	/**
	 * Same two-position keyword pattern, but typed Integer.
	 */
	public final static SFPProperty MGMT_VID = new SFPProperty(new TL1Position(6,"MGMTVID"), 
			new TL1Position(1,"MGMTVID"), Integer.class);

	/**
	 * Command position only, with a null response. PHASE and BOOT both take BootPhase values, at
	 * the integer positions (5,0) and (5,1).
	 */
	public final static SFPProperty PHASE = new SFPProperty(new TL1Position(5,0), null, BootPhase.class);
	public final static SFPProperty BOOT = new SFPProperty(new TL1Position(5,1), null, BootPhase.class);

    /**
     * The readings TEMP through RXPOWER are each typed Integer and have a single keyword position.
     */
    public final static SFPProperty TEMP = new SFPProperty(new TL1Position(1,"TEMP"), Integer.class);
    public final static SFPProperty VCC = new SFPProperty(new TL1Position(1,"VCC"), Integer.class);
    public final static SFPProperty TXBIAS = new SFPProperty(new TL1Position(1,"TXBIAS"), Integer.class);
    public final static SFPProperty TXPOWER = new SFPProperty(new TL1Position(1,"TXPOWER"), Integer.class);
    public final static SFPProperty RXPOWER = new SFPProperty(new TL1Position(1,"RXPOWER"), Integer.class);
    
    /**
     * Each reading has a HATH constant and a LATH constant with its own keyword; they are paired
     * only by name.
     */
    public final static SFPProperty TEMPHATH = new SFPProperty(new TL1Position(1,"TEMPHATH"), Integer.class);
    public final static SFPProperty TEMPLATH = new SFPProperty(new TL1Position(1,"TEMPLATH"), Integer.class);
    
    public final static SFPProperty VCCHATH = new SFPProperty(new TL1Position(1,"VCCHATH"), Integer.class);
    public final static SFPProperty VCCLATH = new SFPProperty(new TL1Position(1,"VCCLATH"), Integer.class);

    public final static SFPProperty BIASHATH = new SFPProperty(new TL1Position(1,"BIASHATH"), Integer.class);
    public final static SFPProperty BIASLATH = new SFPProperty(new TL1Position(1,"BIASLATH"), Integer.class);
    
    public final static SFPProperty TXPOWERHATH = new SFPProperty(new TL1Position(1,"TXPOWERHATH"), Integer.class);
    public final static SFPProperty TXPOWERLATH = new SFPProperty(new TL1Position(1,"TXPOWERLATH"), Integer.class);
    
    public final static SFPProperty RXPOWERHATH = new SFPProperty(new TL1Position(1,"RXPOWERHATH"), Integer.class);
    public final static SFPProperty RXPOWERLATH = new SFPProperty(new TL1Position(1,"RXPOWERLATH"), Integer.class);
    
    /**
     * Typed String, unlike the Integer readings and thresholds above it.
     */
    public final static SFPProperty ALARMMAP = new SFPProperty(new TL1Position(1,"ALARMMAP"), String.class);
    
	private SFPProperty(TL1Position r, Class<?> type) {
		super(r, type);
	}

	private SFPProperty(TL1Position c, TL1Position r, Class<?> type) {
		super(c, r, type);
	}

	private SFPProperty(TL1Position c, TL1Position r, Class<?> type, boolean isDoubleQuoted) {
		// Reached only from IPADDR and SUBNET_MASK, each passing true.
		super(c, r, type, isDoubleQuoted);
	}
}
