package com.belreNex.metalight.logic;

import com.belreNex.metalight.MLP;

public class MLPRate
{
	/*
	* getQualifiedRate()
	*
	* This method returns the Initial Calibration rate when available
	* and non-zero. Otherwise it will return null.
	*/

	public static Integer getQualifiedRate(MLP m)
	{
		// A zero rate is treated the same as an absent one, so callers only ever get null or a
		// non-zero value.
		Integer r = m.getInitCalibRate();
		if (r == null || r.intValue() == 0)
		{
			return null;
		}
		else
		{
			return r;
		}
	}

	/*
	* Downstream
	*/

	public static Integer getQualifiedRateDS(MLP m)
	{
		Integer r = m.getDsCalibRate();
		if (r == null || r.intValue() == 0)
		{
			return null;
		}
		else
		{
			return r;
		}
	}

	/*
	* Upstream
	*/

	public static Integer getQualifiedRateUS(MLP m)
	{
		Integer r = m.getUsCalibRate();
		if (r == null || r.intValue() == 0)
		{
			return null;
		}
		else
		{
			return r;
		}
	}

	/*
	 * getCurrentRate()
	 *
	 * This method returns the current rate. If not available null is returned.
	 */

	public static Integer getCurrentRate(MLP m)
	{
		return m.getCurrentRate();
	}

	/*
	 * getAdjustedRate()
	 *
	 * This method returns the Calibration rate in case it differs from the Initial Calibration rate,
	 * otherwise null.
	 */

	public static Integer getAdjustedRate(MLP m)
	{
		// Returns null when there is no initial rate or the calibration rate equals it. Example:
		// init 5000, calib 4000 gives 4000. If calib is null while init is set, the null calib is
		// returned.
		Integer init_rate  = m.getInitCalibRate();
		Integer calib_rate = m.getCalibRate();
		if (init_rate == null || init_rate.equals(calib_rate))
		{
			return null;
		}
		else
		{
			return calib_rate;
		}
	}

	public static Integer getAdjustedRateDS(MLP m)
	{
		// Unlike getAdjustedRate, this compares the current rate with the calibration rate and
		// returns the current one. Example: current 3000, calib 3500 gives 3000.
		Integer curr_rate  = m.getDsCurrRate();
		Integer calib_rate = m.getDsCalibRate();
		if (curr_rate == null || curr_rate.equals(calib_rate))
		{
			return null;
		}
		else
		{
			return curr_rate;
		}
	}

	public static Integer getAdjustedRateUS(MLP m)
	{
		Integer curr_rate  = m.getUsCurrRate();
		Integer calib_rate = m.getUsCalibRate();
		if (curr_rate == null || curr_rate.equals(calib_rate))
		{
			return null;
		}
		else
		{
			return curr_rate;
		}
	}
}
