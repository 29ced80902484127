package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * This interface is for accessing STP agent entities. It allows manipulating
 * STP ports for the whole NE (common for instances)
 */
public interface ISTPPort {

    /**
     * Actual values are reported by the bridge; the plain getters hold the configured ones.
     */
    public BoolYN getEdgePort();

    public BoolYN getActualEdgePort();

    public StringEnumeration getlinkType();

    public StringEnumeration getActualLinkType();

    public StringEnumeration getActualPortType();

    public BoolYN getStpEnabled();

    /**
     * These settings apply to the port in all instances.
     */
    public void setEdgePort(BoolYN edge);

    public void setLinkType(StringEnumeration linkType);

    public void setEnabled(BoolYN enable);
}
