/*
 * Caches one port address per PFU and port in a 32 by 8 table filled at class load. MLP and
 * valueOf both hand out these shared instances instead of creating new ones, so equal addresses
 * are the same object. Indices are 1-based for callers and shifted to 0-based for the table.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.util.Tokenizer;
import com.talnoTec.util.InternalSoftwareException;

public class PFUPortAid extends Aid{
	public static final int NOF_PORT_PER_PFU=8;
	private int eqpt;
	/**
	 * Row index is the PFU number minus one, column index is the port number minus one.
	 */
	private static PFUPortAid ports[][]=new PFUPortAid[32][NOF_PORT_PER_PFU];
	
	static {
		for(int i=0; i<32; i++)
			for(int j=0; j<NOF_PORT_PER_PFU; j++){
				ports[i][j] = new PFUPortAid(AIDType.EQPT,(i+1),(j+1));
				ports[i][j].setPrefix(AIDPrefix.PFU);
			}
	}
	
	public static PFUPortAid MLP(int eqpt, int port)
	{
		try
		{
			// For example MLP(3, 5) returns ports[2][4]; MLP(0, 1) or MLP(1, 9) falls outside the
			// table and is reported as an invalid Aid.
			return ports[eqpt-1][port-1];
		}
		catch(ArrayIndexOutOfBoundsException aioobe)
		{
			throw new InternalSoftwareException("PFU-"+eqpt+"-"+port+" is not a valid Aid");
		}
	}
	
	public int getPfu()
	{
		return eqpt;
	}
    
    public static PFUPortAid[] getPorts()
    {
    	// Flattens row by row, so PFU 2 port 1 lands at index 8; a new array is built on each call
    	// but it holds the shared cached instances.
    	PFUPortAid[] aids=new PFUPortAid[32*NOF_PORT_PER_PFU];
    	
    	for(int i=0; i<32; i++)
    		System.arraycopy(ports[i], 0, aids, i*NOF_PORT_PER_PFU, NOF_PORT_PER_PFU);
    	
    	return aids;
    }
	
	private PFUPortAid(AIDType type,int eqpt,int index){
		super(type,eqpt,index);
		
		this.eqpt=eqpt;
	}
	
	private PFUPortAid(AIDType type)
	{
		super(type);
	}
    public static PFUPortAid valueOf(String aid_str)
    {
    	String port;
    	
    	// Uppercasing before tokenizing lets a lower-case address such as "pfu-3-5" parse the same
    	// as "PFU-3-5".
    	port=aid_str.toUpperCase();
    	    	
    	Tokenizer t=new Tokenizer(port, "-");
   	
    	// Tokens 1 and 2 are the PFU and port numbers; a non-numeric token throws
    	// NumberFormatException from the Integer constructor, and out-of-range numbers end in
    	// MLP's exception.
    	return MLP(new Integer(t.getTokenAt(1)), new Integer(t.getTokenAt(2)));
    }

}
