/*
 * Base for TL1-backed properties; the one-argument constructor calls parseTl1String before
 * subclass field initializers run.
 */
package com.dalmetro.formatter;

public abstract class AbstractTl1Property {

    protected String tl1String;

    public AbstractTl1Property(String tl1String) {
        this.tl1String = tl1String;
        parseTl1String();
    }

    public AbstractTl1Property() {

    }
    public abstract void parseTl1String();
    public abstract String getTl1Value();
}
