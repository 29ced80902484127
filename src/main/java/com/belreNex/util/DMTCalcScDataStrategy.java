/*
 * Maps a DMT filter to a formula that converts one raw number into a displayed value; a null or
 * unlisted filter yields null. Only the two linear formulas use the scale argument.
 */
package com.belreNex.util;

import com.belreNex.mlenum.DMTFilter;

public class DMTCalcScDataStrategy {
  public DMTCalcScDataStrategy() {
  }

  public static ICalculateScDataStrategy getStrategy(DMTFilter filter) {
    ICalculateScDataStrategy calcDataStrategy = null;
    if (filter != null) {
      if (DMTFilter.LINEARREAL.equals(filter)) {
        calcDataStrategy = new calcLinearRealScData();
      }
      else if (DMTFilter.LINEARIMAGE.equals(filter)) {
        calcDataStrategy = new calcLinearImageScData();
      }
      else if (DMTFilter.QUIETLINENOISE.equals(filter)) {
        calcDataStrategy = new calcQlnScData();
      }
      else if (DMTFilter.LOGREAL.equals(filter)) {
        calcDataStrategy = new calcLogRealScData();
      }
      else if (DMTFilter.BITSALLOC.equals(filter)) {
        calcDataStrategy = new calcBitsAllocScData();
      }
      else if (DMTFilter.GAINALLOC.equals(filter)) {
        calcDataStrategy = new calcGainScData();
      }
      else if (DMTFilter.SNR.equals(filter)) {
        calcDataStrategy = new calcSnrScData();
      }
    }
    return calcDataStrategy;
  }

  public static interface ICalculateScDataStrategy {
    public double calcData(double num, Integer scale);
  }

  private static class calcQlnScData
      implements ICalculateScDataStrategy {
    public double calcData(double num, Integer scale) {
      // E.g. 100 gives -23 - 50 = -73.
      return -23.0 - (num / 2.0);
    }
  }

  private static class calcLinearRealScData
      implements ICalculateScDataStrategy {
    public double calcData(double num, Integer scale) {
      if (scale != null) {
        // The raw number is truncated to int, then both factors are divided by 2^15, e.g. scale
        // 32768 and 16384 give 1 * 0.5 = 0.5; a null scale gives 0.
        return (scale.intValue() / Math.pow(2, 15)) * ( (int) num / Math.pow(2, 15));
      }
      return 0;
    }
  }

  private static class calcLinearImageScData
      implements ICalculateScDataStrategy {
    public double calcData(double num, Integer scale) {
      if (scale != null) {
        // Same formula as the linear real case: scale 32768 and 16384 give 0.5, and a null scale
        // gives 0.
        return (scale.intValue() / Math.pow(2, 15)) * ( (int) num / Math.pow(2, 15));
      }
      return 0;
    }
  }

  private static class calcSnrScData
      implements ICalculateScDataStrategy {
    public double calcData(double num, Integer scale) {
      // Any other value, e.g. 100, gives -32 + 50 = 18.
      if (num == 255.0) { // 0xFF
        return Double.MAX_VALUE;
      }
      return -32 + (num / 2.0);
    }
  }

  private static class calcLogRealScData
      implements ICalculateScDataStrategy {
    public double calcData(double num, Integer scale) {
      // E.g. 100 gives 6 - 10 = -4.
      return 6 - (num / 10.0);
    }
  }

  private static class calcGainScData
      implements ICalculateScDataStrategy {
    public double calcData(double num, Integer scale) {
      // E.g. 1024 gives 2.0, and 256 gives 0.5.
      return num / 512.0;
    }
  }

  private static class calcBitsAllocScData
      implements ICalculateScDataStrategy {
    public double calcData(double num, Integer scale) {
      // Returned unchanged; the scale is ignored.
      return num;
    }
  }
}
