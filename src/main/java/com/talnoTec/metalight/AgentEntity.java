package com.talnoTec.metalight;

import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1SerialInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;

/**
 * Base class of the agent classes.
 */
public abstract class AgentEntity extends CAgentEntity
{

    /* The aid of the entity */
    private CAid aid;
    
    /* A reference to the link with the NE */
    protected MetaLightNE metaLightNe;


    /** True if the call to the entity get attribute failed, thus the attributes are not set*/
    private boolean failed = false; 

    /**
     * Timeouts are single-element arrays in milliseconds: 35000 is 35 s over TCP.
     */
    private  static final int[] DEF_TCP_TIMEOUT = new int[]{35000};
    
    /**
     * 30000 is 30 s over a serial craft connection.
     */
    private static final int[] DEF_CRAFT_TIMEOUT = new int[] {30000};
    
    /**
     * Null means the defaults above apply.
     */
    private int[] tcpTimeout = null;
    private int[] craftTimeout = null;


    /**
     * Constructor for <i>AgentEntity</i>
     * @param ne - Reference for the network element
     */
    protected AgentEntity(IMetaLightNE ne)
    {
	super(ne);
	this.metaLightNe = (MetaLightNE) ne;
    }

    /**
     * Constructor for <i>AgentEntity</i>
     * @param aid - The <i>CAid</i>of the entity
     * @param ne - Reference for the network element
     */
    protected AgentEntity(CAid aid, IMetaLightNE ne)
    {
	super(ne);
	metaLightNe = (MetaLightNE) ne;
	this.aid = aid;
    }
    
    
    /**
     * getMetaLightNE 
     *
     * @return The network element this entity exists in
     */
    public MetaLightNE getMetaLightNE()
    {
	return metaLightNe;
    }
    
    
    /**
     * getAid
     * @see com.dalmetro.metalight.CAgentEntity#getAid()
     */
    @Override
    public CAid getAid()
    {
	return aid;
    }

    /**
     * Returns the craft timeout on a serial connection, otherwise the tcp timeout.
     * @return
     */
    public int[] getTimout()
    {
	// The connection type is checked on every call, so a timeout follows the current interface.
	if (getMetaLightNE().getInterface().getTL1NetworkInterface() instanceof TL1SerialInterface)
	{
	    return craftTimeout != null ? craftTimeout: DEF_CRAFT_TIMEOUT;
	}
	else
	{
	    return tcpTimeout != null ? tcpTimeout: DEF_TCP_TIMEOUT;
	}
    }
    
    @Override
    public void setTcpTimeout(int[] newTcpTimeout)
    {
	// The array is stored as given, so later changes to it by the caller take effect here.
	tcpTimeout = newTcpTimeout;
    }
    
    @Override
    public void setCraftTimeout(int[] newCraftTimeout)
    {
	craftTimeout = newCraftTimeout;
    }

    
    
    /**
     * getAidStr
     *
     * @return The string representation of the CAid.
     */
    @Override
    public String getAidStr()
    {
	if (aid == null)
	    return ""; 
	return aid.toString();
    }

    /**
     * @return true if getting the entity attributes failed
     */
    public boolean isFailed()
    {
        return failed;
    }

    /**
     * @param failed
     */
    public void setFailed(boolean failed)
    {
        this.failed = failed;
    }   
}
