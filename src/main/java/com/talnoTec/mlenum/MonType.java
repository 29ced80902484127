/*
 * Defines a closed set of monitoring-type constants, each a StringEnumeration built through a
 * private constructor, with lookup by value text through valueOf and ordering by toString text.
 * Some constants carry an integer sample index, which groups them under an unindexed base constant
 * whose value is their shared prefix, such as INM_IAT0 to INM_IAT7 under INM_IAT. The two static
 * helpers first call forceInit and then read the list that enumHash holds under MonType.class.
 * They scan that list by value prefix: one collects the non-null indices under a base, and the
 * other returns the first member under a base that has a given index.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Comparable<Object> rather than Comparable<MonType> lets compareTo accept any object
 * and compare it by its toString text.
 */
public class MonType extends StringEnumeration implements Comparable<Object> {
    /* sample index of indexed sub-enumerations such as INM_IAT0; null otherwise */
    Integer monTypeIndex;

    /**
     * Every constant built here has no sample index.
     */
    private MonType(String value) {
        super(value);
    }


    /**
     * The lookup key is the value string, such as "CV-L", not the field name CV_L, and the result
     * of getByValue is cast to MonType.
     */
    public static MonType valueOf(String s) {
        return (MonType)getByValue(s, MonType.class);
    }

    public static final MonType ALL = new MonType("ALL");
    public static final MonType ATMAVGBW = new MonType("ATMAVGBW");
    public static final MonType CELLS = new MonType("CELLS");
    public static final MonType CHECV = new MonType("CHECV");
    public static final MonType CVL = new MonType("CVL");
    /**
     * Field names replace each hyphen of the value with an underscore, so CV_L holds "CV-L", while
     * CVL is a separate constant holding "CVL". Lookups by text must use the hyphenated form.
     */
    public static final MonType CV_L = new MonType("CV-L");
    public static final MonType CV_LFE = new MonType("CV-LFE");
    public static final MonType CV_P = new MonType("CV-P");
    public static final MonType CVP_P = new MonType("CVP-P");
    public static final MonType CV_C = new MonType("CV-C");
    public static final MonType CF_CFE = new MonType("CF-CFE");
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
    public static final MonType FL = new MonType("FL");
    public static final MonType FLR = new MonType("FLR");
    public static final MonType FD = new MonType("FD");
    public static final MonType FDV = new MonType("FDV");
    public static final MonType UAS = new MonType("UAS");

    public static final MonType LOSL = new MonType("LOSL");

    public static final MonType LOS_L = new MonType("LOS-L");

    public static final MonType FECSL = new MonType("FECSL");
    public static final MonType FECS_LFE = new MonType("FECS-LFE");
    public static final MonType FECC = new MonType("FECC");
    public static final MonType FEC_C = new MonType("FEC-C");
    public static final MonType FEC_CFE = new MonType("FEC-CFE");
    public static final MonType LOSSL = new MonType("LOSSL");
    public static final MonType LOSS_L = new MonType("LOSS-L");
    public static final MonType LOSS_LFE = new MonType("LOSS-LFE");


    /**
     * The field name and the value differ here: INMINPEQ holds "INMINPEQ-L". These values have no
     * underscore after INM, so they never match the INM_IAT or INM_INPEQ prefixes used by the
     * group helpers.
     */
    public static final MonType INMINPEQ = new MonType("INMINPEQ-L");
    public static final MonType INMINPEQ1 = new MonType("INMINPEQ1-L");
    public static final MonType INMIAT = new MonType("INMIAT-L");
    public static final MonType INMIAT1 = new MonType("INMIAT1-L");
    public static final MonType INMME_L = new MonType("INMME-L");
    public static final MonType INMME_LFE = new MonType("INMME-LFE");

