/*
 * Binarizes an image with one strategy picked at random for each instance, so separate decode
 * attempts can threshold differently. getBlackMatrix draws an entry from CANDIDATES. A negative
 * draw uses the inherited global histogram method, zero uses HybridBinarizer, and any other value
 * is passed to AdjustedHybridBinarizer. createBinarizer builds a fresh instance, which makes its
 * own draw.
 */
package com.obvenix.ezxing.binarizer;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Random;

/**
 * Summary：动态二值化算法
 */
public class RandomBinarizer extends GlobalHistogramBinarizer {

    /**
     * Repeated entries set the odds: 4 of 14 pick global, 5 pick hybrid, and 5 pick the adjusted
     * variant.
     */
    private static float[] CANDIDATES = new float[]{-1F, -2F, -1F, -1F, 0F, 0F, 0F, 0F, 0F, 1.02F, 1.04F, 1.06F, 1.08F, 1.1F};

    private BitMatrix mMatrix;

    public RandomBinarizer(LuminanceSource source) {
        super(source);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {

        // The cached matrix keeps every later call on this instance consistent instead of drawing
        // again.
        if (mMatrix != null){
            return mMatrix;
        }

        //得到随机数
        Random random = new Random();
        int index = random.nextInt(CANDIDATES.length);

        float randomValue = CANDIDATES[index];

        //小于0，使用全局二值化算法
        if (randomValue < 0){
            mMatrix = super.getBlackMatrix();
        }else {
            //等于0，使用局部二值化算法
            if (randomValue < 1e-05F && randomValue > -1e-05F) {
                mMatrix = new HybridBinarizer(getLuminanceSource()).getBlackMatrix();
            }else {
                mMatrix = new AdjustedHybridBinarizer(getLuminanceSource(), randomValue).getBlackMatrix();
            }
        }

        return mMatrix;
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new RandomBinarizer(source);
    }
}
