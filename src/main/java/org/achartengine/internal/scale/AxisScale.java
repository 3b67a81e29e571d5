package org.achartengine.internal.scale;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class that calculates and keeps a nice axis scaling.
 *
 */
public class AxisScale {

  public static final double MAX_DOUBLE = Double.MAX_VALUE;

  /** Number format used to truncate doubles. */
  private static final NumberFormat numberFormat = NumberFormat.getNumberInstance();

  private AxisScale() {
    // utility class
  }

  public static double[] getMinMax(List<Double> data) {
    // An empty list yields {0, 0} instead of failing on get(0).
    if (data.size() == 0) {
      return new double[] { 0, 0 };
    }
    double min = data.get(0);
    double max = data.get(0);
    for (int i = 1, size = data.size(); i < size; i++) {
      double d1 = data.get(i);
      min = Math.min(min, d1);
      max = Math.max(max, d1);
    }
    return new double[] { min, max };
  }

  /**
   * Returns values (likely) shown on an axis.
   * 
   * @param startValue
   *          the start value
   * @param endValue
   *          the end value
   * @param tickCount
   *          the maximum tick count
   * @return the returned approximate ticks
   */
  public static List<Double> getTicks(double startValue, double endValue, int tickCount) {
    numberFormat.setMaximumFractionDigits(5);
    List<Double> ticks = new ArrayList<Double>();
    double[] values = computeNiceRange(startValue, endValue, tickCount);
    // When the step is zero, 0/0 gives NaN, which casts to 0, so the result is a single tick at
    // the start value. Descending ranges divide by a negative step, so the count stays positive.
    int count = (int) ((values[1] - values[0]) / values[2]) + 1;
    for (int i = 0; i < count; i++) {
      double t = values[0] + i * values[2];
      try {
        // truncate the number to maximum 5 decimal digits
        t = numberFormat.parse(numberFormat.format(t)).doubleValue();
      } catch (ParseException e) {
        // ignore, this should never happen
      }
      ticks.add(t);
    }
    return ticks;
  }

  /**
   * Computes a range aligned to a nice step.
   * 
   * @param minValue
   *          the min value
   * @param maxValue
   *          the max value
   * @param maxTicks
   *          the maximum tick count
   * @return the computed range
   */
  private static double[] computeNiceRange(double minValue, double maxValue, int maxTicks) {
    // Nearly equal bounds return a zero step, which avoids taking the log of a zero range in
    // niceNumber.
    if (Math.abs(minValue - maxValue) < 1.0000000116860974E-7) {
      return new double[] { minValue, minValue, 0 };
    }
    boolean inverted = false;
    if (minValue > maxValue) {
      double tempValue = maxValue;
      maxValue = minValue;
      minValue = tempValue;
      // an inverted scale is assumed
      inverted = true;
    }

    double range = Math.abs(minValue - maxValue);
    double step = niceNumber(range / maxTicks);
    // Rounding inward keeps the ticks inside the given bounds. For example, 0.3 to 9.7 with 5
    // ticks gives a step of 9.4/5 = 1.88, rounded to 2, so the ticks are 2, 4, 6 and 8.
    minValue = Math.ceil(minValue / step) * step;
    maxValue = Math.floor(maxValue / step) * step;
    if (inverted) {
      // return the range in the original descending order
      return new double[] { maxValue, minValue, -step };
    } else {
      return new double[] { minValue, maxValue, step };
    }
  }

  /**
   * Computes a nice number to be used into axis ranges.
   * 
   * @param range
   *          the range to be used in search for best value
   * @return the nice number
   */
  private static double niceNumber(double range) {
    // The fraction falls in [1, 10) and is rounded up to 1, 2, 5 or 10. For example, 0.0375 gives
    // exponent -2 and fraction 3.75, which becomes 5, so the step is 0.05.
    int exponent = (int) Math.floor(Math.log10(range));
    double fraction = range * Math.pow(10, -exponent);
    if (fraction > 5) {
      fraction = 10;
    } else if (fraction > 2) {
      fraction = 5;
    } else if (fraction > 1) {
      fraction = 2;
    }
    return fraction * Math.pow(10, exponent);
  }

  public static float[] toFloatArray(List<Float> values) {
    float[] fArray = new float[values.size()];
    for (int i = 0, size = fArray.length; i < size; i++) {
      fArray[i] = values.get(i);
    }
    return fArray;
  }

}
