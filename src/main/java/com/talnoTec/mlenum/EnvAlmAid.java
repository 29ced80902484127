/*
 * Creates the environmental alarm access identifiers when the class loads: 4 single-index EC
 * entries and 128 two-index ECCPE entries, all also gathered in one combined array. EC and ECCPE
 * look entries up by 1-based number and turn out-of-range numbers into InternalSoftwareException,
 * and getAIDList returns the combined array.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.util.InternalSoftwareException;

//----------------------------------------------------------------------------------
public class EnvAlmAid extends Aid {
//----------------------------------------------------------------------------------

	public final static int NUM_OF_EXT_ALM_CO=4;
	public final static int NUM_OF_EXT_ALM_60=2;
	public final static int NUM_OF_EXT_ALM_50=1;
	/**
	 * Sizes ECCPEs, so ECCPE(1) to ECCPE(128) are valid.
	 */
	public final static int NUM_OF_EXT_ALM_CPE=128;
	
	/**
	 * 4 + 128 = 132, the length of AllECs.
	 */
	public final static int NUM_OF_EXT_ALM=NUM_OF_EXT_ALM_CO+NUM_OF_EXT_ALM_CPE;
	
	
	private static EnvAlmAid [] ECs = new EnvAlmAid[NUM_OF_EXT_ALM_CO];
	private static EnvAlmAid [] ECCPEs = new EnvAlmAid[NUM_OF_EXT_ALM_CPE];
	/**
	 * EC entries sit at positions 0 to 3 and ECCPE entries at 4 to 131. getAIDList returns this
	 * array itself, not a copy.
	 */
	private static EnvAlmAid [] AllECs = new EnvAlmAid[NUM_OF_EXT_ALM];


	private int slot; //my slot number

	//----------------------------------------------------------------------------------
	static {
		// Both loops share this counter, so the ECCPE entries continue in AllECs right after the
		// four EC entries.
		int index=0;
		for (int e=0;e<NUM_OF_EXT_ALM_CO;e++){
			ECs[e]=new EnvAlmAid(e+1);
			ECs[e].setPrefix(AIDPrefix.EC);
			AllECs[index++]=ECs[e];
		}

		for (int e=0;e<NUM_OF_EXT_ALM_CPE;e++){
			// The second index is fixed at 1 for every ECCPE entry.
			ECCPEs[e]=new EnvAlmAid(e+1,1);
			ECCPEs[e].setPrefix(AIDPrefix.ECCPE);
			AllECs[index++]=ECCPEs[e];
		}

	}

	//----------------------------------------------------------------------------------
	public static EnvAlmAid EC(int idx){
		//----------------------------------------------------------------------------------
		try{
			// EC(1) returns ECs[0]; EC(0) or EC(5) reach the catch.
			return ECs[idx-1];
		} catch (ArrayIndexOutOfBoundsException e){
			throw new InternalSoftwareException("EC-"+idx+ " is not a valid Aid");
		}

	}

	//----------------------------------------------------------------------------------
	public static EnvAlmAid ECCPE(int idx){
		//----------------------------------------------------------------------------------
		try{
			// ECCPE(128) returns ECCPEs[127]; ECCPE(0) or ECCPE(129) throw
			// InternalSoftwareException.
			return ECCPEs[idx-1];
		} catch (ArrayIndexOutOfBoundsException e){
			throw new InternalSoftwareException("ECCPE-"+idx+ " is not a valid Aid");
		}

	}

	//----------------------------------------------------------------------------------
	private EnvAlmAid(int idx) {
		//----------------------------------------------------------------------------------
		super(AIDType.ENV, idx);
	}

	//----------------------------------------------------------------------------------
	private EnvAlmAid(int idx, int subIdx) {
		//----------------------------------------------------------------------------------
		super(AIDType.ENV, idx, subIdx);
	}

	//----------------------------------------------------------------------------------
	public static CAid[] getAIDList() {
		//----------------------------------------------------------------------------------
		return AllECs;
	}
}
