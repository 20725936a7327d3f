// Stands in for an obfuscated spring-util type: hands on to Rebound's SpringUtil.
package com.a.a;

import com.facebook.rebound.SpringUtil;

public class o {

    /** Maps value from the range fromLow..fromHigh onto toLow..toHigh. */
    public static double a(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        return SpringUtil.mapValueFromRangeToRange(value, fromLow, fromHigh, toLow, toHigh);
    }
}
