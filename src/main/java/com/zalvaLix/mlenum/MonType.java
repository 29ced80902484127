/*
 * Defines a closed set of MonType constants, one per monitored type string, and turns a raw string
 * back into its constant. Each constant is built once at class initialisation through the private
 * constructor, so no other instances can be made. valueOf hands the string and MonType.class to
 * the inherited getByValue lookup. Field names swap each hyphen in the value for an underscore,
 * which matters because pairs such as CVL and CV-L, or SESL and SES-L, are separate constants.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class MonType extends StringEnumeration {
    public static final MonType ALL = new MonType("ALL");

    public static final MonType ATMAVGBW = new MonType("ATMAVGBW");

    public static final MonType CELLS = new MonType("CELLS");

    public static final MonType CHECV = new MonType("CHECV");

    public static final MonType CVL = new MonType("CVL");

    /**
     * CV-L is a different constant from CVL above: valueOf("CV-L") targets this one and
     * valueOf("CVL") targets CVL, so the hyphen must be kept in any string looked up.
     */
    public static final MonType CV_L = new MonType("CV-L");

    public static final MonType CV_P = new MonType("CV-P");

    public static final MonType CVP_P = new MonType("CVP-P");

    public static final MonType DHECV = new MonType("DHECV");

    public static final MonType ES_L = new MonType("ES-L");

    public static final MonType ES_P = new MonType("ES-P");

    public static final MonType ESL = new MonType("ESL");

    public static final MonType ES_LFE = new MonType("ES-LFE");

    public static final MonType ESP_P = new MonType("ESP-P");

    public static final MonType FC_P = new MonType("FC-P");

    public static final MonType LOSWSL = new MonType("LOSWSL");

    public static final MonType LOSWS_LFE = new MonType("LOSWS-LFE");

    public static final MonType OCD = new MonType("OCD");

    public static final MonType OVFL = new MonType("OVFL");

    public static final MonType SAS_P = new MonType("SAS-P");

    public static final MonType SES_L = new MonType("SES-L");

    public static final MonType SES_P = new MonType("SES-P");

    public static final MonType SESP_P = new MonType("SESP-P");

    public static final MonType SESL = new MonType("SESL");

    public static final MonType SES_LFE = new MonType("SES-LFE");

    public static final MonType SUSS_L = new MonType("SUSS-L");

    public static final MonType UAS_L = new MonType("UAS-L");

    public static final MonType UAS_P = new MonType("UAS-P");

    public static final MonType UASP_P = new MonType("UASP-P");

    public static final MonType UASL = new MonType("UASL");

    public static final MonType UAS_LFE = new MonType("UAS-LFE");

    public static final MonType UCSS_L = new MonType("UCSS-L");

    public static final MonType UCSSL = new MonType("UCSSL");

    public static final MonType SUSSL = new MonType("SUSSL");

    public static final MonType CVP = new MonType("CVP");

    public static final MonType ESP = new MonType("ESP");

    public static final MonType SESP = new MonType("SESP");

    public static final MonType SASP = new MonType("SASP");

    public static final MonType FCP = new MonType("FCP");

    public static final MonType UASP = new MonType("UASP");

    private MonType(String type) {
        super(type);
    }

    /**
     * The string is passed on as given, with no case or hyphen normalisation here, and the cast
     * matches the class passed to getByValue.
     */
    public static MonType valueOf(String type) {
        return (MonType) getByValue(type, MonType.class);
    }
}
