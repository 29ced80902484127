/*
 * Creates the equipment access identifiers once, when the class loads. Single units get no index,
 * MLU, SDU, CPE and PFU units get one 1-based index, and each SFP gets an SDU slot plus a port.
 * Accessors map 1-based numbers to array positions. MLU, SDU and CPE turn an out-of-range number
 * into InternalSoftwareException, while SFP and PFU let the array exception through. The private
 * constructors mean no other instances exist.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.talnoTec.util.InternalSoftwareException;

//----------------------------------------------------------------------------------
public class EQPTAid extends Aid {
//----------------------------------------------------------------------------------
	
	public final static int NOF_MLU=4;
	public final static int NOF_MLU_DUAL_SDU=2;
	/**
	 * Sizes SDUs and the first dimension of SFPs, so SDU and SFP slot numbers run from 1 to 2.
	 */
	public final static int NOF_SDU=2;
	/**
	 * Sizes CPEs, so CPE(1) to CPE(128) are valid.
	 */
	public final static int NOF_CPE=128;
	public final static int NOF_CPE_130=16;
	public final static int NOF_CPE_50=1;
	public final static int NOF_CPE_400=64;
	/**
	 * Second dimension of SFPs: ports 1 to 8 exist for each SDU slot.
	 */
	public final static int NOF_SFP=8;
	public final static int NOF_SFP_DEFAULT=2;
	public final static int NOF_SFP_60=1;
	public final static int NOF_SFP_650S=2;
	public final static int NOF_SFP_400=4;
	public final static int NOF_SFP_400G=8;
	public final static int NOF_PFU_60=1;
	public final static int NOF_PFU_2=2;
	public final static int NOF_PFU=8;
	public final static int NOF_PFU_DUAL_SDU=16;
	public final static int NOF_PFU_SDU_44X=16;
	/**
	 * Sizes PFUs and is the largest of the PFU counts above, so PFU(1) to PFU(32) all resolve.
	 */
	public final static int NOF_PFU_SDU_45X=32;
	
	
	/**
	 * These single-unit identifiers stay null until the static block below assigns them. Nothing
	 * else in the class reassigns them.
	 */
	private static EQPTAid BPL;
	private static EQPTAid FCM;
	/**
	 * Index m holds MLU m+1.
	 */
	private static EQPTAid [] MLUs = new EQPTAid [NOF_MLU];
	private static EQPTAid PFM;
	private static EQPTAid RLM;
	private static EQPTAid SCM;
	private static EQPTAid ML50;
	private static EQPTAid ML60;
	private static EQPTAid ML70;
	private static EQPTAid ML500;
	private static EQPTAid ML2300;
	private static EQPTAid MLE;
	/**
	 * Index s holds SDU s+1.
	 */
	private static EQPTAid [] SDUs = new EQPTAid [NOF_SDU];
	/**
	 * Index c holds CPE c+1.
	 */
	private static EQPTAid [] CPEs = new EQPTAid [NOF_CPE];
	/**
	 * SFPs[s][p] holds the identifier for SDU slot s+1 and port p+1; the static block builds all
	 * 16 entries.
	 */
	private static EQPTAid [][] SFPs = new EQPTAid [NOF_SDU][NOF_SFP];
	/**
	 * Index s holds PFU s+1.
	 */
	private static EQPTAid [] PFUs = new EQPTAid [NOF_PFU_SDU_45X];
	
	//----------------------------------------------------------------------------------
	public static EQPTAid BPL(){
		// Returns the shared instance built in the static block, which has completed before any
		// outside caller reaches this method.
		return BPL;
	}
	
	//----------------------------------------------------------------------------------
	public static EQPTAid FCM(){
		return FCM;
	}
	
	//----------------------------------------------------------------------------------
	public static EQPTAid SFP(int slot,int port){
		// Both arguments are 1-based: SFP(2,3) reads SFPs[1][2], the entry built with indices 2
		// and 3. A slot outside 1..2 or a port outside 1..8 raises ArrayIndexOutOfBoundsException
		// straight to the caller.
		return SFPs[slot-1][port-1];
	}
	
	
	//----------------------------------------------------------------------------------
	public static EQPTAid PFU(int slot){
		// PFU(1) returns PFUs[0]; numbers outside 1..32 raise ArrayIndexOutOfBoundsException to
		// the caller.
		return PFUs[slot-1];
	}
	
	//----------------------------------------------------------------------------------
	static {
		// Static initializers run in textual order, so the arrays declared above already exist
		// here. Each identifier has its prefix set right after it is constructed.
		BPL = new EQPTAid(AIDType.EQPT);
		BPL.setPrefix(AIDPrefix.BPL);
		
		FCM = new EQPTAid(AIDType.EQPT);
		FCM.setPrefix(AIDPrefix.FCM);
		
		PFM = new EQPTAid(AIDType.EQPT);
		PFM.setPrefix(AIDPrefix.PFM);
		
		RLM =new EQPTAid(AIDType.EQPT);
		RLM.setPrefix(AIDPrefix.RLM);
		
		SCM =new EQPTAid(AIDType.EQPT);
		SCM.setPrefix(AIDPrefix.SCM);
		
		ML50 = new EQPTAid(AIDType.EQPT);
		ML50.setPrefix(AIDPrefix.ML50);
		
		ML60 = new EQPTAid(AIDType.EQPT);
		ML60.setPrefix(AIDPrefix.ML60);
		
		ML70 = new EQPTAid(AIDType.EQPT);
		ML70.setPrefix(AIDPrefix.ML70);
		
		ML500 = new EQPTAid(AIDType.EQPT);
		ML500.setPrefix(AIDPrefix.ML500);
		
		ML2300 = new EQPTAid(AIDType.EQPT);
		ML2300.setPrefix(AIDPrefix.ML2300);
		
		MLE = new EQPTAid(AIDType.EQPT);
		MLE.setPrefix(AIDPrefix.MLE);
		
		// Each MLU carries its 1-based slot as its index, so MLUs[0] is built with 1.
		for (int m=0;m<NOF_MLU;m++){
			MLUs[m]=new EQPTAid(AIDType.EQPT, m+1);
			MLUs[m].setPrefix(AIDPrefix.MLU);
		}

		for (int s=0;s<NOF_SDU;s++){
			SDUs[s]=new EQPTAid(AIDType.EQPT, s+1);
			SDUs[s].setPrefix(AIDPrefix.SDU);
		}
	
		// All 128 CPE identifiers are built here, so later lookups only index the array.
		for (int c=0;c<NOF_CPE;c++){
			CPEs[c]=new EQPTAid(AIDType.EQPT, c+1);
			CPEs[c].setPrefix(AIDPrefix.CPE);
		}
		
		// The nested loop covers every pair of SDU slot and SFP port: 2 × 8 = 16 identifiers.
		for (int s=0;s<NOF_SDU;s++) 
		for (int p=0;p<NOF_SFP;p++){		
			// Uses the two-index constructor, with s+1 as the SDU slot and p+1 as the port.
			SFPs[s][p] = new EQPTAid(AIDType.EQPT, s+1,p+1);
			SFPs[s][p].setPrefix(AIDPrefix.SFP);
		}
		
		// The loop bound matches the PFUs array size, so every entry is filled.
		for (int s=0;s<NOF_PFU_SDU_45X;s++){
			PFUs[s]=new EQPTAid(AIDType.EQPT, s+1);
			PFUs[s].setPrefix(AIDPrefix.PFU);
		}
			
	}

	//----------------------------------------------------------------------------------
	public static EQPTAid MLU(int slot) {
	//----------------------------------------------------------------------------------	
		try{
			// MLU(1) returns MLUs[0]; MLU(0) or MLU(5) land in the catch.
			return MLUs[slot-1];
		}
		catch(ArrayIndexOutOfBoundsException e){
			// Turns the array error into InternalSoftwareException, naming the requested slot.
			throw new InternalSoftwareException("MLU-"+slot+" is not a valid Aid");
		}
	}
	
	//----------------------------------------------------------------------------------
	public static EQPTAid PFM() {
	//----------------------------------------------------------------------------------	
		return PFM;
	}
	
	//----------------------------------------------------------------------------------
	public static EQPTAid RLM() {
	//----------------------------------------------------------------------------------	
		return RLM;
	}
	
	//----------------------------------------------------------------------------------
	public static EQPTAid SCM() {
	//----------------------------------------------------------------------------------	
		return SCM;
	}

	
	//----------------------------------------------------------------------------------
	public static EQPTAid ML50() {
	//----------------------------------------------------------------------------------	
		return ML50;
	}
	
	//----------------------------------------------------------------------------------
	public static EQPTAid ML60() {
	//----------------------------------------------------------------------------------	
		return ML60;
	}
	
	//----------------------------------------------------------------------------------
	public static EQPTAid ML70() {
	//----------------------------------------------------------------------------------	
		return ML70;
	}
	
	//----------------------------------------------------------------------------------
	public static EQPTAid ML500() {
	//----------------------------------------------------------------------------------	
		return ML500;
	}
	
	//----------------------------------------------------------------------------------
	public static EQPTAid ML2300() {
	//----------------------------------------------------------------------------------	
		return ML2300;
	}
	
	//----------------------------------------------------------------------------------
	public static EQPTAid MLE() {
	//----------------------------------------------------------------------------------	
		return MLE;
	}

	
	//----------------------------------------------------------------------------------
	public static EQPTAid SDU(int slot) {
	//----------------------------------------------------------------------------------
		try{
		// Same 1-based mapping: SDU(2) returns SDUs[1], while SDU(3) ends in the exception below.
		return SDUs[slot-1];
		} catch (ArrayIndexOutOfBoundsException e){
			throw new InternalSoftwareException("SDU-"+slot+ " is not a valid Aid");
		}
	}
	
	//----------------------------------------------------------------------------------
	public static EQPTAid CPE(int slot) {
	//----------------------------------------------------------------------------------
		try{
			// CPE(128) returns CPEs[127], the last entry; CPE(0) or CPE(129) throw
			// InternalSoftwareException.
			return CPEs[slot-1];
			} catch (ArrayIndexOutOfBoundsException e){
				throw new InternalSoftwareException("CPE-"+slot+ " is not a valid Aid");
			}	
	}
	
	
	//----------------------------------------------------------------------------------
	private EQPTAid(AIDType type) {//Non-specific subtype. For single units such as BPL and FCM
	//----------------------------------------------------------------------------------
		super(type);
	}
	
	//----------------------------------------------------------------------------------
	private EQPTAid(AIDType type, int index1) {//Specific subtype. For MLU, SDU, CPE, PFU
	//----------------------------------------------------------------------------------
		super(type, index1);
	}
	
	//----------------------------------------------------------------------------------
	private EQPTAid(AIDType type, int index1,int index2) {//Specific subtype. For SFP 
		//----------------------------------------------------------------------------------
			super(type, index1,index2);
		}
}
