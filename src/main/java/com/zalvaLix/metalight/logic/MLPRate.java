package com.zalvaLix.metalight.logic;

import com.zalvaLix.metalight.MLP;

/**
 * MLPRate methods that extract the several rates of MLP entity.
 */
public class MLPRate {

    /**
     * @param mlp - The mlp entity
     * @return MLP's qualified rate, or null if none or zero
     */
    public static Integer getQualifiedRate(MLP mlp) {
        Integer r = mlp.getInitCalibRate();
        // A zero initial calibration rate is reported as null, so callers treat "no rate" and zero
        // alike.
        if (r != null) {
            if (r.intValue() == 0)
                r = null;
        }
        return r;
    }

    /**
     * @param mlp - The mlp entity
     * @return MLP's current rate
     */
    public static Integer getCurrentRate(MLP mlp) {
        return mlp.getCurrentRate();
    }

    /**
     * @param mlp - The mlp entity
     * @return MLP's adjusted rate, or null if no adjustment was made during qualification
     */
    public static Integer getAdjustedRate(MLP mlp) {
        Integer init_rate = mlp.getInitCalibRate();
        Integer calib_rate = mlp.getCalibRate();
        // Null when the initial rate is unknown or calibration kept it, e.g. init 2048 and calib
        // 2048 gives null. Init 2048 and calib 1536 gives 1536.
        if (init_rate == null || init_rate.equals(calib_rate))
            calib_rate = null;
        return calib_rate;
    }
}
