/*
 * Produces the black/white BitMatrix that zxing decodes from. getBlackMatrix first reduces the
 * image to one black point per block via blackPoints, then thresholds every block against its
 * neighbourhood. It caches the matrix, so repeated calls on the same instance return the same
 * result. createBinarizer carries the ratio over to a new source.
 */
package com.obvenix.ezxing.binarizer;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;

/**
 * Summary：局部二值化，阈值乘以调整系数
 * <p>
 * Local thresholding over 8x8 blocks, each compared with the mean black point of the 5x5 blocks
 * around it; that mean is multiplied by the ratio, so a ratio above 1 turns more grey pixels
 * black. Sources smaller than 40 pixels on a side fall back to the global histogram.
 */
public class AdjustedHybridBinarizer extends GlobalHistogramBinarizer {

    private static final int BLOCK_POWER = 3;
    /**
     * BLOCK is 8 pixels, so MIN_DIMENSION is 40, the smallest side that still spans a full 5x5
     * grid of blocks.
     */
    private static final int BLOCK = 1 << BLOCK_POWER;
    private static final int MIN_DIMENSION = BLOCK * 5;
    private static final int MIN_DYNAMIC_RANGE = 24;

    private final float ratio;
    /**
     * Cached result; null until the first getBlackMatrix call on this instance.
     */
    private BitMatrix mMatrix;

    public AdjustedHybridBinarizer(LuminanceSource source, float ratio) {
        super(source);
        this.ratio = ratio;
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        if (mMatrix != null) {
            return mMatrix;
        }
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        if (width < MIN_DIMENSION || height < MIN_DIMENSION) {
            mMatrix = super.getBlackMatrix();
            return mMatrix;
        }
        byte[] luminances = source.getMatrix();
        // Rounds up: a width of 100 gives 13 block columns.
        int subWidth = (width + BLOCK - 1) >> BLOCK_POWER;
        int subHeight = (height + BLOCK - 1) >> BLOCK_POWER;
        int[][] blackPoints = blackPoints(luminances, subWidth, subHeight, width, height);

        BitMatrix matrix = new BitMatrix(width, height);
        for (int y = 0; y < subHeight; y++) {
            // The last row of blocks is pulled back so it stays inside the image and overlaps its
            // neighbour; with a height of 100 the thirteenth block starts at 92, not 96.
            int yOffset = Math.min(y << BLOCK_POWER, height - BLOCK);
            // Clamping the centre to 2 through subHeight minus 3 keeps the 5x5 window inside the
            // grid, so edge blocks borrow the nearest full window.
            int top = Math.max(2, Math.min(y, subHeight - 3));
            for (int x = 0; x < subWidth; x++) {
                int xOffset = Math.min(x << BLOCK_POWER, width - BLOCK);
                int left = Math.max(2, Math.min(x, subWidth - 3));
                int sum = 0;
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        sum += blackPoints[top + dy][left + dx];
                    }
                }
                // The mean of the 25 black points, scaled by ratio: a sum of 2500 gives 100, and
                // with ratio 1.2 pixels at 120 or darker turn black.
                int threshold = (int) (sum / 25f * ratio);
                for (int py = 0; py < BLOCK; py++) {
                    int offset = (yOffset + py) * width + xOffset;
                    for (int px = 0; px < BLOCK; px++) {
                        // Masking with 0xFF reads the signed byte as 0 to 255.
                        if ((luminances[offset + px] & 0xFF) <= threshold) {
                            matrix.set(xOffset + px, yOffset + py);
                        }
                    }
                }
            }
        }
        mMatrix = matrix;
        return mMatrix;
    }

    /**
     * The mean luminance of each block; a flat block (little contrast) takes half its minimum, or
     * its neighbours' black point when that is higher, so it reads as background.
     */
    private static int[][] blackPoints(byte[] luminances, int subWidth, int subHeight, int width, int height) {
        int[][] points = new int[subHeight][subWidth];
        for (int y = 0; y < subHeight; y++) {
            int yOffset = Math.min(y << BLOCK_POWER, height - BLOCK);
            for (int x = 0; x < subWidth; x++) {
                int xOffset = Math.min(x << BLOCK_POWER, width - BLOCK);
                int sum = 0;
                int min = 0xFF;
                int max = 0;
                for (int py = 0; py < BLOCK; py++) {
                    int offset = (yOffset + py) * width + xOffset;
                    for (int px = 0; px < BLOCK; px++) {
                        int pixel = luminances[offset + px] & 0xFF;
                        sum += pixel;
                        min = Math.min(min, pixel);
                        max = Math.max(max, pixel);
                    }
                }
                // Shifting by 6 divides by the 64 pixels of a block.
                int average = sum >> (BLOCK_POWER * 2);
                // Example: a block with min 120 and max 140 is flat, so it takes 60, or 130 if the
                // weighted neighbours above and to the left average 130, since 120 is below that.
                if (max - min <= MIN_DYNAMIC_RANGE) {
                    average = min / 2;
                    // Blocks in the first row or column lack a full neighbour set and keep min/2;
                    // rows are filled top to bottom, so the three neighbours read here are already
                    // final.
                    if (y > 0 && x > 0) {
                        int neighbours = (points[y - 1][x] + 2 * points[y][x - 1] + points[y - 1][x - 1]) / 4;
                        if (min < neighbours) {
                            average = neighbours;
                        }
                    }
                }
                points[y][x] = average;
            }
        }
        return points;
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new AdjustedHybridBinarizer(source, ratio);
    }
}
