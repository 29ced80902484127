/*
 * Defines environmental alarm properties as fixed Property constants. The first three pair command
 * positions (5,0), (5,1) and (5,2) with response positions at the same index under 1, e.g.
 * ALM_TYPE at (5,1) and (1,1). The REPT_ constants pass only the response positions (1,2) to
 * (1,4).
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.NotificationCode;
import com.zalvaLix.formatter.Property;

public class EnvAlarmProperty extends Property {

    public static final EnvAlarmProperty NOTIFICATION_CODE = new EnvAlarmProperty(new TL1Position(5,0),new TL1Position(1,0), NotificationCode.class);
    public static final EnvAlarmProperty ALM_TYPE = new EnvAlarmProperty(new TL1Position(5,1),new TL1Position(1,1), String.class);
    /**
     * DESCRIPTION alone uses the four-argument constructor, passing true as the quotes flag to
     * Property.
     */
    public static final EnvAlarmProperty DESCRIPTION = new EnvAlarmProperty(new TL1Position(5,2),new TL1Position(1,2), String.class, true);
    public static final EnvAlarmProperty REPT_DATE = new EnvAlarmProperty(new TL1Position(1,2), String.class);
    public static final EnvAlarmProperty REPT_TIME = new EnvAlarmProperty(new TL1Position(1,3), String.class);
    public static final EnvAlarmProperty REPT_DESCRIPTION = new EnvAlarmProperty(new TL1Position(1,4), String.class);



    /**
     * The three constructors differ only in whether they hand a command position and a quotes flag
     * to Property; the two-argument one supplies just the response position.
     */
    private EnvAlarmProperty(TL1Position cmdPosition, TL1Position responsePositon, Class type, boolean quotes) {
        super(cmdPosition,responsePositon, type, quotes);
    }
    private EnvAlarmProperty(TL1Position cmdPosition, TL1Position responsePositon, Class type) {
        super(cmdPosition,responsePositon, type);
    }

    private EnvAlarmProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }
}
