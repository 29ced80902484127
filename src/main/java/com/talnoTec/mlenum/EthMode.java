package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * The class EthMode is a list of all the possible Ethernet modes on the ML
 * systems. It is each port on each system can be set to all of these values 
 * unless. These values should be given as parameters to the TL1 command:
 * <code> <a href="../../../com/talnoTec/commands/ENT-ETH-PORT.htm">ENT-ETH-PORT</a></code>
 * 
 * 
 */
public class EthMode extends StringEnumeration{

	public static final EthMode HALF_10 = new EthMode("10HALF", "10 Mbps, Half-duplex");
	public static final EthMode HALF_100 = new EthMode("100HALF", "100 Mbps, Half-duplex");
	public static final EthMode HALF_1000 = new EthMode("1000HALF", "1000 Mbps, Half-duplex");
	public static final EthMode FULL_10 = new EthMode("10FULL", "10 Mbps, Full-duplex");
	public static final EthMode FULL_100 = new EthMode("100FULL", "100 Mbps, Full-duplex");
	public static final EthMode FULL_1000 = new EthMode("1000FULL", "1000 Mbps, Full-duplex");
	public static final EthMode FULL_2500 = new EthMode("2500FULL", "2500 Mbps, Full-duplex");
	public static final EthMode AUTO = new EthMode("AUTO", "Auto negotiation");

	/**
	 * mode is the TL1 value used for lookup; dispName is the text shown to users.
	 */
	private EthMode(String mode, String dispName){

		super(mode, dispName);
	}
	
	/**
	* get the EthMode that has the specified name
	* @return the element that has the value received, or null if no element in the class has the received value
	*/
	public static EthMode valueOf(String value) {
		// Looks up by TL1 string such as "100FULL", not by field name such as FULL_100.
		return (EthMode) getByValue(value, EthMode.class);
	}

	/**
	* gets the selected operation mode which is used as default
	*/
	public static ObjectEnumerationType getDefaultValue() {

		return EthMode.AUTO;
	}

	/**
	 * isHalfDuplex method returns the EthMode is half-duplex is set on this operation mode 
	 */
	public boolean isHalfDuplex (){
		
		return this.equals(HALF_10) || this.equals(HALF_100)  || this.equals(HALF_1000);
	}

	

	/**
	 * isAbove100MB
	 * method returns whether the operation mode is set to 1000MB or 2500MB or not
	 */

	public boolean isAbove100MB (){
		return this.equals(HALF_1000) || this.equals(FULL_1000) || this.equals(FULL_2500);
	}
	
	/**
	 * @return the speed of the mode as integer 
	 */
	public int getSpeed() {
		
		if (this.equals(HALF_10) || this.equals(FULL_10)){
			return 10;
		}
		if (this.equals(HALF_100) || this.equals(FULL_100)){
			return 100;
		}
		if (this.equals(HALF_1000) || this.equals(FULL_1000)){
			return 1000;
		}
		if (this.equals(FULL_2500)){
			return 2500;
		}
		return 0;
	}

}
