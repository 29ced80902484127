/*
 * Builds Ethernet-type aids of several port kinds once, in the static block, and serves them from
 * fixed arrays through 1-based lookup methods. Each object is registered in the CAid registry by
 * setPrefix as it is built. Two combined arrays gather the ETH ports followed by the GBE port, and
 * the larger one also holds the HSL ports. An out-of-range lookup turns the index error into
 * InternalSoftwareException, and valueOf sends text to a lookup chosen by the keyword it contains.
 */
package com.dalmetro.mlenum;

import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.Tokenizer;

public class CEthAid extends CAid
{
    public static final int NOF_LAG = 5;
    public static final int NOF_LAG_DEFAULT = 3;
    public static final int NOF_LAG_SDU4xx = 5;
    public static final int NOF_ETH_PORTS = 10;
    public static final int NOF_CPE_ETH_PORTS = 128;
    public static final int NOF_ETH_PORTS_100L = 1;
    public static final int NOF_ETH_PORTS_50 = 1;
    public static final int NOF_ETH_PORTS_60 = 4;
    public static final int NOF_ETH_PORTS_100 = 2;
    public static final int NOF_ETH_PORTS_320 = 2;
    public static final int NOF_ETH_PORTS_340 = 6;
    public static final int NOF_ETH_PORTS_WITHOUT_GBE = 4; // NOF_ETH_PORTS_60
    public static final int NOF_GBE_ETH_PORTS = 1;
    public static final int NOF_VALID_CPE_ETH_PORTS = 128;	// = NOF_CPE_ETH_PORTS
    public static final int NOF_ETH_PORTS_SDU400 = 6;
    public static final int NOF_ETH_PORTS_SDU400G = 10;
    
	private static final CEthAid COLAN;
	private static final CEthAid CPEs[] = new CEthAid[NOF_CPE_ETH_PORTS];
	private static final CEthAid Eths[] = new CEthAid[NOF_ETH_PORTS];
	private static final CEthAid Hsls[] = new CEthAid[128];
	private static final CEthAid Lags[] = new CEthAid[NOF_LAG];
	private static final CEthAid GBEs[] = new CEthAid[NOF_GBE_ETH_PORTS];
	
	/**
	 * Sized for 10 ETH, 1 GBE and 128 HSL entries and filled in that order, so slots 0-9 are ETH,
	 * slot 10 is GBE and slots 11-138 are HSL.
	 */
	private static final CEthAid AllEthAids[] = new CEthAid[NOF_ETH_PORTS + NOF_GBE_ETH_PORTS + 128];
	private static final CEthAid AllPortsAids[] = new CEthAid[NOF_ETH_PORTS + NOF_GBE_ETH_PORTS + 128];
	
	/**
	 * Holds the 10 ETH ports and then the single GBE port, 11 entries in all.
	 */
	private static final CEthAid AllEthAidsWithCPEETH[] = new CEthAid[NOF_ETH_PORTS + 1];
	
    private static final CEthAid NONE;
    private static final CEthAid ALL;
	
