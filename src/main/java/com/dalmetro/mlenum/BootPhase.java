/*
 * Lists the boot phases that can be reported, both named kinds such as COLD or UPGRADE and numeric
 * phases, with COLD as the default.
 */
package com.dalmetro.mlenum;

public class BootPhase extends StringEnumeration
{
    public static final BootPhase COLD          = new BootPhase("COLD");
    public static final BootPhase FACTORY       = new BootPhase("FACTORY");
    public static final BootPhase UPGRADE       = new BootPhase("UPGRADE");
    public static final BootPhase PARTIAL       = new BootPhase("PARTIAL");
    public static final BootPhase DUPLICATE     = new BootPhase("DUPLICATE");
    public static final BootPhase RESTORE       = new BootPhase("RESTORE");
    /**
     * The numeric phases are stored as bare digit strings, so the text to look them up is "0", "1"
     * or "2", not the field names.
     */
    public static final BootPhase PHASE_0       = new BootPhase("0");
    public static final BootPhase PHASE_1       = new BootPhase("1");
    public static final BootPhase PHASE_2       = new BootPhase("2");

    private BootPhase(String val)
    {
        super(val);
    }

    public static BootPhase valueOf(String x)
    {
        return (BootPhase) getByValue(x, BootPhase.class);
    }

    public static ObjectEnumerationType getDefaultValue()
    {
        return COLD;
    }
}
