/*
 * Two bridge types, BRIDGE and PBRIDGE, as string constants resolved by valueOf, with BRIDGE as
 * the default.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class ProviderBridgeType extends StringEnumeration {
    public static final ProviderBridgeType BRIDGE = new ProviderBridgeType("BRIDGE");

    public static final ProviderBridgeType PBRIDGE = new ProviderBridgeType("PBRIDGE");

    private ProviderBridgeType(String value) {
        super(value);
    }

    public static ProviderBridgeType valueOf(String value) {
        // Naming StringEnumeration explicitly calls the same inherited static lookup that the
        // sibling classes reach unqualified.
        return (ProviderBridgeType) StringEnumeration.getByValue(value, ProviderBridgeType.class);
    }

    /**
     * Returns BRIDGE typed as the base ObjectEnumerationType, so callers must cast it back.
     */
    public static com.dalmetro.mlenum.ObjectEnumerationType getDefaultValue() {
        return BRIDGE;
    }
}
