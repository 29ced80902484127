package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.util.IPAddress;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.mlenum.Dist;
import com.belreNex.mlenum.Encoding;
import com.belreNex.mlenum.Speed;
import com.belreNex.mlenum.TxMedia;
import com.belreNex.mlenum.TxType;

/**
 * SFPs specifications
 * 
 * An SFP transceiver module is used to connect the aggregation switch to fiber
 * or copper. The physical specifications are according to the SFP Multi-Source
 * Agreement (MSA).
 */

public class SFPProperty extends Property {

	/**
	 * Used for properties that are both sent in a command and read back from a response. Each
	 * TL1Position gives the block index and either a keyword name or an ordinal inside that block.
	 */
	private SFPProperty(TL1Position whenCommand, TL1Position whenResponse, Class<?> clazz) {
		super(whenCommand, whenResponse, clazz);
	}

	/**
	 * Used for read-only properties that only appear in a response. The command position is left
	 * to the Property superclass.
	 */
	private SFPProperty(TL1Position whenResponse, Class<?> clazz) {
		super(whenResponse, clazz);
	}

	/**
	 * The distance the SFP travels.
	 */
	public static final SFPProperty DIST = new SFPProperty(new TL1Position(1, "DIST"), // when
																						// response
			Dist.class);
	/**
	 * The SFP Type: single mode/multimode fiber or copper.
	 */
	public static final SFPProperty TXTYPE = new SFPProperty(new TL1Position(1, "TXTYPE"), // when
																							// response
			TxType.class);
	/**
	 * The Wavelength of the transmission of the SFP: 1310, 1550 or other.
	 */
	public static final SFPProperty TXMEDIA = new SFPProperty(new TL1Position(1, "TXMEDIA"), // when
																								// response
			TxMedia.class);
	/**
	 * The SFP's Speed: 1000M or 100M or none
	 */
	public static final SFPProperty SPEED = new SFPProperty(new TL1Position(1, "SPEED"), // when
																							// response
			Speed.class);
	/**
	 * Line encoding
	 */
	public static final SFPProperty ENCODING = new SFPProperty(new TL1Position(1, "ENCODING"), // when
																								// response
			Encoding.class);
	/**
	 * Bit rate in Gbits/sec
	 */
	public static final SFPProperty BITRATE = new SFPProperty(new TL1Position(1, "BITRATE"), // when
																								// response
			String.class);
	/**
	 * Nominal wavelength The wavelength of the signal before modulation. given in
	 * nanometers (nm)
	 */
	public static final SFPProperty LENGTH = new SFPProperty(new TL1Position(1, "LENGTH"), // when
																							// response
			Integer.class);
	/**
	 * Single-mode fiber cable range in km
	 */
	public static final SFPProperty SMF_LENGTH = new SFPProperty(new TL1Position(1, "SMFLENGTH"), // when
																									// response
			String.class);
	/**
	 * Multi-mode fiber (50 micrometer) cable range in m
	 */
	public static final SFPProperty _50MMF_LENGTH = new SFPProperty(new TL1Position(1, "50MMFLENGTH"), // when
																										// response
			String.class);
	/**
	 * Multi-mode fiber (62.5 micrometer) cable range in m
	 */
	public static final SFPProperty _62MMF_LENGTH = new SFPProperty(new TL1Position(1, "62MMFLENGTH"), // when
																										// response
			String.class);
	/**
	 * Copper cable range in m
	 */
	public static final SFPProperty COPPER_LENGTH = new SFPProperty(new TL1Position(1, "COPPERLENGTH"), // when
																										// response
			String.class);

	/**
	 * Editable management setting. In a command it is written as the keyword IPADDR in block 6,
	 * and in a response it is read from block 1 under the same keyword, so the two positions must
	 * stay paired.
	 */
	public static final SFPProperty IPADDR = new SFPProperty(new TL1Position(6, "IPADDR"), // when
																							// command
			new TL1Position(1, "IPADDR"), // when response
			IPAddress.class);

	/**
	 * Same pattern as IPADDR. The command keyword in block 6 and the response keyword in block 1
	 * are both GATEWAYADDR, parsed as an IPAddress.
	 */
	public static final SFPProperty GATEWAY_ADDR = new SFPProperty(new TL1Position(6, "GATEWAYADDR"), // when
																										// command
			new TL1Position(1, "GATEWAYADDR"), // when response
			IPAddress.class);

	/**
	 * Same pattern as IPADDR, parsed as an IPAddress even though the value is a mask.
	 */
	public static final SFPProperty SUBNET_MASK = new SFPProperty(new TL1Position(6, "SUBNETMASK"), // when
																								// command
			new TL1Position(1, "SUBNETMASK"), // when response
			IPAddress.class);

