/*
 * Static helpers that read an MLP's rates and return null where the value adds nothing: a missing
 * or zero calibrated rate, or a current rate equal to its calibration.
 */
package com.talnoTec.metalight.logic;

import com.talnoTec.metalight.MLP;

public class MLPRate {
	public static Integer getQualifiedRate(MLP mlp) {
		Integer rate = mlp.getInitCalibRate();
		if(rate != null && rate.intValue() != 0) return rate;
		else return null;
	}
		
	public static Integer getQualifiedRateDS(MLP mlp) {
		Integer rate = mlp.getDsCalibRate();
		if(rate != null && rate.intValue() != 0) return rate;
		else return null;
	}
	
	public static Integer getQualifiedRateUS(MLP mlp) {
		Integer rate = mlp.getUsCalibRate();
		if(rate != null && rate.intValue() != 0) return rate;
		else return null;
	}

	public static Integer getCurrentRate(MLP mlp) {
		return mlp.getCurrentRate();
	}
	
	public static Integer getAdjustedRate(MLP mlp) {
		Integer init_rate = mlp.getInitCalibRate();
		Integer calib_rate = mlp.getCalibRate();
		// Yields the calibration rate only when it differs from the initial one: init 100 and
		// calib 80 give 80, while init 100 and calib 100 give null.
		if(init_rate != null && !init_rate.equals(calib_rate))
			return calib_rate;
		else
			return null;
	}

	public static Integer getAdjustedRateDS(MLP mlp) {
		Integer curr_rate = mlp.getDsCurrRate();
		Integer calib_rate = mlp.getDsCalibRate();
		// The current rate is returned here, not the calibrated one, so current 50 against a null
		// calibrated rate gives 50.
		if(curr_rate != null && !curr_rate.equals(calib_rate))
			return curr_rate;
		else
			return null;
	}

	public static Integer getAdjustedRateUS(MLP mlp) {
		Integer curr_rate = mlp.getUsCurrRate();
		Integer calib_rate = mlp.getUsCalibRate();
		if(curr_rate != null && !curr_rate.equals(calib_rate))
			return curr_rate;
		else
			return null;
	}

}