    public static final MonType FINITSUM = new MonType("FINITSUM");
    public static final MonType FINITFLT = new MonType("FINITFLT");
    /**
     * This is the base of its group and has a null index. The prefix scan matches it as well, but
     * then drops it because it has no index.
     */
    public static final MonType INM_IAT = new MonType("INM_IAT");
    /**
     * Each indexed member pairs a value made of the base text plus digits with the same number as
     * its index; this group starts at 0.
     */
    public static final MonType INM_IAT0 = new MonType("INM_IAT0", Integer.valueOf(0));
    public static final MonType INM_IAT1 = new MonType("INM_IAT1", Integer.valueOf(1));
    public static final MonType INM_IAT2 = new MonType("INM_IAT2", Integer.valueOf(2));
    public static final MonType INM_IAT3 = new MonType("INM_IAT3", Integer.valueOf(3));
    public static final MonType INM_IAT4 = new MonType("INM_IAT4", Integer.valueOf(4));
    public static final MonType INM_IAT5 = new MonType("INM_IAT5", Integer.valueOf(5));
    public static final MonType INM_IAT6 = new MonType("INM_IAT6", Integer.valueOf(6));
    public static final MonType INM_IAT7 = new MonType("INM_IAT7", Integer.valueOf(7));
    /**
     * The INM_INPEQ indices start at 1, not 0. So getMonTypeIndex(INM_INPEQ) collects 1 to 17, and
     * getMonTypeByIndex(INM_INPEQ, 0) matches nothing and returns null.
     */
    public static final MonType INM_INPEQ = new MonType("INM_INPEQ");
    public static final MonType INM_INPEQ1 = new MonType("INM_INPEQ1", Integer.valueOf(1));
    public static final MonType INM_INPEQ2 = new MonType("INM_INPEQ2", Integer.valueOf(2));
    public static final MonType INM_INPEQ3 = new MonType("INM_INPEQ3", Integer.valueOf(3));
    public static final MonType INM_INPEQ4 = new MonType("INM_INPEQ4", Integer.valueOf(4));
    public static final MonType INM_INPEQ5 = new MonType("INM_INPEQ5", Integer.valueOf(5));
    public static final MonType INM_INPEQ6 = new MonType("INM_INPEQ6", Integer.valueOf(6));
    public static final MonType INM_INPEQ7 = new MonType("INM_INPEQ7", Integer.valueOf(7));
    public static final MonType INM_INPEQ8 = new MonType("INM_INPEQ8", Integer.valueOf(8));
    public static final MonType INM_INPEQ9 = new MonType("INM_INPEQ9", Integer.valueOf(9));
    /**
     * Matching is by prefix, so passing INM_INPEQ1 as a base would also match INM_INPEQ10 to
     * INM_INPEQ17 and collect 1 and 10 to 17. Only the index-free bases keep each group apart.
     */
    public static final MonType INM_INPEQ10 = new MonType("INM_INPEQ10", Integer.valueOf(10));
    public static final MonType INM_INPEQ11 = new MonType("INM_INPEQ11", Integer.valueOf(11));
    public static final MonType INM_INPEQ12 = new MonType("INM_INPEQ12", Integer.valueOf(12));
    public static final MonType INM_INPEQ13 = new MonType("INM_INPEQ13", Integer.valueOf(13));
    public static final MonType INM_INPEQ14 = new MonType("INM_INPEQ14", Integer.valueOf(14));
    public static final MonType INM_INPEQ15 = new MonType("INM_INPEQ15", Integer.valueOf(15));
    public static final MonType INM_INPEQ16 = new MonType("INM_INPEQ16", Integer.valueOf(16));
    public static final MonType INM_INPEQ17 = new MonType("INM_INPEQ17", Integer.valueOf(17));

    public static final MonType FLRFEND = new MonType("FLR-FEND");
    public static final MonType FLFEND = new MonType("FL-FEND");

    /**
     * Only the indexed group constants use this constructor, and it stores the index as given,
     * with no check against other members of the group.
     */
    private MonType(String value, Integer monTypeIndex) {
        super(value);
        this.monTypeIndex = monTypeIndex;
    }


    /**
     * get a list of samples indices. if some sub-enums share the same
     * prefix, and they have a sample index initialized,
     * the function returns a list of integers containing the sample
     * indices of those enums, if there are some, in declaration order.
     * For ex. 'INM_IAT' monType enumeration has sub enumerations
     * 'INM_IAT0' to 'INM_IAT7' which have sample indices 0 to 7
     * respectively. the function is called this way :
     * MonType.getMonTypeIndex(MonType.INM_IAT). The returned value
     * for this example is a list containing 0 to 7.
     *
     * @param type the enum type without any sample index
     * @return a list of sample indices, or an empty list
     */
    public static List<Integer> getMonTypeIndex(MonType type) {
        // The list starts empty, so a base with no indexed members, or a missing list in enumHash,
        // gives an empty list rather than null.
        List<Integer> list = new ArrayList<Integer>();
        // forceInit runs before enumHash is read. The list is then fetched directly by class key,
        // and the null check below handles the case where none is found.
        forceInit(MonType.class);
        ArrayList<ObjectEnumerationType> enums = enumHash.get(MonType.class);
        if (enums != null) {
            for (int i = 0; i < enums.size(); i++) {
                ObjectEnumerationType objType = enums.get(i);
                String enumStr = (String) objType.getValue();
                // All three tests must pass: the value starts with the base value, the entry is a
                // MonType, and its index is non-null. The base itself passes the first two and
                // fails the third. The base's getValue is first called here, so a null type throws
                // only once the list has at least one entry.
                if (enumStr.startsWith(type.getValue().toString()) && (objType instanceof MonType) && ((MonType) objType).getMonTypeIndex() != null) {
                    list.add(((MonType) objType).getMonTypeIndex());
                }
            }
        }
        return list;
    }

    /**
     * Returns null for each constant built with the one-argument constructor.
     */
    public Integer getMonTypeIndex() {
        return monTypeIndex;
    }

    /**
     * Scans in list order and returns the first entry under the base whose index matches. For
     * example, getMonTypeByIndex(INM_IAT, 3) skips INM_IAT, whose index is null, and INM_IAT0 to
     * INM_IAT2, then returns INM_IAT3.
     */
    public static MonType getMonTypeByIndex(MonType type, Integer index) {
        forceInit(MonType.class);
        ArrayList<ObjectEnumerationType> enums = enumHash.get(MonType.class);
        if (enums != null) {
            for (int i = 0; i < enums.size(); i++) {
                ObjectEnumerationType objType = enums.get(i);
                String enumStr = (String) objType.getValue();
                // A null index argument can match an unindexed entry that has the prefix, such as
                // the base itself, because null == null holds.
                if (enumStr.startsWith(type.getValue().toString()) && (objType instanceof MonType) && ((MonType) objType).getMonTypeIndex() == index) {
                    return (MonType) objType;
                }
            }
        }
        // Reached when no entry passes all three tests, including when the list is empty or
        // missing.
        return null;
    }


    @Override
    public int compareTo(Object o) {
        // A null argument throws explicitly here instead of producing a sign.
        if (o == null) {
            throw new NullPointerException();
        }
        else {
            // This object is compared with the argument and case is ignored, so the order runs in
            // alphabetical order; a null argument throws.
            return this.toString().compareToIgnoreCase(o.toString());
        }
    }

}
