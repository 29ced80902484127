/*
 * Defines the monitored type strings that can carry thresholds as a closed set of T_ constants,
 * with string lookup and an ordering. Every value here also exists as a MonType constant with the
 * same string, but not the other way round: MonType has strings such as CV-P, CVP-P, CELLS and OCD
 * that have no threshold constant. The two are separate classes, so a MonType and a
 * MonTypeThreshold with the same string are never the same object.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

@SuppressWarnings("unchecked")
public class MonTypeThreshold extends StringEnumeration implements Comparable {
    public static final MonTypeThreshold T_ALL = new MonTypeThreshold("ALL");

    public static final MonTypeThreshold T_ESL = new MonTypeThreshold("ESL");

    public static final MonTypeThreshold T_SESL = new MonTypeThreshold("SESL");

    public static final MonTypeThreshold T_UASL = new MonTypeThreshold("UASL");

    public static final MonTypeThreshold T_LOSWSL = new MonTypeThreshold("LOSWSL");

    public static final MonTypeThreshold T_CVL = new MonTypeThreshold("CVL");

    public static final MonTypeThreshold T_ES_LFE = new MonTypeThreshold("ES-LFE");

    public static final MonTypeThreshold T_SES_LFE = new MonTypeThreshold("SES-LFE");

    public static final MonTypeThreshold T_UAS_LFE = new MonTypeThreshold("UAS-LFE");

    public static final MonTypeThreshold T_LOSWS_LFE = new MonTypeThreshold("LOSWS-LFE");

    public static final MonTypeThreshold T_CV_L = new MonTypeThreshold("CV-L");

    public static final MonTypeThreshold T_ES_L = new MonTypeThreshold("ES-L");

    public static final MonTypeThreshold T_SES_L = new MonTypeThreshold("SES-L");

    public static final MonTypeThreshold T_UAS_L = new MonTypeThreshold("UAS-L");

    public static final MonTypeThreshold T_UCSS_L = new MonTypeThreshold("UCSS-L");

    public static final MonTypeThreshold T_SUSS_L = new MonTypeThreshold("SUSS-L");

    public static final MonTypeThreshold T_UCSSL = new MonTypeThreshold("UCSSL");

    public static final MonTypeThreshold T_SUSSL = new MonTypeThreshold("SUSSL");

    public static final MonTypeThreshold T_CVP = new MonTypeThreshold("CVP");

    public static final MonTypeThreshold T_ESP = new MonTypeThreshold("ESP");

    public static final MonTypeThreshold T_SESP = new MonTypeThreshold("SESP");

    public static final MonTypeThreshold T_SASP = new MonTypeThreshold("SASP");

    public static final MonTypeThreshold T_FCP = new MonTypeThreshold("FCP");

    public static final MonTypeThreshold T_UASP = new MonTypeThreshold("UASP");

    private MonTypeThreshold(String type) {
        super(type);
    }

    public static MonTypeThreshold valueOf(String type) {
        return (MonTypeThreshold) getByValue(type, MonTypeThreshold.class);
    }

    @Override
    public int compareTo(Object other) {
        // Orders by the toString() text of both objects using String.compareTo, so any object is
        // accepted and a null argument throws NullPointerException. If toString yields the value,
        // CV-L sorts before CVL because '-' comes before 'L'.
        return toString().compareTo(other.toString()); // name is
        // determinant
    }
}
