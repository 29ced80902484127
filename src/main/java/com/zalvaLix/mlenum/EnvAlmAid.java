/*
 * Creates, when the class loads, 4 single-index EC identifiers and 100 two-index ECCPE identifiers
 * of type ENV. It keeps them both in per-kind arrays for numbered lookup and in one combined array
 * for listing.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.InternalSoftwareException;

public class EnvAlmAid extends Aid{
    public static final int NUM_OF_EXT_ALM_CO = 4;
    public static final int NUM_OF_EXT_ALM_60 = 2;
    public static final int NUM_OF_EXT_ALM_50 = 1;
    public static final int NUM_OF_EXT_ALM_CPE = 100;
    /**
     * Gives 104 entries: AllECs positions 0 to 3 hold EC 1 to 4, and positions 4 to 103 hold ECCPE
     * 1 to 100.
     */
    public static final int NUM_OF_EXT_ALM = NUM_OF_EXT_ALM_CO + NUM_OF_EXT_ALM_CPE;

    private static EnvAlmAid[] ECs = new EnvAlmAid[NUM_OF_EXT_ALM_CO];
    private static EnvAlmAid[] ECCPEs = new EnvAlmAid[NUM_OF_EXT_ALM_CPE];
	// EC entries first, followed by the ECCPE entries
	private static EnvAlmAid[] AllECs = new EnvAlmAid[NUM_OF_EXT_ALM];

	private int slot;

	static{
		int j = 0;
		for(int i = 0; i < NUM_OF_EXT_ALM_CO; i++){
			ECs[i] = new EnvAlmAid(i + 1);
			ECs[i].setPrefix(AIDPrefix.EC);
			AllECs[j++] = ECs[i];
		}

		for(int i = 0; i < NUM_OF_EXT_ALM_CPE; i++){
			// Every ECCPE gets second index 1, so ECCPE 7 is built as (7, 1).
			ECCPEs[i] = new EnvAlmAid(i + 1,1);
			ECCPEs[i].setPrefix(AIDPrefix.ECCPE);
			AllECs[j++] = ECCPEs[i];
		}
	}
	
   public static EnvAlmAid EC(int idx){
      try{
         return ECs[idx-1];
      }
      catch(ArrayIndexOutOfBoundsException e){
         throw new InternalSoftwareException("EC-" + idx + " is not a valid Aid");
      }
   }

    /**
     * idx is 1-based, from 1 to 100; any other value raises InternalSoftwareException naming the
     * bad number.
     */
    public static EnvAlmAid ECCPE(int idx){
        try{
            return ECCPEs[idx-1];
        }
        catch(ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException("ECCPE-" + idx + " is not a valid Aid");
        }
    }

	public static CAid[] getAIDList(){
		return AllECs;
	}
   
   private EnvAlmAid(int idx) {
      super(AIDType.ENV,idx);
   }

    private EnvAlmAid(int idx1, int idx2) {
        super(AIDType.ENV,idx1,idx2);
    }
}
