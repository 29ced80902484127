/*
 * Enumerates 64 constants in four blocks of 16. Each holds a bit position from 0 to 63, its own
 * name as the TL1 string, and display text looked up once per constant while the enum initializes.
 * toString prefers the display text and getTl1value the TL1 string, each falling back to name()
 * when its field is null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

@Deprecated
public enum VDSL2ModeProfilesUs0Disable implements ITL1Enumeration {

    /**
     * Positions follow block * 16 + (index - 1), with the profile8, profile12, profile17 and
     * profile30 blocks numbered 0 to 3, so profile12Us0Disable5 is 16 + 4 = 20 and
     * profile30Us0Disable16 is 63.
     */
    profile8Us0Disable1(0),
    profile8Us0Disable2(1),
    profile8Us0Disable3(2),
    profile8Us0Disable4(3),
    profile8Us0Disable5(4),
    profile8Us0Disable6(5),
    profile8Us0Disable7(6),
    profile8Us0Disable8(7),
    profile8Us0Disable9(8),
    profile8Us0Disable10(9),
    profile8Us0Disable11(10),
    profile8Us0Disable12(11),
    profile8Us0Disable13(12),
    profile8Us0Disable14(13),
    profile8Us0Disable15(14),
    profile8Us0Disable16(15),
    profile12Us0Disable1(16),
    profile12Us0Disable2(17),
    profile12Us0Disable3(18),
    profile12Us0Disable4(19),
    profile12Us0Disable5(20),
    profile12Us0Disable6(21),
    profile12Us0Disable7(22),
    profile12Us0Disable8(23),
    profile12Us0Disable9(24),
    profile12Us0Disable10(25),
    profile12Us0Disable11(26),
    profile12Us0Disable12(27),
    profile12Us0Disable13(28),
    profile12Us0Disable14(29),
    profile12Us0Disable15(30),
    profile12Us0Disable16(31),
    profile17Us0Disable1(32),
    profile17Us0Disable2(33),
    profile17Us0Disable3(34),
    profile17Us0Disable4(35),
    profile17Us0Disable5(36),
    profile17Us0Disable6(37),
    profile17Us0Disable7(38),
    profile17Us0Disable8(39),
    profile17Us0Disable9(40),
    profile17Us0Disable10(41),
    profile17Us0Disable11(42),
    profile17Us0Disable12(43),
    profile17Us0Disable13(44),
    profile17Us0Disable14(45),
    profile17Us0Disable15(46),
    profile17Us0Disable16(47),
    profile30Us0Disable1(48),
    profile30Us0Disable2(49),
    profile30Us0Disable3(50),
    profile30Us0Disable4(51),
    profile30Us0Disable5(52),
    profile30Us0Disable6(53),
    profile30Us0Disable7(54),
    profile30Us0Disable8(55),
    profile30Us0Disable9(56),
    profile30Us0Disable10(57),
    profile30Us0Disable11(58),
    profile30Us0Disable12(59),
    profile30Us0Disable13(60),
    profile30Us0Disable14(61),
    profile30Us0Disable15(62),
    profile30Us0Disable16(63);

    private final int value;
    private final String tl1Value;
    private final String displayName;

    /**
     * Runs once per constant during enum initialization. The localized text is resolved from the
     * constant's name at that moment and kept in a final field, so it is not looked up again on
     * later calls.
     */
    private VDSL2ModeProfilesUs0Disable(int bitMapPos) {
        this.value = bitMapPos;
        this.tl1Value = this.name();
        this.displayName = GlobalResources.getLocalString(this.tl1Value);
    }

    public int getTransportPort() {
        return value;
    }

    public static VDSL2ModeProfilesUs0Disable getDefaultValue() {
        return profile8Us0Disable1;
    }

    /**
     * Falls back to name() when the lookup gave null, so the result is never null.
     */
    @Override
    public String toString() {
        if (displayName != null) {
            return displayName;
        }
        return this.name();
    }

    @Override
    public String getTl1value() {
        if (this.tl1Value != null) {
            return tl1Value;
        }
        return this.name();
    }
}
