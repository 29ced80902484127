/*
 * Defines protection switch property constants, each built from a single position and a value type
 * through the one private constructor. The first block addresses its values by numeric field or by
 * String labels such as ANYTRIGGERLIST. The OLD_ and REPT_ blocks hold the same kinds of values,
 * mostly at position (1, 0). The fields here are the only instances.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.mlenum.ProtectSwitchReason;

public class SysProtectionSwitchProperty extends com.belreNex.formatter.Property {

    /**
     * The only constructor, so no constant in this class carries a second position or a quote
     * flag.
     */
    private SysProtectionSwitchProperty(TL1Position respPos, Class<?> type) {
        super(respPos, type);
    }

    /**
     * TIME_STAMP sits at (0, 0). The active and standby AIDs, the pass flag and the reason follow
     * as fields 0 to 3 of index 1.
     */
    public static final SysProtectionSwitchProperty TIME_STAMP = new SysProtectionSwitchProperty(new TL1Position(0, 0), String.class);
    public static final SysProtectionSwitchProperty ACTIVE_AID = new SysProtectionSwitchProperty(new TL1Position(1, 0), CAid.class);
    public static final SysProtectionSwitchProperty STANDBY_AID = new SysProtectionSwitchProperty(new TL1Position(1, 1), CAid.class);
    public static final SysProtectionSwitchProperty PASS = new SysProtectionSwitchProperty(new TL1Position(1, 2), BoolYN.class);
    public static final SysProtectionSwitchProperty REASON = new SysProtectionSwitchProperty(new TL1Position(1, 3), ProtectSwitchReason.class);
    /**
     * Trigger lists and their statuses use String labels in place of a field number.
     */
    public static final SysProtectionSwitchProperty ANY_TRIGGER_LIST = new SysProtectionSwitchProperty(new TL1Position(1, "ANYTRIGGERLIST"), String.class);
    public static final SysProtectionSwitchProperty ANY_TRIGGER_LIST_STATUS = new SysProtectionSwitchProperty(new TL1Position(1, "ANYTRIGGERSTATUS"), String.class);
    public static final SysProtectionSwitchProperty ALL_TRIGGER_LIST = new SysProtectionSwitchProperty(new TL1Position(1, "ALLTRIGGERLIST"), String.class);
    public static final SysProtectionSwitchProperty ALL_TRIGGER_LIST_STATUS = new SysProtectionSwitchProperty(new TL1Position(1, "ALLTRIGGERSTATUS"), String.class);

    /**
     * All four OLD_ constants share position (1, 0) and type String, so their settings are
     * identical and they differ only as distinct objects.
     */
    public static final SysProtectionSwitchProperty OLD_ANY_TRIGGER_LIST = new SysProtectionSwitchProperty(new TL1Position(1, 0), String.class);
    public static final SysProtectionSwitchProperty OLD_ANY_TRIGGER_LIST_STATUS = new SysProtectionSwitchProperty(new TL1Position(1, 0), String.class);
    public static final SysProtectionSwitchProperty OLD_ALL_TRIGGER_LIST = new SysProtectionSwitchProperty(new TL1Position(1, 0), String.class);
    public static final SysProtectionSwitchProperty OLD_ALL_TRIGGER_LIST_STATUS = new SysProtectionSwitchProperty(new TL1Position(1, 0), String.class);


    /**
     * The report's AID block names the active AID first and the standby AID second.
     */
    public static final SysProtectionSwitchProperty REPT_ACTIVE_AID = new SysProtectionSwitchProperty(new TL1Position(0, 0), CAid.class);
    public static final SysProtectionSwitchProperty REPT_STANDBY_AID = new SysProtectionSwitchProperty(new TL1Position(0, 1), CAid.class);
    /**
     * From REPT_PASS on, every REPT_ constant uses position (1, 0). Their types are BoolYN,
     * ProtectSwitchReason or String.
     */
    public static final SysProtectionSwitchProperty REPT_PASS = new SysProtectionSwitchProperty(new TL1Position(1, 0), BoolYN.class);
    public static final SysProtectionSwitchProperty REPT_REASON = new SysProtectionSwitchProperty(new TL1Position(1, 0), ProtectSwitchReason.class);
    public static final SysProtectionSwitchProperty REPT_ANY_TRIGGER_LIST = new SysProtectionSwitchProperty(new TL1Position(1, 0), String.class);
    public static final SysProtectionSwitchProperty REPT_ANY_TRIGGER_LIST_STATUS = new SysProtectionSwitchProperty(new TL1Position(1, 0), String.class);
    public static final SysProtectionSwitchProperty REPT_ALL_TRIGGER_LIST = new SysProtectionSwitchProperty(new TL1Position(1, 0), String.class);
    public static final SysProtectionSwitchProperty REPT_ALL_TRIGGER_LIST_STATUS = new SysProtectionSwitchProperty(new TL1Position(1, 0), String.class);
}
