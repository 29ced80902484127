/*
 * Prebuilt, shared AIDs for 32 PFUs with 8 ports each, all tagged with the PFU prefix. MLP,
 * getPorts and valueOf hand out these cached objects and never create new ones.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.util.Tokenizer;
import com.belreNex.util.InternalSoftwareException;

/** This class allow to have literals with the AID values    */
public class PFUPortAid extends Aid {
	public static final int NOF_PORT_PER_PFU = 8;
	/**
	 * The table is indexed from zero, while PFU and port numbers count from 1.
	 */
	private static PFUPortAid ports[][] = new PFUPortAid[32][NOF_PORT_PER_PFU]; 

	
	static {
		for (int i=0; i<32; i++ ) {
			for (int j=0; j<NOF_PORT_PER_PFU; j++ ) {
				ports[i][j] = new PFUPortAid( AIDType.EQPT,i+1,j+1);
				ports[i][j].setPrefix(AIDPrefix.PFU);
			}
		}
	} 

	private int eqpt;

	public static PFUPortAid MLP(int eqpt, int port) {
		try {
			// For example, MLP(3,5) returns ports[2][4], which was built as PFU 3, port 5. A zero
			// or out-of-range number ends in InternalSoftwareException.
			return ports[eqpt-1][port-1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException("PFU-"+eqpt+"-"+port+" is not a valid Aid");
		}
	}	

	public int getPfu() { 	return eqpt; }

	public static PFUPortAid[] getPorts() {
		PFUPortAid[] aids = new PFUPortAid[32*NOF_PORT_PER_PFU];
		for (int i=0; i<32; i++ )
			System.arraycopy(ports[i], 0, aids, i*NOF_PORT_PER_PFU, NOF_PORT_PER_PFU);
		return aids;
	}

	// This class does not allow to be instantiated directly
	private PFUPortAid(AIDType type, int eqpt, int port) {
		super(type, eqpt, port);
		this.eqpt = eqpt;
	}

	private PFUPortAid (AIDType type) {super (type);}

	/**
	 * Uppercases the text, splits it on dashes and reads tokens 1 and 2 as PFU and port. Text that
	 * is not numeric throws NumberFormatException.
	 */
	public static PFUPortAid valueOf(String aid) {
		String port = aid.toUpperCase();
		Tokenizer t = new Tokenizer(port, "-");
		return
			MLP(
					(new Integer(t.getTokenAt(1))).intValue(),
					(new Integer(t.getTokenAt(2))).intValue());
	}
}
