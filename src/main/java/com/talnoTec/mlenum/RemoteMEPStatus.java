package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * The trailing comments give the meaning of each status. UNEXPCCM has none, and OK is the only
 * status that means CCMs arrive as expected.
 */
public class RemoteMEPStatus extends StringEnumeration {
	public static final RemoteMEPStatus MISMRG = new RemoteMEPStatus("MISMRG");//"CCM received with bad MEG ID (MD or MA)
	public static final RemoteMEPStatus MEGLVL = new RemoteMEPStatus("MEGLVL");//"CCM received with lower MEG level than an MIP"
	public static final RemoteMEPStatus UNEXPMEP = new RemoteMEPStatus("UNEXPMEP");//"CCM received with remote MEPID not in the correct range"
	public static final RemoteMEPStatus UNEXPCCM= new RemoteMEPStatus("UNEXPCCM");
	public static final RemoteMEPStatus OK= new RemoteMEPStatus("OK");//"MEP Startup and CCM received at the expected period"
	public static final RemoteMEPStatus UNEXPERIOD= new RemoteMEPStatus("UNEXPERIOD");//"CCM received at an unexpected period"

	private RemoteMEPStatus(String value){
	    super(value);
	   }
	
    /**
     * Exact match on the codes listed above.
     */
    public static RemoteMEPStatus valueOf(String value)
    {
        return (RemoteMEPStatus) getByValue(value, RemoteMEPStatus.class);
    }
}
