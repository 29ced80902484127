/*
 * Builds a fixed cache of T1, T3, T1-channel and DSX1 facility identifiers once, in the static
 * initializer, and hands out those shared instances through 1-based static lookups. Every array
 * slot is filled before any lookup can run, so repeated lookups return the cached objects rather
 * than new ones. Each lookup turns an out-of-range index into an InternalSoftwareException naming
 * the rejected identifier. The get methods expose the cached arrays.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.util.InternalSoftwareException;

public class DSFacilityAid extends PortFacilityAid {

	/** number of T3 ports in the *indivisible* MetaLIGHT h/w */
	public final static int NOF_T3_PORTS   =  1;
	/** number of T1 channels on a T3 port */
	public final static int NOF_T1_CHANNS  = 28;
	/** number of T1 ports in the *indivisible* MetaLIGHT h/w */
	public final static int NOF_T1_PORTS   =  4;
	/** number of CES ports in the *indivisible* MetaLIGHT h/w */
	public final static int NOF_CES_PORTS  =   1;
	/* number of DSx ports group in the *indivisible* MetaLIGHT h/w */
	public static final int NOF_DSX_PORTS = 4;
	
	private static DSFacilityAid[]    T1s;
	private static DSFacilityAid[]    T3s;
	/**
	 * Indexed [T3 port][channel], 1 by 28; each entry has type T1 but, as the loop below sets it,
	 * the T3 prefix.
	 */
	private static DSFacilityAid[][]  T1_CHANNELS;
	/**
	 * DSX1 identifiers indexed [port][channel], one port with four channels, filled by the last
	 * loop of the static block.
	 */
	private static DSFacilityAid[][]  DSx1;
	
	static {
		T1s           = new DSFacilityAid  [NOF_T1_PORTS                      ];
		T3s           = new DSFacilityAid  [NOF_T3_PORTS                      ];
		T1_CHANNELS = new DSFacilityAid[NOF_T3_PORTS][NOF_T1_CHANNS]; 
		DSx1 = new DSFacilityAid[1][4]; 
		
		for (int i = 0; i < NOF_T3_PORTS ; i++)
		{
			// Indices are stored 1-based (i+1) while the arrays are 0-based, which is why every
			// lookup subtracts one.
			T3s[i]           = new DSFacilityAid  (AIDType.T3,i+1);
			T3s[i].setPrefix(AIDPrefix.T3);
		}
			
		for (int i = 0; i < NOF_T1_PORTS ; i++)
		{
			T1s[i]         = new DSFacilityAid  (AIDType.T1,i+1);
			T1s[i].setPrefix(AIDPrefix.T1);
		}
				
		for (int i = 0; i < NOF_T3_PORTS ; i++)
			for (int j = 0; j < NOF_T1_CHANNS; j++)
			{
				T1_CHANNELS[i][j] = new DSFacilityAid (AIDType.T1,i+1,j+1);
				T1_CHANNELS[i][j].setPrefix(AIDPrefix.T3);
			}
				
		for (int i = 0; i < 1   ; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				DSx1[i][j] = new DSFacilityAid (AIDType.DSX1,i+1,j+1);
				DSx1[i][j].setPrefix(AIDPrefix.DSX1);
			}
		}
	}
	
	
	/** 1 based indexing */  
	public static DSFacilityAid T1(int t1Port)  {
		try   {
			// T1(0) reads index -1 and T1(5) reads index 4 of a 4-slot array; both throw, are
			// caught, and fall through to the exception below.
			return T1s[t1Port-1];
			}
		catch (ArrayIndexOutOfBoundsException e){}
		throw new InternalSoftwareException(AIDPrefix.T1+"-"+t1Port+" is not a valid Aid");
		}
	
	/** 1 based indexing */
	public static DSFacilityAid T1(int t3Port,int channel)  {
		try   {
			return T1_CHANNELS[t3Port-1][channel-1];
			}
		catch (ArrayIndexOutOfBoundsException e){}
		throw new InternalSoftwareException(AIDPrefix.T3+"-"+t3Port+"-"+channel+" is not a valid Aid");
		}	
	
	
	public static DSFacilityAid T3(int t3Port) {
		try {
			return T3s[t3Port-1];
			}
		catch (ArrayIndexOutOfBoundsException e){}
		throw new InternalSoftwareException(AIDPrefix.T3+"-"+t3Port+" is not a valid Aid");
		}
	
	/** 1 based indexing */
	public static DSFacilityAid DSx1(int dsxPort,int channel)  {
		try   {
			return DSx1[dsxPort-1][channel-1];
			}
		catch (ArrayIndexOutOfBoundsException e){}
		throw new InternalSoftwareException(AIDPrefix.DSX1+"-"+dsxPort+"-"+channel+" is not a valid Aid");
		}

	
	/** 
     * @return all T1 ports
     */
	public static DSFacilityAid[] getT1Ports () 
	{
		// Returns the cached array itself, so writes into it change what T1() later returns.
		return T1s;
	}
	
	/** 
     * @return all T3 ports
     */
	public static DSFacilityAid[] getT3Ports () 
	{
		return T3s;
	}
	

	/** 
     * @return all T1 channels
     */
	public static DSFacilityAid[] getT1Channels () 
	{
		// A fresh flat array of 28 × 1 = 28 entries; row i is copied to offset i*28, so channel c
		// of T3 port p lands at (p-1)*28 + (c-1).
		DSFacilityAid[] aids = new DSFacilityAid[NOF_T1_CHANNS *  NOF_T3_PORTS];
		
		for (int i = 0; i < NOF_T3_PORTS; i++)
			System.arraycopy(T1_CHANNELS[i],0,aids,i*NOF_T1_CHANNS , NOF_T1_CHANNS);
		return aids;
	}
	

	private DSFacilityAid (AIDType type,int index1) 
	{
		    super(type,index1);
	}

		private DSFacilityAid (AIDType type,int index1,int index2) 
		{
			    super(type,index1,index2);
		}

}
