package com.belreNex.formatter;

/**
 * Each param represent a parameter in the TL1 command.
 * The parameter can either be positional or not.
 *
 * A non positional parameter has a name and a value:
 * name=value
 *
 * A positional parameter has only a value.
 *
 * In both cases, any of name or value (or both) can be null.
 *
 * null name means that the parameter is positional.
 */
public class TL1Parameter {
    String value;
    String name;
    boolean isPositional;

    /**
     * The positional flag is set separately from the name here, so a named parameter can still be
     * positional and be written without its name.
     */
    TL1Parameter(String name, String value, boolean isPositional) {
        this.name = name;
        this.value = value;
        this.isPositional = isPositional;
    }

    /**
     * A null name always makes the parameter positional.
     */
    public TL1Parameter(String name, String value) {
        this.name = name;
        this.value = value;
        isPositional = (name == null);
    }


    boolean isPositional() {
        return isPositional;
    }



}
