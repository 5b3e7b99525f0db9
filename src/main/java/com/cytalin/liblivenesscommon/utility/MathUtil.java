/*
 * Integer helpers for resolution ratios. getMaxCommonDivisor finds the greatest common divisor
 * with Euclid's algorithm. scaleToStandard uses it to reduce a resolution to its smallest whole
 * ratio, then multiplies that ratio so the smaller side comes as close as possible to a limit.
 */
package com.cytalin.liblivenesscommon.utility;

import android.graphics.Point;

/**
 * 这个类用于一些相关的数学运算包括:
 *      1. 求最大公约数 :如 1080p --> 9:16,
 *      2. 按比例缩放分辨率
 *         如 480p --> 9:16
 */
public class MathUtil {

    /**
     * 求最大公约数
     */
    public static int getMaxCommonDivisor(int nThis, int nThat) {
        int nDivisor = 0;
        // Either input being zero gives 0. scaleToStandard then divides by that 0 and throws
        // ArithmeticException.
        if (nThis == 0 || nThat == 0) {
            return nDivisor;
        } else {
            if (nThis == nThat) {
                nDivisor = nThis;
            } else {
                nDivisor = 1;
                int nTmp = 1;
                int nMin = Math.min(nThis, nThat);
                int nMax = Math.max(nThis, nThat);
                // Trace for 1920 and 1080: the remainders are 840, 240, 120 and then 0. nDivisor
                // holds the last non-zero divisor, which is 120.
                while (nTmp != 0) {
                    nTmp = nMax % nMin;
                    nDivisor = nMin;
                    nMax = nMin;
                    nMin = nTmp;
                }
            }
            return nDivisor;
        }
    }

    /**
     * 按比例缩放分辨率中的较小数值, 并按照这个比例返回较大的数值
     */
    public static Point scaleToStandard(int limit, int nThis, int nThat) {

        /*
        *   先求出nThis与nThat的最大公约数 nDivisor;
        *   然后根据nThis与nThat的比例缩小nDivisor为nDivide,使得最趋近于limit,
        *   此时
        *   nThis/nDivisor*nDivide ≈ limit
        *   并由此可计算出nDivide所缩放的比例(nThis除以nDivide),
        *   对于nThat, 将其除以这个缩放比例,
        *   得到nThat', 使得
        *   nThis/nThat = nThis'/nThat'
        *   */
        int nDivisor = getMaxCommonDivisor(nThis, nThat);
        int nMin = Math.min(nThis, nThat) / nDivisor;
        int nMax = Math.max(nThis, nThat) / nDivisor;

        // 找出与limit最近的nThis缩放值
        int nDivide = 0;
        int nDivisorDelta = Integer.MAX_VALUE;
        // Trace for 1080x1920 with limit 480: the reduced ratio is 9:16. At i=53, 9*53 gives 477
        // (off by 3). At i=54, 486 is off by 6, which is not closer, and the loop stops because
        // 486 >= limit. A tie keeps the smaller multiple.
        for (int i = 1; i < nThis; i++) {
            int nDelta = i * nMin - limit;
            if (Math.abs(nDelta) < nDivisorDelta) {
                nDivisorDelta = Math.abs(nDelta);
                nDivide = i;
            }
            if (i * nMin >= limit) {
                break;
            }
        }

        // 按相同比例计算对应较大值的缩放值
        int yMin = Math.min(nThis, nThat) / nDivisor * nDivide;
        int yMax = Math.max(nThis, nThat) / nDivisor * nDivide;

        // x always holds the smaller side and y the larger, whatever order the arguments came in.
        return new Point(yMin, yMax);
    }
}
