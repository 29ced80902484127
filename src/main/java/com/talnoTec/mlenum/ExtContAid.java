package com.talnoTec.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.util.InternalSoftwareException;

/**
 * The <code>ExtContAid</code> class is a <code>PhysicalAid</code>, 
 * it represents the external contacts card aid and manages their creation.
 * 
 */

public class ExtContAid extends Aid {
	
	/**
	 * Number of supported external contact cards
	 */
	public static final int NUM_OF_EXT_CONT = 4;
	
	/**
	 * 
	 * number of ML-60 supported external contact cards
	 */
	public static final int NUM_OF_EXT_CONT_60 = 1;

	/**
	 * all possible ExtContAid objects
	 */
	private static ExtContAid[] CCs = new ExtContAid[NUM_OF_EXT_CONT];
	
	/**
	 * Never assigned here, so it stays 0.
	 */
	private int slot;

	/** 
	 * create the objects of all possible types of ML external contact card 
	 */
	static{
		// Builds CC-1 to CC-4 once, with idx 1 stored at position 0.
		for (int idx=1; idx <= NUM_OF_EXT_CONT; idx++){
			CCs[idx-1] = new ExtContAid(idx);
			CCs[idx-1].setPrefix(AIDPrefix.CC);
		}
	}
	
	/**
	 * an access method to the specific type of external contact card object 
	 */
	public static ExtContAid CC(int idx){
		
		try{
			return CCs[idx-1];
		}
		catch(ArrayIndexOutOfBoundsException e){
			
			throw new InternalSoftwareException("CC-"+idx+" is not a valid Aid");		
		}
	}

	/**
	 * Returns the shared array itself, all four cards including those beyond NUM_OF_EXT_CONT_60.
	 */
	public static CAid[] getAIDList() {
		return CCs;
	}

/**
 * Construct an External contacts card object
 */
private ExtContAid(int idx){
	
	super(AIDType.CONT, idx);
}

}
