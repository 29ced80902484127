/*
 * Builds every equipment AID once at class load and serves the shared instances through static
 * accessors. There are nine unindexed AIDs, each with its own prefix; 1-based arrays of MLU, SDU,
 * CPE and PFU AIDs; and an SDU-by-SFP grid of two-index SFP AIDs. MLU, SDU and CPE turn an
 * out-of-range slot into an InternalSoftwareException, while SFP and PFU let
 * ArrayIndexOutOfBoundsException escape. The constructors are private, so no other instances
 * exist.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.belreNex.util.InternalSoftwareException;

public class EQPTAid extends Aid
{
	// Constants
	public static final int		NOF_MLU 			= 4;
	/**
	 * 4 / 2 = 2.
	 */
	public static final int		NOF_MLU_DUAL_SDU 	= NOF_MLU/2;
	public static final int		NOF_SDU 			= 2;
	public static final int     NOF_CPE				= 128;
	/**
	 * 128 / 8 = 16.
	 */
	public static final int     NOF_CPE_130			= NOF_CPE/8;    
	public static final int     NOF_CPE_50			= 1;    
	/**
	 * 128 / 2 = 64.
	 */
	public static final int     NOF_CPE_400			= NOF_CPE/2; 
	public static final int		NOF_SFP				= 8;
	public static final int		NOF_SFP_DEFAULT		= 2;
	public static final int		NOF_SFP_60			= 1;
	public static final int		NOF_SFP_650S		= 2;
	/**
	 * 8 / 2 = 4.
	 */
	public static final int		NOF_SFP_400			= NOF_SFP/2;
	public static final int		NOF_SFP_400G		= NOF_SFP;
	public static final int		NOF_PFU_60			= 1;
	public static final int		NOF_PFU				= 8;
	/**
	 * 8 * 2 = 16.
	 */
	public static final int		NOF_PFU_DUAL_SDU 	= NOF_PFU*2;
	public static final int		NOF_PFU_SDU_4XX 	= NOF_PFU_DUAL_SDU;
	/**
	 * 16 * 2 = 32. This sizes the PFU table, so PFU(1) through PFU(32) are valid.
	 */
	public static final int		NOF_PFU_SDU_45X 	= NOF_PFU_DUAL_SDU*2;

	// ------ Static initialization ----------------------------------------------------------

	private static EQPTAid BPL, FCM, PFM, RLM, SCM, ML50, ML60, ML70, ML500;
	private static EQPTAid [] MLUs   	= new EQPTAid[NOF_MLU];
	private static EQPTAid [] SDUs   	= new EQPTAid[NOF_SDU];
	private static EQPTAid [] CPEs   	= new EQPTAid[NOF_CPE];
	/**
	 * Indexed [SDU slot - 1][SFP port - 1], 2 by 8, giving 16 AIDs.
	 */
	private static EQPTAid [][] SFPs 	= new EQPTAid[NOF_SDU][NOF_SFP];
	/**
	 * Sized by the largest PFU count, 32, not by NOF_PFU.
	 */
	private static EQPTAid [] PFUs 	 	= new EQPTAid[NOF_PFU_SDU_45X];
	
	/**
	 * Static initializers run in textual order, so the arrays declared above already exist when
	 * this block fills them.
	 */
	static
	{
		int i,j;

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
		
		ML70 = new EQPTAid(AIDType.EQPT);
		ML70.setPrefix(AIDPrefix.ML70);
		
		ML500 = new EQPTAid(AIDType.EQPT);
		ML500.setPrefix(AIDPrefix.ML500);

		for (i = 0; i < NOF_MLU; i++)
		{
			MLUs[i]   = new EQPTAid(AIDType.EQPT, i+1); 
			MLUs[i].setPrefix(AIDPrefix.MLU);           
		}
		
		for (i = 0; i < NOF_SDU; i++)
		{
			SDUs[i]   = new EQPTAid(AIDType.EQPT, i+1); 
			SDUs[i].setPrefix(AIDPrefix.SDU);           
		}

		for (i = 0; i < NOF_CPE; i++)
		{
			CPEs[i]   = new EQPTAid(AIDType.EQPT, i+1); 
			CPEs[i].setPrefix(AIDPrefix.CPE);           
		}
		
		for (i=0; i<NOF_SDU; i++)
		{
			for( j=0; j<NOF_SFP; j++)
			{
				// The first index is the SDU slot and the second the SFP port, both 1-based;
				// SFPs[1][7] gets indexes 2 and 8.
				SFPs[i][j]   = new EQPTAid(AIDType.EQPT, i+1, j+1); 
				SFPs[i][j].setPrefix(AIDPrefix.SFP);           
			}
		}

		for( j=0; j<NOF_PFU_SDU_45X; j++)
		{
			PFUs[j]   = new EQPTAid(AIDType.EQPT, j+1); 
			PFUs[j].setPrefix(AIDPrefix.PFU);           
		}
	}
	
	// ------ Static methods -----------------------------------------------------------------

	public static EQPTAid BPL()
	{
		return BPL;
	}
	
	public static EQPTAid FCM()
	{
		return FCM;
	}
	
	public static EQPTAid SFP(int slot, int port)
	{
		// SFP(2, 8) returns SFPs[1][7]; a slot outside 1..2 or a port outside 1..8 throws an
		// uncaught ArrayIndexOutOfBoundsException.
		return SFPs[slot-1][port-1];
	}
	
	public static EQPTAid PFU(int slot)
	{
		// Valid slots are 1 to 32; others throw ArrayIndexOutOfBoundsException.
		return PFUs[slot-1];
	}

	public static EQPTAid MLU(int slot)
	{
		try
		{
			// Valid slots are 1 to 4; MLU(5) becomes InternalSoftwareException "MLU-5 is not a
			// valid Aid".
			return MLUs[slot-1];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new InternalSoftwareException("MLU-"+slot+" is not a valid Aid");
		}
	}
	
	public static EQPTAid PFM()
	{
		return PFM;
	}
	
	public static EQPTAid RLM()
	{
		return RLM;
	}
	
	public static EQPTAid SCM()
	{
		return SCM;
	}
	
	public static EQPTAid ML50()
	{
		return ML50;
	}
	
	public static EQPTAid ML60()
	{
		return ML60;
	}
	
	public static EQPTAid ML70()
	{
		return ML70;
	}
	
	public static EQPTAid ML500()
	{
		return ML500;
	}
	
	public static EQPTAid SDU(int slot)
	{
		try
		{
			// Valid slots are 1 to 2.
			return SDUs[slot-1];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new InternalSoftwareException("SDU-"+slot+" is not a valid Aid");
		}
	}
	
	public static EQPTAid CPE(int slot)
	{
		try
		{
			// Valid slots are 1 to 128.
			return CPEs[slot-1];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new InternalSoftwareException("CPE-"+slot+" is not a valid Aid");
		}
	}
	
	// constructor - no index
	private EQPTAid(AIDType type)
	{
		// Unindexed form, used for BPL, FCM, PFM, RLM, SCM and the ML constants.
		super(type);
	}
	// constructor - single index
	private EQPTAid(AIDType type, int index1)
	{
		super(type, index1);
	}

	// constructor - 2 index attributes
	private EQPTAid(AIDType type, int index1, int index2)
	{
		// Two-index form, used only for the SFP grid.
		super(type, index1, index2);
	}
}
