package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * The class EthLearningType is a list of the possible Ethernet leaning types that can
 * be set through the TL1 command <code> <a href="../../../com/talnoTec/commands/ENT-C-ETH.htm">ENT-C-ETH</a></code>
 * or can be retrieved through the TL1 command <code> <a href="../../../com/talnoTec/commands/RTRV-C-ETH.htm><a href="../../../com/talnoTec/commands/RTRV-ETHPRMS.htm">RTRV-ETHPRMS</a></code>.
 * For more details on the exact meaning of the values please refer to the TL1 interface guide
 * for Ethernet and the commands.
 * 
 */
public class EthLearningType extends StringEnumeration{
	
	public static final EthLearningType OFF = new EthLearningType("OFF");
	public static final EthLearningType AUTO = new EthLearningType("AUTO");
	public static final EthLearningType LIMIT = new EthLearningType("LIMIT");
	public static final EthLearningType FILTER = new EthLearningType("FILTER");
	
	/**
	 * Private so only the four constants above exist.
	 */
	private EthLearningType(String tl1String){
		super(tl1String);
	}
	
	/**
	* get the EthLearningType that has the specified name
	*/
	public static EthLearningType valueOf(String value) {
		// Matches the TL1 string, which here equals the field name.
		return (EthLearningType) getByValue(value, EthLearningType.class);
	}

	/**
	 * AUTO is the value used when none is given.
	 */
	public static ObjectEnumerationType getDefaultValue() {

		return EthLearningType.AUTO;
	}
}
