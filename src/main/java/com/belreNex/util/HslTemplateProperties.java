/*
 * Enumerates template settings, each paired with the exact property-name string that
 * getPropertyName returns. The strings keep their mixed case and spelling as written, for example
 * LOW_BW maps to "LowBw", and the calibration group shares a calib_ prefix.
 */
package com.belreNex.util;

public enum HslTemplateProperties {
    SITE("site"),
    SEALING_CURRENT("sealingCurrent"),
    INTER_LEAVER_ACTIVATION("interLeaverActivation"),
    AUTO_CALIB("autoCalib"),
    LOW_BW("LowBw"),
    RESTORE_BW_TH("restoreBwTh"),
    RESTORE_BW_DAY("restoreBwDay"),
    RESTORE_BW_TIME("restoreBwTime"),
    RESTORE_BW_TH2("restoreBwTh2"),
    REPEATER("repeater"),

    COFEDREPN("Cofedrepn"),
    LLCF_TRESHOLD("llcfTreshold"),

    DMT_DPBO_PROFILE("dmtDPBOProfile"),
    DMT_DPBO_ESEL("dmtDPBOEsel"),
    DMT_LOW_BW_TH_DS("dmtLowBWThDS"),
    DMT_LOW_BW_TH_US("dmtLowBWThUS"),

    //Calibration
    BW_TARGET("calib_bwTarget"),
    FORCE_RATE("calib_forceRate"),
    SNR_MARGIN_REQ("calib_snrMarginReq"),
    SPECTRAL_MODE("calib_spectralMode"),
    CKT_TYPE("calib_cktType"),
    MIN_PBO("calib_minPBO"),
    MAX_PBO("calib_maxPBO"),
    RATEAD_JUST("calib_rateadjust"),
    SF("calib_sf"),
    DRB_LEVEL("calib_drbLevel"),

    DMTSTATE("DMTState"),
    DMT_TEMPLATE("dmtTemplate"),
    DMT_BACKUP_TEMPLATE("dmtBackupTemplate"),
    DMT_BBA("bbaState"),

    DMT_QUARANTINE("quarantine"),
    ;

    private final String propMame;

    /**
     * The name is stored unchanged, so any lookup by string must match its case exactly.
     */
    private HslTemplateProperties(String propName) {
        this.propMame = propName;
    }

    public String getPropertyName() {
        return propMame;
    }
}
