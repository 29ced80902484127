/*
 * Builds a fixed registry of equipment identifiers of type EQPT once, when the class loads, and
 * returns the same shared instances from static lookups. Single units get one instance with no
 * index; numbered units get one per number starting at 1, and SFPs carry two indexes. Each
 * instance's prefix is set right after construction in the static block. Lookups subtract 1 to
 * turn a caller's number into an array position.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.util.InternalSoftwareException;

public class EQPTAid extends Aid {

	public static final int NOF_MLU = 4;
	public static final int NOF_MLU_DUAL_SDU = 2;
	

	public static final int NOF_SDU = 2;
	public static final int NOF_CPE = 100;
	public static final int NOF_CPE_130 = 16;
	public static final int NOF_CPE_50 = 1;
	
	
	public static final int NOF_SFP = 2;
	public static final int NOF_SFP_60 = 1;
	public static final int NOF_SFP_650S = NOF_SFP; 
	public static final int NOF_PFU_60 = 1;
	public static final int NOF_PFU = 8;
	/**
	 * Equals 16, so the PFUs array and PFU accept numbers 1 to 16.
	 */
	public static final int NOF_PFU_DUAL_SDU = NOF_PFU*2;
        
	private static EQPTAid BPL;
	private static EQPTAid FCM;
	private static EQPTAid[] MLUs = new EQPTAid[NOF_MLU];
	private static EQPTAid PFM;
	private static EQPTAid RLM;
	private static EQPTAid SCM;
	private static EQPTAid ML50;
	private static EQPTAid ML60;

	private static EQPTAid[] SDUs = new EQPTAid[NOF_SDU];
	private static EQPTAid[] CPEs = new EQPTAid[NOF_CPE];
	private static EQPTAid[][] SFPs = new EQPTAid[NOF_SDU][NOF_SFP];
	private static EQPTAid[] PFUs = new EQPTAid[NOF_PFU_DUAL_SDU];
        
	static {
		BPL = new EQPTAid(AIDType.EQPT);
		BPL.setPrefix(AIDPrefix.BPL);
		
		FCM = new EQPTAid(AIDType.EQPT);
		FCM.setPrefix(AIDPrefix.FCM);
		
				
		PFM = new EQPTAid(AIDType.EQPT);
		PFM.setPrefix(AIDPrefix.PFM);
		
		RLM = new EQPTAid(AIDType.EQPT);
		RLM.setPrefix(AIDPrefix.RLM);
		
		
		SCM = new EQPTAid(AIDType.EQPT);
		SCM.setPrefix(AIDPrefix.SCM);
                
		ML50 = new EQPTAid(AIDType.EQPT);
		ML50.setPrefix(AIDPrefix.ML50);
                
		ML60 = new EQPTAid(AIDType.EQPT);
		ML60.setPrefix(AIDPrefix.ML60);

		for(int i = 0; i < NOF_MLU; i++){
			// Built with i+1, so MLUs[0] is MLU 1.
			MLUs[i] = new EQPTAid(AIDType.EQPT, i+1);
			MLUs[i].setPrefix(AIDPrefix.MLU);
		}
		
		for(int i = 0; i < NOF_SDU; i++){
			SDUs[i] = new EQPTAid(AIDType.EQPT, i+1);
			SDUs[i].setPrefix(AIDPrefix.SDU);
		}
		
		for(int i = 0; i < NOF_CPE; i++){
			CPEs[i] = new EQPTAid(AIDType.EQPT, i+1);
			CPEs[i].setPrefix(AIDPrefix.CPE);
		}
		
		for(int i = 0; i < NOF_SDU; i++){
			for(int j = 0; j < NOF_SFP; j++){
				// SFPs[1][0] is built with indexes (2, 1), matching the 1-based arguments that SFP
				// takes.
				SFPs[i][j] = new EQPTAid(AIDType.EQPT, i+1, j+1);
				SFPs[i][j].setPrefix(AIDPrefix.SFP);
			}
		}
		
		for(int i = 0; i < NOF_PFU_DUAL_SDU; i++){
			PFUs[i] = new EQPTAid(AIDType.EQPT, i+1);
			PFUs[i].setPrefix(AIDPrefix.PFU);
		}
	}
	
	public static EQPTAid BPL(){
		return BPL;
	}
	
	public static EQPTAid FCM(){
		return FCM;
	}
	
	/**
	 * SFP(2, 1) reads SFPs[1][0]. This method and PFU have no catch, so out-of-range numbers
	 * surface as ArrayIndexOutOfBoundsException.
	 */
	public static EQPTAid SFP(int slot, int dap){
		return SFPs[slot - 1][dap - 1];
	}
	
	public static EQPTAid PFU(int slot){
		return PFUs[slot - 1];
	}

        
        /**
         * Valid modules are 1 to 4. MLU(5) turns the array error into an InternalSoftwareException
         * reading MLU-5 is not a valid Aid.
         */
        public static EQPTAid MLU(int module) {
		try {
			return MLUs[module - 1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException("MLU-" + module + " is not a valid Aid");
		}
        }
        
        public static EQPTAid PFM(){
		return PFM;
	}
        
        public static EQPTAid RLM(){
		return RLM;
	}
        
        public static EQPTAid SCM(){
		return SCM;
	}
        
        public static EQPTAid ML50(){
		return ML50;
	}
        
        public static EQPTAid ML60(){
		return ML60;
	}

	public static EQPTAid SDU(int intNumber) {
		try {
			return SDUs[intNumber-1];
		} catch (ArrayIndexOutOfBoundsException e) { 
			throw new InternalSoftwareException("SDU-" + intNumber + " is not a valid Aid");
		}
	}
	
	/**
	 * Accepts 1 to 100, matching NOF_CPE.
	 */
	public static EQPTAid CPE(int intNumber) {
		try {
			return CPEs[intNumber-1];
		} catch (ArrayIndexOutOfBoundsException e) { 
			throw new InternalSoftwareException("CPE-" + intNumber + " is not a valid Aid");
		}
	}

	/**
	 * The constructors are private, so the instances built above are the only ones, and each
	 * overload sets how many indexes the identifier carries.
	 */
	private EQPTAid(AIDType type) {
		super(type);
	}

	private EQPTAid(AIDType type, int index1) {
		super(type,index1);
	}

	private EQPTAid(AIDType type, int index1, int index2) {
		super(type,index1,index2);
	}

}
