package com.belreNex.metalight;

import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1SerialInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;

/**
 * Base agent entity bound to a MetaLightNE.
 */
public abstract class AgentEntity extends CAgentEntity {

    protected MetaLightNE metaLightNe;
    private CAid aid; //aid of the entity
    //TimeOut for commands execution via TCP/IP connection

    private static final int DEF_TCP_TIMEOUT[] = new int[]{35000};
    //TimeOut for commands execution via serial cable

    private static final int DEF_CRAFT_TIMEOUT[] = new int[]{30000};
    private int[] tcpTimeout = null;
    private int[] craftTimeout = null;

    /**
     * the AgentEntity constructor
     *
     * @param ne
     */
    protected AgentEntity(IMetaLightNE ne) {
        super(ne);
        metaLightNe = (MetaLightNE) ne;

    }

    /**
     * the AgentEntity constructor
     *
     * @param aid
     * @param ne
     */
    protected AgentEntity(CAid aid, IMetaLightNE ne) {
        super(ne);
        metaLightNe = (MetaLightNE) ne;
        this.aid = aid;
    }

    /**
     * used for parent class
     *
     * @return MetaLightNE
     */
    public MetaLightNE getMetaLightNE() {
        return metaLightNe;
    }

    /**
     * return agent aid
     *
     * @return CAid CAid
     */
    @Override
    public CAid getAid() {
        return aid;
    }

    /**
     * A serial interface uses the craft timeout and any other interface uses the TCP one; the
     * defaults are 30000 and 35000.
     */
    public int[] getTimout() {
        if (getMetaLightNE().getInterface().getTL1NetworkInterface() instanceof TL1SerialInterface)
            return craftTimeout != null ? craftTimeout : DEF_CRAFT_TIMEOUT;
        else
            return tcpTimeout != null ? tcpTimeout : DEF_TCP_TIMEOUT;
    }

    @Override
    public void setTcpTimeout(int[] newTcpTimeout) {
        this.tcpTimeout = newTcpTimeout;
    }

    @Override
    public void setCraftTimeout(int[] newCraftTimeout) {
        this.craftTimeout = newCraftTimeout;
    }

    @Override
    public String getAidStr() {
        // A missing aid gives an empty string, never null.
        if (aid == null) return "";
        return aid.toString();
    }
}
