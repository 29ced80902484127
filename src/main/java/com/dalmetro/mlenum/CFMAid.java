/*
 * Prebuilds MEP aids at class load as a 2 by 4 by 256 by 8 grid of 16384 objects, each holding a
 * domain id, level, MA and MEP number starting at 1 and registered through setPrefix. MEPs reads
 * that grid, valueOf parses text into a MEPs call, and getParentAid derives a domain aid from an
 * MA aid.
 */
package com.dalmetro.mlenum;

import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.Tokenizer;

public class CFMAid extends CAid
{
    public static final int MAX_DOMAINS_IDS = 2;
    public static final int MAX_DOMAINS_LEVELS = 4;
    public static final int MAX_MA = 256;
    public static final int MAX_MA_VLANS = 16;
    public static final int MAX_MEP_PER_MA = 2;

    public static final int MAX_MEP1731_PER_MA = 8;
    public static final int ALL_MEP = 0x4000;

    private static CFMAid CFM_MEPs[][][][] = new CFMAid[MAX_DOMAINS_IDS][MAX_DOMAINS_LEVELS][MAX_MA][MAX_MEP1731_PER_MA];


    public static CFMAid MEPs(int domainName, int domainLevel, int ma, int mep)
    {
        try
        {
            // Every number is 1-based; any out-of-range value becomes InternalSoftwareException,
            // though the message shows only the domain id and level.
            return CFM_MEPs[domainName - 1][domainLevel - 1][ma - 1][mep - 1];
        }

        catch (ArrayIndexOutOfBoundsException e)
        {
            throw new InternalSoftwareException(AIDPrefix.CFM_MEP + "=" + domainName + "-" + domainLevel + " is not a valid Aid");
        }
    }

    public CFMAid(AIDType type, int idx1, int idx2, int idx3, int idx4)
    {
        super(type, idx1, idx2, idx3, idx4);
    }

    public CFMAid(AIDType type, int index1, int index2, int index3)
    {
        super(type, index1, index2, index3);
    }

    public CFMAid(AIDType type, int index1, int index2)
    {
        super(type, index1, index2);
    }

	protected CFMAid(AIDType type)
	{
	    super(type);
	}
    
	/**
	 * Instances made through the public constructors have no prefix until setPrefix is called, and
	 * these checks need one.
	 */
	public boolean isPrefixCFMDomain()
	{
	    return this.getPrefix().equals(AIDPrefix.CFM_DOMAIN);
	}

	public boolean isPrefixCFMMa()
	{
	    return this.getPrefix().equals(AIDPrefix.CFM_MA);
	}

	public boolean isPrefixCFMMep()
	{
	    return this.getPrefix().equals(AIDPrefix.CFM_MEP);
	}
	
	public static CFMAid getParentAid(CFMAid aid)
	{

		if ( aid.isPrefixCFMMa() )
		{
			int idx[] = aid.getIndexes();

			// MA indexes {1, 3, 7} give a new domain aid {1, 3}. The result has no prefix and is
			// not registered, so it cannot be printed until one is set. Any aid other than an MA
			// gets null.
			return new CFMAid(AIDType.CFM_DOMAIN, idx[0], idx[1]);
		}
		else
			return null;			
	}	
	
    public static CAid valueOf(Package packageClass,String aid_str){
		String cfm = aid_str.toUpperCase();
		if (cfm.indexOf("CFMMEP") != -1) { // CFM MEP 4 indexes
			Tokenizer t = new Tokenizer(cfm, "-");
			// cfmmep-1-2-10-1 becomes MEPs(1, 2, 10, 1), which reads CFM_MEPs[0][1][9][0].
			return CFMAid.MEPs(new Integer(t.getTokenAt(1)), new Integer(t.getTokenAt(2)), new Integer(t.getTokenAt(3)), new Integer(t.getTokenAt(4)));
		}
		else{	
    	return  CAid.valueOf(packageClass,aid_str);
		}
    }
    static
    {
        int allIndex = 0;
        
        for (int i = 0; i < MAX_DOMAINS_IDS; i++)
        {
            for (int j = 0; j < MAX_DOMAINS_LEVELS; j++)
            {
                for (int maIdx = 0; maIdx < MAX_MA; maIdx++)
                {
                	for (int mepIdx = 0; mepIdx < MAX_MEP1731_PER_MA; mepIdx++)
                	{
                		CFM_MEPs[i][j][maIdx][mepIdx] = new CFMAid(AIDType.CFM_MEP, i+1, j+1, maIdx+1, mepIdx+1);
                		CFM_MEPs[i][j][maIdx][mepIdx].setPrefix(AIDPrefix.CFM_MEP);
                	}
                    
                }
            }
        }
        
    }
}
