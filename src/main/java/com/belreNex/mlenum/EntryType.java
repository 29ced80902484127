/*
 * Declares the two entry types as string-enumeration constants, resolves an input string back to
 * its constant through the base-class lookup keyed by this class, and reports DYNAMIC as the
 * default.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class EntryType
    extends StringEnumeration
{
    public static final EntryType STATIC = new EntryType ("STATIC");
    public static final EntryType DYNAMIC = new EntryType ("DYNAMIC");

    private EntryType (String name)
    {
        super (name);
    }

    public static EntryType valueOf (String name)
    {
        return (EntryType) getByValue (name, EntryType.class);
    }

    public static ObjectEnumerationType getDefaultValue ()
    {
        return DYNAMIC;
    }

} // end of StringEnum EntryType
