package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

import java.util.Map;

/**
 * This interface is for accessing STP agent entities.
 * It allows manipulating STP ports under the instance.
 */
public interface ISTPInstance {

    /**
     * Map of the ports under this instance.
     */
    public Map getSTPInstancePortsMap();

    /**
     * The actual state of the given port within this instance.
     */
    public StringEnumeration getPortActualState(CAid id);
}
