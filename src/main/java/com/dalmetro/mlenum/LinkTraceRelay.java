/*
 * Defines the relay actions HIT, FRWDB and MIPFRWDB, each built from a numeric code 1 to 3 and a
 * label passed to the two-argument StringEnumeration constructor.
 */
package com.dalmetro.mlenum;

public class LinkTraceRelay extends StringEnumeration {

    public static final LinkTraceRelay HIT = new LinkTraceRelay(1, "HIT");
    public static final LinkTraceRelay FRWDB = new LinkTraceRelay(2, "FRWDB ");
    public static final LinkTraceRelay MIPFRWDB = new LinkTraceRelay(3, "MIPFRWDB");

    private LinkTraceRelay(int s, String str) {
        // The int code becomes its decimal text, so 2 is passed as "2".
        super(String.valueOf(s), str);
    }

    public static LinkTraceRelay valueOf(String str) {
        return (LinkTraceRelay) getByValue(str, LinkTraceRelay.class);

    }

}
