/*
 * Provides ten shared EringAid instances, built once in the static block for indexes 1 to 10. Each
 * has the ERING prefix and ERPS as an enabled second aid type. ERING looks one up by its 1-based
 * index, and getAllEringPorts returns the backing array itself.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.talnoTec.util.InternalSoftwareException;

/**
 * The <code>EringAid</code> class is a <code>PhysicalAid</code> XC Ring interface aid.
 * like ERING-A, ERPS-A if enum
 * 
 */
public class EringAid extends Aid{
	
	public static final int NOF_ERING = 10;
	
	private static EringAid[] erings = new EringAid[NOF_ERING];
	
	static{
		
		for (int i =0; i<NOF_ERING; i++){
			
			erings[i] = new EringAid(AIDType.ERING, i+1);
			erings[i].setPrefix(AIDPrefix.ERING);
			erings[i].setSecondAidType(AIDType.ERPS);
			erings[i].setUseSecondAid(true);
		}
		
	}
	
	public static EringAid ERING(int index){
		
		try{
			return erings[index-1];
		}
		catch(ArrayIndexOutOfBoundsException e){
			// The message shows the index as a letter, so ERING(11) names K and ERING(0) names
			// '@'.
			throw new InternalSoftwareException(AIDPrefix.ERING+"-"+indexToLetter(index)+" is not a valid Aid");		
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
	
	private EringAid(AIDType aidType, int index){
		super(aidType, index);
	}
	
	
	public static EringAid[] getAllEringPorts() {
		return erings;
	}
}
