/*
 * Lists the Property constants for environmental alarm data. The first three pair a command and a
 * response position at matching second values 0, 1 and 2, and DESCRIPTION is flagged as quoted.
 * The REPT_ constants carry only a response position.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.NotificationCode;
import com.belreNex.formatter.Property;

public class EnvAlarmProperty extends Property
{
    public static final EnvAlarmProperty NOTIFICATION_CODE = new EnvAlarmProperty(new TL1Position(5, 0), new TL1Position(1, 0), NotificationCode.class);
    public static final EnvAlarmProperty ALM_TYPE          = new EnvAlarmProperty(new TL1Position(5, 1), new TL1Position(1, 1), String.class);
    public static final EnvAlarmProperty DESCRIPTION       = new EnvAlarmProperty(new TL1Position(5, 2), new TL1Position(1, 2), String.class,true);
    
    /**
     * Its response position (1, 2) equals DESCRIPTION's. The two differ only in that this one has
     * no command position and passes no quoted flag.
     */
    public static final EnvAlarmProperty REPT_DATE         = new EnvAlarmProperty(new TL1Position(1, 2), String.class);
    public static final EnvAlarmProperty REPT_TIME         = new EnvAlarmProperty(new TL1Position(1, 3), String.class);
    public static final EnvAlarmProperty REPT_DESCRIPTION  = new EnvAlarmProperty(new TL1Position(1, 4), String.class);
    
    private EnvAlarmProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quotes)
    {
        super(commandPos, responsePos, type, quotes);
    }
    
    private EnvAlarmProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type)
    {
        super(commandPos, responsePos, type);
    }
    
    private EnvAlarmProperty(TL1Position responsePos, Class<?> type)
    {
        super(responsePos, type);
    }
}
