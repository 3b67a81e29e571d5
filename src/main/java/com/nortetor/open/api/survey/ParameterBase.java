package com.nortetor.open.api.survey;

import java.math.BigDecimal;

/**
 * Base of parameter.
 *
 */
public abstract class ParameterBase {

    /**
     * Process the double's digits float.
     * @param d value.
     * @param place digit float.
     * @return double after process.
     */
    public static double DecimalROUND(double d, int place) {
        // The exact binary value is kept, so 2.675 becomes 2.67; NaN or infinity throws
        // NumberFormatException.
        BigDecimal b=new BigDecimal(d);
        return(b.setScale(place,BigDecimal.ROUND_HALF_UP).doubleValue());
    }

}