	/**
	 * Same pattern as IPADDR, but the value is parsed as an Integer.
	 */
	public static final SFPProperty MGMT_VID = new SFPProperty(new TL1Position(6, "MGMTVID"), // when
																								// command
			new TL1Position(1, "MGMTVID"), // when response
			Integer.class);

	/**
	 * Command-only property, placed by position rather than keyword: ordinal 0 of block 5. The
	 * response position is null, so this value is never read back from a reply.
	 */
	public static final SFPProperty PHASE = new SFPProperty(new TL1Position(5, 0), // when
																					// command
			null, // when response
			BootPhase.class);

	/**
	 * Shares block 5 and the BootPhase type with PHASE but sits at ordinal 1. Swapping the two
	 * ordinals would swap which parameter each value lands in.
	 */
	public static final SFPProperty BOOT = new SFPProperty(new TL1Position(5, 1),
			null, BootPhase.class);

	/**
	 * The transceiver temperature in degrees Celsius
	 */
	public static final SFPProperty TEMP = new SFPProperty(new TL1Position(1, "TEMP"), // when
																			// response
			Integer.class);
	/**
	 * The transceiver supply voltage in 0.0001V units (=100uV)
	 */
	public static final SFPProperty VCC = new SFPProperty(new TL1Position(1, "VCC"), // when
																			// response
			Integer.class);
	/**
	 * The transceiver laser bias current in 2uA units(Laser diode bias current in
	 * 2 uA units)
	 */
	public static final SFPProperty TXBIAS = new SFPProperty(new TL1Position(1, "TXBIAS"), // when
																				// response
			Integer.class);
	/**
	 * The transceiver transmit (Laser optical power) output power in dBM times 100.
	 * e.g. 312 = 3.12 dBm
	 */
	public static final SFPProperty TXPOWER = new SFPProperty(new TL1Position(1, "TXPOWER"), // when
																				// response
			Integer.class);

	/**
	 * The transceiver receive (Received optical power average) input power in dBm
	 * times 100. e.g. -312 = -3.12 dBm
	 */
	public static final SFPProperty RXPOWER = new SFPProperty(new TL1Position(1, "RXPOWER"), // when
																				// response
			Integer.class);
	/**
	 * The transceiver temperature alarm threshold
	 */
	public static final SFPProperty TEMPHATH = new SFPProperty(new TL1Position(1, "TEMPHATH"), // when
																				// response
			Integer.class);
	/**
	 * The transceiver temperature alarm threshold
	 */
	public static final SFPProperty TEMPLATH = new SFPProperty(new TL1Position(1, "TEMPLATH"), // when
																				// response
			Integer.class);
	/**
	 * The transceiver voltage alarm threshold
	 */
	public static final SFPProperty VCCHATH = new SFPProperty(new TL1Position(1, "VCCHATH"), // when
																				// response
			Integer.class);
	/**
	 * The transceiver voltage alarm threshold
	 */
	public static final SFPProperty VCCLATH = new SFPProperty(new TL1Position(1, "VCCLATH"), // when
																				// response
			Integer.class);
	/**
	 * The transceiver bias alarm threshold
	 */
	public static final SFPProperty BIASHATH = new SFPProperty(new TL1Position(1, "BIASHATH"), // when
																				// response
			Integer.class);
	/**
	 * The transceiver bias alarm threshold
	 */
	public static final SFPProperty BIASLATH = new SFPProperty(new TL1Position(1, "BIASLATH"), // when
																				// response
			Integer.class);
	/**
	 * The transceiver transmit power alarm threshold
	 */
	public static final SFPProperty TXPOWERHATH = new SFPProperty(new TL1Position(1, "TXPOWERHATH"), // when
																					// response
			Integer.class);
	/**
	 * The transceiver transmit power alarm threshold
	 */
	public static final SFPProperty TXPOWERLATH = new SFPProperty(new TL1Position(1, "TXPOWERLATH"), // when
																					// response
			Integer.class);
	/**
	 * The transceiver receive power alarm threshold
	 */
	public static final SFPProperty RXPOWERHATH = new SFPProperty(new TL1Position(1, "RXPOWERHATH"), // when
																					// response
			Integer.class);
	/**
	 * The transceiver receive power alarm threshold
	 */
	public static final SFPProperty RXPOWERLATH = new SFPProperty(new TL1Position(1, "RXPOWERLATH"), // when
																					// response
			Integer.class);

	/**
	 * Kept as a raw String. Its content is not parsed into fields by this class.
	 */
	public static final SFPProperty ALARMMAP = new SFPProperty(new TL1Position(1, "ALARMMAP"), // when
																								// response
			String.class);
	
}
