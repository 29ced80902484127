/*
 * Holds NOF_EXTCLK_1500 (two) shared ExtClkAid instances for indexes 1 and 2. They are created in
 * the static block with the EXTCLKIN prefix and handed out through EXTCLK by 1-based index.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.talnoTec.util.InternalSoftwareException;

/**
 * The <code>ExtClkAid</code> class is a <code>PhysicalAid</code> External clock interface aid.
 * 
 */
public class ExtClkAid extends Aid{
	
	public static final int NOF_EXTCLK_150 = 1;
	public static final int NOF_EXTCLK_1500 = 2;
	
	private static ExtClkAid[] clks = new ExtClkAid[NOF_EXTCLK_1500];
	
	static{
		
		for (int i =0; i<NOF_EXTCLK_1500; i++){
			clks[i] = new ExtClkAid(AIDType.EXTCLK, i+1);
			clks[i].setPrefix(AIDPrefix.EXTCLKIN);
		}
		
	}
	
	public static ExtClkAid EXTCLK(int index){
		
		try{
			return clks[index-1];
		}
		catch(ArrayIndexOutOfBoundsException e){
			// An index outside 1..2 is reported as a letter, e.g. EXTCLK(3) names C, while
			// toString shows the numeric index instead.
			throw new InternalSoftwareException(AIDPrefix.EXTCLKIN+"-"+indexToLetter(index)+" is not a valid Aid");		
		}
	}
	/**
	 * @see DalmetroElement#toString()
	 */
	public String toString() {
		return getAIDType().toString()+'-'+getIndexes()[0]; 
	}
	
	private static char indexToLetter(int index){
		return (char)('A'+index-1);
	}
	
	private ExtClkAid(AIDType aidType, int index){
		super(aidType, index);
	}
}