	private static final CEthAid ETHSDUs[][] = new CEthAid[EQPTAid.NOF_SDU][NOF_ETH_PORTS];

	
	public static CEthAid Eth(int port)
	{
		// Port numbers start at 1: Eth(1) reads slot 0, while Eth(0) or Eth(11) falls outside the
		// 10-slot array and surfaces as InternalSoftwareException naming the bad AID.
		try
        {
			return Eths[port -1];
        }
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new InternalSoftwareException(AIDPrefix.ETH +"-"+ port +" is not a valid AID");
		}
	}
	
	public static CEthAid CPE(int port)
	{
		try
        {
			return CPEs[port -1];
        }
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new InternalSoftwareException(AIDPrefix.CPE +"-"+ port +" is not a valid AID");
		}
	}
	
	public static CEthAid ETHSDU(int sdu , int port)
	{
		try
        {
			// Both numbers are 1-based, and this message joins prefix and SDU with '=' unlike the
			// other lookups.
			return ETHSDUs[sdu -1][port -1];
        }
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new InternalSoftwareException(AIDPrefix.ETH +"="+ sdu +"-"+ port +" is not a valid AID");
		}
	}	
	
	public static CEthAid GBE(int port)
	{
		try
        {
			return GBEs[port -1];
        }
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new InternalSoftwareException(AIDPrefix.GBE +"-"+ port +" is not a valid AID");
		}
	}	
	
	public static CEthAid Hsl(int port)
	{
		try
        {
			return Hsls[port -1];
        }
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new InternalSoftwareException(AIDPrefix.HSL +"-"+ port +" is not a valid AID");
		}
	}	
	
	public static CEthAid Lag(int port)
	{
		try
        {
			return Lags[port -1];
        }
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new InternalSoftwareException(AIDPrefix.LAG +"-"+ port +" is not a valid AID");
		}
	}	
	
	public static CEthAid COLAN()
	{
		return COLAN;
	}
		
	public static CEthAid NONE()
	{
		return NONE;
	}
	
	public static CEthAid ALL()
	{
	    return ALL;
	}
	
	/**
	 * Returns the backing array, so writing into it changes what Eth returns for that port.
	 */
	public static CEthAid[] getEthPorts()
	{
		return Eths;
	}
	
	public static CEthAid[] getCPEPorts()
	{
		return CPEs;
	}
	
	public static CEthAid[] getGBEPorts()
	{
		return GBEs;
	}
	
	public static CEthAid[] getHslPorts()
	{
		return Hsls;
	}
	
	public static CEthAid[] getLagPorts()
	{
		return Lags;
	}
	public boolean isPrefixCPE()
	{
		// Constructors are private and the static block gives every instance a prefix, so
		// getPrefix is never null here.
		return this.getPrefix().equals(AIDPrefix.CPE) || this.getPrefix().equals(AIDPrefix.ETHCPE);
	}
	public boolean isPrefixHSL(){
		return this.getPrefix().equals(AIDPrefix.HSL);
	}
	
	public static CEthAid[] getAllEthPorts()
	{
		return AllEthAids;
	}
	
	public static CEthAid[] getAllEthPortsWithETHCPEs()
	{
		return AllEthAidsWithCPEETH;
	}

	private CEthAid(AIDType type, int sdu, int index)
	{
		super(type, sdu, index);
	}

	private CEthAid(AIDType type, int index1)
	{
        super(type, index1);
	}
	
	private CEthAid(AIDType type)
	{
        super(type);
	}
	
	public static CAid valueOf(Package classPackage, String aid_str){
		String port = aid_str.toUpperCase();
		// The checks run in the order CPE, HSL, LAG, ETH, so text containing both ETH and CPE goes
		// to the CPE table.
		if (port.indexOf("CPE") != -1) { // CPE
			Tokenizer t = new Tokenizer(port, "-");
			// The second '-'-separated token is the port; a non-numeric token makes new Integer
			// throw NumberFormatException.
			return CEthAid.CPE(new Integer(t.getTokenAt(1)));
		}
		else if (port.indexOf("HSL") != -1) { // hsl
			Tokenizer t = new Tokenizer(port, "-");
			return CEthAid.Hsl(new Integer(t.getTokenAt(1)));
		}else if (port.indexOf("LAG") != -1) { // lag
			Tokenizer t = new Tokenizer(port, "-");
			return CEthAid.Lag(new Integer(t.getTokenAt(1)));
		}else if (port.indexOf("ETH") != -1) {
			// Three parts mean an SDU-qualified port, so eth-2-5 becomes ETHSDU(2, 5); other ETH
			// text uses the second token as a plain port number.
			String [] tempStr = port.split("-");
			if(tempStr.length == 3)
				return CEthAid.ETHSDU(new Integer(tempStr[1]),new Integer(tempStr[2]));
			Tokenizer t = new Tokenizer(port, "-");
			return CEthAid.Eth(new Integer(t.getTokenAt(1)));
		}else	
			return CAid.valueOf(classPackage,aid_str);
	}


	static
	{
		// The one-argument constructor leaves indexes {0, 0}, so these three aids print as their
		// prefix alone.
		COLAN = new CEthAid(AIDType.ETH);
		COLAN.setPrefix(AIDPrefix.COLAN);
		
		ALL = new CEthAid(AIDType.ETH);
		ALL.setPrefix(AIDPrefix.ALL);
		
		NONE = new CEthAid(AIDType.ETH);
		NONE.setPrefix(AIDPrefix.NONE);
		
		for (int i = 0; i < EQPTAid.NOF_SDU; i++)
		{
			for (int j = 0; j < NOF_ETH_PORTS; j++)
			{
				// Two 1-based indexes (SDU, port) render as prefix-sdu-port and do not collide
				// with the single-index ETH ports.
				CEthAid.ETHSDUs[i][j] = new CEthAid(AIDType.ETH, i+1, j+1);
				CEthAid.ETHSDUs[i][j].setPrefix(AIDPrefix.ETH);
			}
		}
		
		// index1 fills AllEthAids and index2 fills AllEthAidsWithCPEETH; the loops must run ETH,
		// then GBE, then HSL to keep the slot layout of those arrays.
		int index1 = 0;

		int index2 = 0;
		
		for (int i = 0; i < CEthAid.NOF_ETH_PORTS; i++)
		{
			CEthAid.Eths[i] = new CEthAid(AIDType.ETH, i+1);
			CEthAid.Eths[i].setPrefix(AIDPrefix.ETH);
			
			CEthAid.AllEthAids[index1++] = CEthAid.Eths[i];
            CEthAid.AllEthAidsWithCPEETH[index2++] = CEthAid.Eths[i];
		}
		
		for (int i = 0; i < CEthAid.NOF_CPE_ETH_PORTS; i++)
		{
			// CPE ports, like the LAG ports below, are registered but kept out of both combined
			// arrays.
			CEthAid.CPEs[i] = new CEthAid(AIDType.ETH, i+1);
			CEthAid.CPEs[i].setPrefix(AIDPrefix.CPE);
		}
		
		
		for (int i = 0; i < CEthAid.NOF_GBE_ETH_PORTS; i++)
		{
			CEthAid.GBEs[i] = new CEthAid(AIDType.ETH, i+1);
			CEthAid.GBEs[i].setPrefix(AIDPrefix.GBE);
			
			CEthAid.AllEthAids[index1++] = CEthAid.GBEs[i];
            CEthAid.AllEthAidsWithCPEETH[index2++] = CEthAid.GBEs[i];
		}
		
		for (int i = 0; i < 128; i++)
		{
			CEthAid.Hsls[i] = new CEthAid(AIDType.ETH, i+1);
			CEthAid.Hsls[i].setPrefix(AIDPrefix.HSL);
			
			if(i < 128)
				CEthAid.AllEthAids[index1++] = CEthAid.Hsls[i];
		}		
		
		for (int i = 0; i < CEthAid.NOF_LAG; i++)
		{
			CEthAid.Lags[i] = new CEthAid(AIDType.ETH, i+1);
			CEthAid.Lags[i].setPrefix(AIDPrefix.LAG);
		}
		
	}
    
}
