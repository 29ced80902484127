/*
 * Maps each per-template setting of an HSL template to the fixed string key its value is stored
 * under. Callers should use getPropertyName rather than name(), because the keys differ from the
 * constant names in case and prefix.
 */
package com.talnoTec.util;

/**
 * This enumeration contains all the properties per-HSL template.
 * <p>
 * Each constant holds the name under which the property is stored.
 * 
 */
public enum HslTemplateProperties {
    
    SITE("site"),
    SEALING_CURRENT("sealingCurrent"),
    INTER_LEAVER_ACTIVATION("interLeaverActivation"),
    AUTO_CALIB("autoCalib"),
    /**
     * Key case is exact and not uniform: this key starts with an upper-case letter, unlike most
     * keys here.
     */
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
    
    /**
     * From here through DRB_LEVEL, keys carry a "calib_" prefix, so BW_TARGET is stored as
     * "calib_bwTarget".
     */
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
    
    /* DMT */
    DMTSTATE("DMTState"),
    DMT_TEMPLATE("dmtTemplate"),
    DMT_BACKUP_TEMPLATE("dmtBackupTemplate"),
    DMT_BBA("bbaState"),
    DMT_QUARANTINE("quarantine");    
    
    /* Constructor */
    HslTemplateProperties(String propName) {
        this.propMame = propName;
    }
    
    /* Public Methods */
    public String getPropertyName() {
        // Returns the stored key, e.g. "restoreBwTh2" for RESTORE_BW_TH2.
        return propMame;
    }
    
    /* Private members */
    private final String propMame;
}
