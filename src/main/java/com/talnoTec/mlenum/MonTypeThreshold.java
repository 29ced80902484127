/*
 * Defines the threshold monitoring types as their own closed set of StringEnumeration constants.
 * Each value string here also names a MonType constant, but lookups are keyed by
 * MonTypeThreshold.class, so the two sets never mix. Members of the INM_IAT and INM_INPEQ groups
 * carry sample indices. The static helpers call forceInit, then scan the list held in enumHash for
 * this class by value prefix, either to collect those indices or to fetch one member by its index.
 * Ordering through compareTo uses toString text, case-sensitive and reversed.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

import java.util.ArrayList;
import java.util.List;

/**
 * Enumeration of the monitoring types that carry performance monitoring thresholds.
 */

public class MonTypeThreshold extends StringEnumeration implements Comparable<Object> {

    /**
     * Leaves monTypeIndex null, and every constant without a sample index is built through here.
     */
    private MonTypeThreshold(String value) {
        super(value);
    }
    /**
     * Declared after the constructors that assign it, which Java allows. It stays null unless the
     * two-argument constructor supplies a value.
     */
    Integer monTypeIndex;

    private MonTypeThreshold(String value, Integer monTypeIndex) {
        super(value);
        this.monTypeIndex = monTypeIndex;
    }

    /**
     * Looks up by value text, so "ES-LFE" finds T_ES_LFE; the T_ prefix of the field names is not
     * part of any value.
     */
    public static MonTypeThreshold valueOf(String s) {
        return (MonTypeThreshold) getByValue(s, MonTypeThreshold.class);
    }


    /**
     * "ALL" repeats the text of MonType.ALL, yet valueOf here looks it up under
     * MonTypeThreshold.class, so the two constants are never confused.
     */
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

    public static final MonTypeThreshold T_FL = new MonTypeThreshold("FL");
    public static final MonTypeThreshold T_FLR = new MonTypeThreshold("FLR");
    public static final MonTypeThreshold T_FL_FEND = new MonTypeThreshold("FL-FEND");
    public static final MonTypeThreshold T_FLR_FEND = new MonTypeThreshold("FLR-FEND");
    public static final MonTypeThreshold T_FD = new MonTypeThreshold("FD");
    public static final MonTypeThreshold T_FDV = new MonTypeThreshold("FDV");

    public static final MonTypeThreshold T_UAS = new MonTypeThreshold("UAS");


    public static final MonTypeThreshold T_FECSL = new MonTypeThreshold("FECSL");
    public static final MonTypeThreshold T_LOSSL = new MonTypeThreshold("LOSSL");
    public static final MonTypeThreshold T_FECC = new MonTypeThreshold("FECC");

    public static final MonTypeThreshold T_FINITSUM = new MonTypeThreshold("FINITSUM");
    public static final MonTypeThreshold T_FINITFLT = new MonTypeThreshold("FINITFLT");
    /**
     * This is the base of the INM_IAT group and has a null index, so the prefix scans match it but
     * never return it or collect an index for it.
     */
    public static final MonTypeThreshold T_INM_IAT = new MonTypeThreshold("INM_IAT");
    public static final MonTypeThreshold T_INM_IAT0 = new MonTypeThreshold("INM_IAT0", Integer.valueOf(0));
    public static final MonTypeThreshold T_INM_IAT1 = new MonTypeThreshold("INM_IAT1", Integer.valueOf(1));
    public static final MonTypeThreshold T_INM_IAT2 = new MonTypeThreshold("INM_IAT2", Integer.valueOf(2));
    public static final MonTypeThreshold T_INM_IAT3 = new MonTypeThreshold("INM_IAT3", Integer.valueOf(3));
    public static final MonTypeThreshold T_INM_IAT4 = new MonTypeThreshold("INM_IAT4", Integer.valueOf(4));
    public static final MonTypeThreshold T_INM_IAT5 = new MonTypeThreshold("INM_IAT5", Integer.valueOf(5));
    public static final MonTypeThreshold T_INM_IAT6 = new MonTypeThreshold("INM_IAT6", Integer.valueOf(6));
    public static final MonTypeThreshold T_INM_IAT7 = new MonTypeThreshold("INM_IAT7", Integer.valueOf(7));
    /**
     * As in MonType, the INM_INPEQ indices run from 1 to 17 with no 0, so asking for index 0 under
     * T_INM_INPEQ returns null.
     */
    public static final MonTypeThreshold T_INM_INPEQ = new MonTypeThreshold("INM_INPEQ");
    public static final MonTypeThreshold T_INM_INPEQ1 = new MonTypeThreshold("INM_INPEQ1", Integer.valueOf(1));
    public static final MonTypeThreshold T_INM_INPEQ2 = new MonTypeThreshold("INM_INPEQ2", Integer.valueOf(2));
    public static final MonTypeThreshold T_INM_INPEQ3 = new MonTypeThreshold("INM_INPEQ3", Integer.valueOf(3));
    public static final MonTypeThreshold T_INM_INPEQ4 = new MonTypeThreshold("INM_INPEQ4", Integer.valueOf(4));
    public static final MonTypeThreshold T_INM_INPEQ5 = new MonTypeThreshold("INM_INPEQ5", Integer.valueOf(5));
    public static final MonTypeThreshold T_INM_INPEQ6 = new MonTypeThreshold("INM_INPEQ6", Integer.valueOf(6));
    public static final MonTypeThreshold T_INM_INPEQ7 = new MonTypeThreshold("INM_INPEQ7", Integer.valueOf(7));
    public static final MonTypeThreshold T_INM_INPEQ8 = new MonTypeThreshold("INM_INPEQ8", Integer.valueOf(8));
    public static final MonTypeThreshold T_INM_INPEQ9 = new MonTypeThreshold("INM_INPEQ9", Integer.valueOf(9));
    public static final MonTypeThreshold T_INM_INPEQ10 = new MonTypeThreshold("INM_INPEQ10", Integer.valueOf(10));
    public static final MonTypeThreshold T_INM_INPEQ11 = new MonTypeThreshold("INM_INPEQ11", Integer.valueOf(11));
    public static final MonTypeThreshold T_INM_INPEQ12 = new MonTypeThreshold("INM_INPEQ12", Integer.valueOf(12));
    public static final MonTypeThreshold T_INM_INPEQ13 = new MonTypeThreshold("INM_INPEQ13", Integer.valueOf(13));
    public static final MonTypeThreshold T_INM_INPEQ14 = new MonTypeThreshold("INM_INPEQ14", Integer.valueOf(14));
    public static final MonTypeThreshold T_INM_INPEQ15 = new MonTypeThreshold("INM_INPEQ15", Integer.valueOf(15));
    public static final MonTypeThreshold T_INM_INPEQ16 = new MonTypeThreshold("INM_INPEQ16", Integer.valueOf(16));
    public static final MonTypeThreshold T_INM_INPEQ17 = new MonTypeThreshold("INM_INPEQ17", Integer.valueOf(17));


