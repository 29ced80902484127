/*
 * Base class for agent entities. It keeps the owning element as a MetaLightNE, an optional AID,
 * and per-entity timeout overrides chosen by the type of the element's interface.
 */
package com.zalvaLix.metalight;

import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1SerialInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;

public abstract class AgentEntity extends CAgentEntity
{
	protected MetaLightNE metaLightNe;
	protected AgentEntity(IMetaLightNE ne)
	{
		super(ne);
		// The cast throws ClassCastException if ne is some other IMetaLightNE implementation.
		metaLightNe = (MetaLightNE)ne;
	}
	
	protected AgentEntity(CAid aid, IMetaLightNE ne)
	{
		super(ne);
		metaLightNe = (MetaLightNE)ne;
		this.aid = aid;
	}
	public MetaLightNE getMetaLightNE() {return metaLightNe;}
	
	private CAid aid;
	
	public CAid getAid()
	{
		return aid;
	}
	
	public int[]  getTimout()
	{
		// A serial interface uses the craft timeout and any other interface uses the TCP one; a
		// null override falls back to the matching default.
		if (getMetaLightNE().getInterface().
			getTL1NetworkInterface() instanceof TL1SerialInterface)
		{
			if (craftTimeout != null)
				return craftTimeout;
			else
				return DEF_CRAFT_TIMEOUT;
		}
		else
		{
			if (tcpTimeout != null)
				return tcpTimeout;
			else
				return DEF_TCP_TIMEOUT;
		}
	}

	private static final int[] DEF_TCP_TIMEOUT = {35000};
	private static final int[] DEF_CRAFT_TIMEOUT = {30000};
	
	/**
	 * Each override is stored by reference as given, and passing null to its setter brings the
	 * default back.
	 */
	private int[] tcpTimeout=null;
	private int[] craftTimeout=null;
	
	public void setTcpTimeout(int[] newTcpTimeout)
	{
		tcpTimeout = newTcpTimeout;
	}
	
	public void setCraftTimeout(int[] newCraftTimeout)
	{
		craftTimeout = newCraftTimeout;
	}	
	
    public String getAidStr()
    {
        // A missing AID yields an empty string, never null.
        return (aid == null) ? "" : aid.toString();
    }
}
