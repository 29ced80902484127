package com.talnoTec.util;

import com.talnoTec.mlenum.DMTFilter;

/**
 * This class is for internal use only.
 * It provides static method{@link #getStrategy(DMTFilter)} that returns correct Strategy to calculate 
 * scale data for given filters
 */
public class DMTCalcScDataStrategy {
	
	/**
	 * This interface is for internal use only.
	 * It provides method for different calculations depends on filter type
	 */
	
	public static interface ICalculateScDataStrategy{
		
		/**
		 * num is the raw value; scale is used only by the linear filters and may be null.
		 */
		public double calcData(double num, Integer scale);
	}

	
	/**
	 * This method return the correct Strategy to calculate according to given DMTFilter 
	 * @param	filter, represents DMTFilter for calculation
	 * @return 	the Strategy to calculate values in order to show on the graph, or null if there is none
	 */
	public static ICalculateScDataStrategy getStrategy(DMTFilter filter) {

		// A null or unlisted filter returns null, so callers must check for it.
		if (filter != null) {
			if (DMTFilter.LINEARREAL.equals(filter)) {
				return new calcLinearRealScData();
			} else if (DMTFilter.LINEARIMAGE.equals(filter)) {
				return new calcLinearImageScData();
			} else if (DMTFilter.QUIETLINENOISE.equals(filter)) {
				return new calcQlnScData();
			} else if (DMTFilter.LOGREAL.equals(filter)) {
				return new calcLogRealScData();
			} else if (DMTFilter.BITSALLOC.equals(filter)) {
				return new calcBitsAllocScData();
			} else if (DMTFilter.GAINALLOC.equals(filter)) {
				return new calcGainScData();
			} else if (DMTFilter.SNR.equals(filter)) {
				return new calcSnrScData();
			}
		}
		return null;
	}
	
	private static class calcLinearRealScData implements ICalculateScDataStrategy {
		
		public double calcData(double num, Integer scale) {
			if (null != scale){
				// Scale and value are each divided by two to the fifteenth.
				return (scale / Math.pow(2, 15)) * (num / Math.pow(2, 15)); 
			}
			// With no scale the result is 0.
			return 0;
		}
	}

	private static class calcLinearImageScData implements ICalculateScDataStrategy {
		public double calcData(double num, Integer scale) {
			if (null != scale){
				// Same formula as the linear real case.
				return (scale / Math.pow(2, 15)) * (num / Math.pow(2, 15)); 
			}
			return 0;
		}
	}

	private static class calcQlnScData implements ICalculateScDataStrategy {
		public double calcData(double num, Integer scale) {
			// Example: raw 10 gives -28.
			return (-23 - num / 2);
		}
	}

	private static class calcLogRealScData implements ICalculateScDataStrategy {
		public double calcData(double num, Integer scale) {
			// Example: raw 30 gives 3.
			return (6 - num / 10);
		}
	}

	private static class calcBitsAllocScData implements
			ICalculateScDataStrategy {
		public double calcData(double num, Integer scale) {
			return (num);
		}
	}

	private static class calcGainScData implements ICalculateScDataStrategy {
		public double calcData(double num, Integer scale) {
			// Example: raw 1024 gives 2.0.
			return (num / 512);
		}
	}

	private static class calcSnrScData implements ICalculateScDataStrategy {
		public double calcData(double num, Integer scale) {
			// if no value
			if (num==255){
				return Double.MAX_VALUE;
			}
			// Example: raw 100 gives 18.
			return (-32 + num / 2);
			
		}
	}	

}
