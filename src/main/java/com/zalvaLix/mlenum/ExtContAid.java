/*
 * Creates four CC identifiers of type CONT at class load and returns them by 1-based number,
 * raising InternalSoftwareException for anything outside 1 to 4. It also exposes the whole array
 * as a list of CAid.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.InternalSoftwareException;

public class ExtContAid extends Aid {

    public static final int NUM_OF_EXT_CONT = 4;
	public static final int NUM_OF_EXT_CONT_60 = 1;

	private static ExtContAid[] CCs = new ExtContAid[NUM_OF_EXT_CONT];

	private int slot;

	static{
		// The loop starts at 1, so i is already the identifier number and i-1 is the array
		// position.
		for(int i = 1; i <= NUM_OF_EXT_CONT; i++){
			CCs[i-1] = new ExtContAid(i);
			CCs[i-1].setPrefix(AIDPrefix.CC);
		}
	}
	
	public static ExtContAid CC(int idx){
		try{
			return CCs[idx-1];
		}
		catch(ArrayIndexOutOfBoundsException e){
			throw new InternalSoftwareException("CC-" + idx + " is not a valid Aid");
		}
	}

	public static CAid[] getAIDList(){
		return CCs;
	}

	private ExtContAid(int idx) {
		super(AIDType.CONT,idx);
	}

}
