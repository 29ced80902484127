package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * This interface is for accessing STP agent entities. It supports Rapid
 * Spanning Tree for ML-6xx
 */
public interface ISTP extends IAgentEntity {

    /**
     * The state of ports that are always forwarding.
     */
    public StringEnumeration getStpPortStateAlwaysFRWD();

    public boolean isEnabled();

    public ISTPInstance[] getISTPInstances();

    /**
     * Gives one port within one STP instance; getISTPPort gives the same port across all
     * instances.
     */
    public ISTPInstancePort getISTPInstancePort(Integer instance, CAid portType);

    /**
     * Return the interface for controlling a physical port window on all STP
     * instances. In this case it is controlling the port as part of STP and not
     * as L2 port.
     *
     * @param portType First 2 chars of the required port.
     * @return ISTPPort object, which can be seen as controlling the same
     * physical port in the different instances
     */
    public ISTPPort getISTPPort(CAid portType);
}
