package com.dalmetro.metalight;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * This interface is for accessing STP agent entities.
 * It allows manipulating STP ports under the instance.
 */
public interface ISTPInstancePort {

    /**
     * Actual values are what the bridge reports; only priority and path cost can be set.
     */
    public String getActualDesignatedBridgeId();

    public String getActualDesignatedPortId();

    public Integer getActualPortPathCost();

    public StringEnumeration getActualPortRole();

    public StringEnumeration getActualState();

    public String getActualPortId();

    /**
     * The configured cost, as opposed to getActualPortPathCost.
     */
    public Integer getPortPathCost();

    public void setPortPrio(Integer priority);

    public String getActualDesignatedRootId();

    public void setPortPathCost(Integer cost);

}