    @Override
    public int compareTo(Object object) {

        // The operands are reversed: the other object's text is compared with this one's, giving a
        // descending, case-sensitive order. For this as "CVL" and the other as "ESL", the result
        // is 'E' - 'C' = 2, which is positive, so ESL sorts first. A null argument throws
        // NullPointerException from toString, and any object type is accepted.
        return object.toString().compareTo(this.toString());
    }


    /**
     * get a list of samples indices. if some sub-enums share the same
     * prefix, and they have a sample index initialized,
     * the function returns a list of integers containing the sample
     * indices of those enums, if there are some, in declaration order.
     * For ex. 'INM_IAT' enumeration has sub enumerations
     * 'INM_IAT0' to 'INM_IAT7' which have sample indices 0 to 7
     * respectively. the function is called this way :
     * MonTypeThreshold.getMonTypeIndex(MonTypeThreshold.T_INM_IAT). The
     * returned value for this example is a list containing 0 to 7.
     *
     * @param type the enum type without any sample index
     * @return a list of sample indices, or an empty list
     */
    public static List<Integer> getMonTypeIndex(MonTypeThreshold type) {
        // Returned empty when enumHash has no list for this class or no entry passes the tests.
        List<Integer> list = new ArrayList<Integer>();
        // forceInit must run before enumHash is read, because the scan below relies on the list
        // found under MonTypeThreshold.class.
        forceInit(MonTypeThreshold.class);
        ArrayList<ObjectEnumerationType> enums = enumHash.get(MonTypeThreshold.class);
        if (enums != null) {
            for (int i = 0; i < enums.size(); i++) {
                ObjectEnumerationType objType = enums.get(i);
                String enumStr = (String) objType.getValue();
                // The prefix test, the type test and the non-null index test must all pass. For
                // T_INM_IAT the base fails only the last test, while T_INM_IAT0 to T_INM_IAT7
                // pass, giving 0 to 7 in list order.
                if (enumStr.startsWith(type.getValue().toString()) && (objType instanceof MonTypeThreshold) && ((MonTypeThreshold) objType).getMonTypeIndex() != null) {
                    list.add(((MonTypeThreshold) objType).getMonTypeIndex());
                }
            }
        }
        return list;
    }

    /**
     * Null for each constant built with the one-argument constructor.
     */
    public Integer getMonTypeIndex() {
        return monTypeIndex;
    }

    /**
     * Scans in list order and returns the first entry under the base whose index matches. For
     * example, getMonTypeByIndex(T_INM_INPEQ, 4) returns T_INM_INPEQ4.
     */
    public static MonTypeThreshold getMonTypeByIndex(MonTypeThreshold type, Integer index) {
        forceInit(MonTypeThreshold.class);
        ArrayList<ObjectEnumerationType> enums = enumHash.get(MonTypeThreshold.class);
        if (enums != null) {
            for (int i = 0; i < enums.size(); i++) {
                ObjectEnumerationType objType = enums.get(i);
                String enumStr = (String) objType.getValue();
                // A null index argument can match the unindexed base itself, since its index is
                // also null.
                if (enumStr.startsWith(type.getValue().toString()) && (objType instanceof MonTypeThreshold) && ((MonTypeThreshold) objType).getMonTypeIndex() == index) {
                    return (MonTypeThreshold) objType;
                }
            }
        }
        // Reached when nothing matches, or when the list is missing or empty.
        return null;
    }

}
