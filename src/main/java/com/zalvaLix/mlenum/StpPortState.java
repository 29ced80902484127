/*
 * Four STP port states as string enumeration constants, each storing its own name, with valueOf
 * resolving a string through getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Port STP states
 */
public class StpPortState extends StringEnumeration {

    public static final StpPortState DISCARDING = new StpPortState("DISCARDING");
    public static final StpPortState FORWARDING = new StpPortState("FORWARDING");
    public static final StpPortState LEARNING = new StpPortState("LEARNING");
    /**
     * ALWAYSFORWARDING is a separate value from FORWARDING, not an alias of it.
     */
    public static final StpPortState ALWAYSFORWARDING = new StpPortState("ALWAYSFORWARDING");

    private StpPortState(String val)
    {
      super(val);
    }

    public static StpPortState valueOf(String s) {
      return (StpPortState)getByValue(s, StpPortState.class);
    }
}
