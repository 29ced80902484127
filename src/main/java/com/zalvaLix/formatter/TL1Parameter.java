package com.zalvaLix.formatter;

public class TL1Parameter {
    String value;

    String name;

    boolean isPositional;

    /**
     * Lets callers in the package set positional explicitly, whatever the name is.
     */
    TL1Parameter(String name, String value, boolean isPositional) {
        this.name = name;
        this.value = value;
        this.isPositional = isPositional;
    }

    /**
     * Create a new name=value parameter to the command. The first of these
     * created for any command starts a block, and further ones are grouped
     * together. Pass null for the value to create a valueless parameter.
     * A null name creates a positional parameter.
     */
    public TL1Parameter(String name, String value) {
        this.name = name;
        this.value = value;
        // A null name makes the parameter positional.
        this.isPositional = name == null;
    }

    boolean isPositional() {
        return isPositional;
    }
}
