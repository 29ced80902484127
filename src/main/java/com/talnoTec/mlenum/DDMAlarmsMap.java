package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 *
 * The DDM alarm signals are mapped to a bitmap. Description of different alarm conditions follows:
 *
 * SFPDDM_ALARM_TEMPHATH        High temperature alarm when temperature exceeds the high alarm
 *                              threshold.
 * SFPDDM_ALARM_TEMPLATH        Low temperature alarm when temperature is below the low alarm
 *                              threshold.
 * SFPDDM_ALARM_VCCHATH         High power supply voltage alarm when Vcc exceeds the high alarm
 *                              threshold.
 * SFPDDM_ALARM_VCCLATH         Low power supply voltage alarm when Vcc is below the low alarm
 *                              threshold.
 * SFPDDM_ALARM_BIASHATH        High bias current alarm when the TX bias current exceeds the high
 *                              alarm threshold.
 * SFPDDM_ALARM_BIASLATH        Low bias current alarm when the TX bias current is below the low
 *                              alarm threshold.
 * SFPDDM_ALARM_TXPOWERHATH     High transmitted optical power alarm when the transmitted optical
 *                              power exceeds the high alarm threshold.
 * SFPDDM_ALARM_TXPOWERLATH     Low transmitted optical power alarm when the transmitted optical
 *                              power is below the low alarm threshold.
 * SFPDDM_ALARM_RXPOWERHATH     High received optical power alarm when the received optical power
 *                              exceeds the high alarm threshold.
 * SFPDDM_ALARM_RXPOWERLATH     Low received optical power alarm when the received optical power
 *                              is below the low alarm threshold.
 *
 */
public enum DDMAlarmsMap implements ITL1Enumeration {
    /**
     * The number is the alarm's bit position in the DDM bitmap and is sent as its decimal string;
     * TEMPHATH is bit 0, so its mask is 1 << 0 = 1, and RXPOWERLATH is bit 9, mask 512.
     */
    TEMPHATH(0),
    TEMPLATH(1),
    VCCHATH (2),
    VCCLATH (3),
    BIASHATH (4),
    BIASLATH (5),
    TXPOWERHATH(6),
    TXPOWERLATH(7),
    RXPOWERHATH(8),
    RXPOWERLATH(9);

    /**
     * Kept in bit order 0 through 9 and in the same order as the declarations; adding an alarm
     * means adding it here too, or callers iterating this list will miss it.
     */
    public final static DDMAlarmsMap[] ALARMS_LIST =
            new DDMAlarmsMap[]{
                    TEMPHATH,
                    TEMPLATH,
                    VCCHATH,
                    VCCLATH,
                    BIASHATH,
                    BIASLATH,
                    TXPOWERHATH,
                    TXPOWERLATH,
                    RXPOWERHATH,
                    RXPOWERLATH
            };

    private final String tl1Value;
    private final String displayName;

    private DDMAlarmsMap(final int param) {
        tl1Value = String.valueOf(param);
        displayName = GlobalResources.getLocalString(this);
    }

    public String toString() {
        if (displayName != null) {
            return displayName;
        }
        return this.name();
    }

    @Override
    public String getTl1value() {
        if (tl1Value != null) {
            return tl1Value;
        }
        return this.name();
    }

    /**
     * Returns the shared array itself, so a caller that writes into it changes the list for every
     * other caller.
     */
    public static DDMAlarmsMap[] getAllAsList() {
        return ALARMS_LIST;
    }

    /**
     * This is 10 here, which also bounds the highest bit in use at 9.
     */
    public static int getCountOfAlarms() {
        return ALARMS_LIST.length;
    }
}
