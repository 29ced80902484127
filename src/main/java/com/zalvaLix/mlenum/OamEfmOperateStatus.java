/*
 * Closed set of ten operational status constants whose string values equal their field names, all
 * upper case with no separators. Instances come only from the private constructor, so the
 * constants below are the whole set. No valueOf is declared here, so code holding a status string
 * has no class-specific lookup in this file to turn it into a constant.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class OamEfmOperateStatus extends StringEnumeration {
    public static final OamEfmOperateStatus ACTIVESENDLOCAL = new OamEfmOperateStatus("ACTIVESENDLOCAL");

    public static final OamEfmOperateStatus DISABLED = new OamEfmOperateStatus("DISABLED");

    public static final OamEfmOperateStatus LINKFAULT = new OamEfmOperateStatus("LINKFAULT");

    public static final OamEfmOperateStatus NONOPERHALFDUPLEX = new OamEfmOperateStatus("NONOPERHALFDUPLEX");

    public static final OamEfmOperateStatus OAMPEERINGLOCALREJECT = new OamEfmOperateStatus("OAMPEERINGLOCALREJECT");

    public static final OamEfmOperateStatus OAMPEERINGREMOTEREJECT = new OamEfmOperateStatus("OAMPEERINGREMOTEREJECT");

    public static final OamEfmOperateStatus OPERATIONAL = new OamEfmOperateStatus("OPERATIONAL");

    public static final OamEfmOperateStatus PASSIVEWAIT = new OamEfmOperateStatus("PASSIVEWAIT");

    public static final OamEfmOperateStatus SENDLOCALANDREMOTE = new OamEfmOperateStatus("SENDLOCALANDREMOTE");

    public static final OamEfmOperateStatus SENDLOCALANDREMOTEOK = new OamEfmOperateStatus("SENDLOCALANDREMOTEOK");

    private OamEfmOperateStatus(String status) {
        super(status);
    }
}
