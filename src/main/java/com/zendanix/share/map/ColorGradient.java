package com.zendanix.share.map;

import android.graphics.Bitmap;

/**
 * 颜色渐变
 *
 */
public class ColorGradient {

    /**
     * Needs at least two stops; with one, init divides by zero.
     */
    private int[] stopColors;
    private int width = 200;
    private int height = 1;

    private int[] gradientColors;

    /**
     * a gradient-generator from color stops.
     *
     * @param stopColors color breaks
     * @param width      colormap's width; values not above 0 use the default 200
     * @param height     colormap's height; values not above 0 use the default 1
     */
    public ColorGradient(int[] stopColors, int width, int height) {
        this.stopColors = stopColors;
        if (width > 0) {
            this.width = width;
        }
        if (height > 0) {
            this.height = height;
        }

        init();
    }

    public ColorGradient(int[] stopColors) {
        this(stopColors, -1, -1);
    }

    public ColorGradient(int[] stopColors, int width) {
        this(stopColors, width, -1);
    }

    /**
     * Fills gradientColors in equal runs per stop pair. Example: width 200 and three stops give
     * stopSpacing 100, indexes 0 to 99 and 100 to 199. When width does not divide evenly, the
     * trailing entries take the last stop's color.
     */
    private void init() {
        gradientColors = new int[width];
        // number of visible gradations between two ColorStops:
        int stopSpacing = width / (stopColors.length - 1);  // 每一次渐变的颜色个数

        // loop colorStops:
        for (int i = 0; i < (stopColors.length - 1); i++) {

            //loop colors between an arbitrary color breaks:
            ArgbColor col1 = new ArgbColor(stopColors[i]);      // 初始渐变颜色
            ArgbColor col2 = new ArgbColor(stopColors[i + 1]);  // 初始渐变颜色下一个
            col1.computeSteps(col2, stopSpacing);
            for (int j = 0; j < stopSpacing; j++) {
                ArgbColor cI = col1.interpolate(j);
                int opaqueRgb = cI.toOpaqueRgb();
                // Alpha is interpolated but dropped here; every stored color is opaque.
                gradientColors[i * stopSpacing + j] = opaqueRgb;
            }
        }
        int lastColor = new ArgbColor(stopColors[stopColors.length - 1]).toOpaqueRgb();
        for (int i = (stopColors.length - 1) * stopSpacing; i < width; i++) {
            gradientColors[i] = lastColor;
        }
    }

    /**
     * Returns the gradient color at a relative position.
     *
     * @param p relative position, 0 to 1
     * @return the interpolated color
     */
    public int colorAt(float p) {
        // get position on the gradient array
        int index = (int) (gradientColors.length * p);
        // p outside 0 to 1 is clamped by getColor to the first or last entry; p of exactly 1 maps
        // to the last.
        return getColor(index);
    }

    /**
     * Clamps out-of-range indexes instead of throwing.
     */
    public int getColor(int index) {
        if (index < 0) {
            index = 0;
        } else if (index >= gradientColors.length) {
            index = gradientColors.length - 1;
        }
        return gradientColors[index];
    }

    /**
     * Each gradient entry becomes one column, repeated down all rows.
     */
    public Bitmap toBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0, n = gradientColors.length; x < n; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, gradientColors[x]);
            }
        }
        return bitmap;
    }

    /**
     * Graphics Object. Holds alpha, red, green, and blue values.
     */
    private static class ArgbColor {
        int alpha, red, green, blue;
        double stepA, stepR, stepG, stepB;

        public ArgbColor() {
        }

        public ArgbColor(int rgba) {
            this.alpha = 0xff & (rgba >> 24);
            this.red = 0xff & (rgba >> 16);
            this.green = 0xff & (rgba >> 8);
            this.blue = 0xff & rgba;
        }

        /**
         * compute gradient-steps between two colors.
         *
         * @param col color
         * @param N   steps
         */
        public void computeSteps(ArgbColor col, int N) {
            // Steps are this minus the target, so interpolate subtracts to move toward col.
            // Example: red 0 to 255 over 100 steps gives stepR -2.55.
            stepA = (double) (this.alpha - col.alpha) / (double) N;
            stepR = (double) (this.red - col.red) / (double) N;
            stepG = (double) (this.green - col.green) / (double) N;
            stepB = (double) (this.blue - col.blue) / (double) N;
        }

        /**
         * generate color for the given step.
         *
         * @param step step
         * @return color for that step
         */
        public ArgbColor interpolate(int step) {
            ArgbColor result = new ArgbColor();
            // Casts truncate toward zero; step N itself would reach the target, but callers stop
            // at N-1.
            result.alpha = (int) (this.alpha - (stepA * step));
            result.red = (int) (this.red - (stepR * step));
            result.green = (int) (this.green - (stepG * step));
            result.blue = (int) (this.blue - (stepB * step));
            return result;
        }

        public int toOpaqueRgb(){
            return 0xFF000000 | (red << 16) | (green << 8) | blue;
        }

        @Override
        public String toString() {
            return "Color{" +
                    "a=" + alpha +
                    ", r=" + red +
                    ", g=" + green +
                    ", b=" + blue +
                    ", dA=" + stepA +
                    ", dR=" + stepR +
                    ", dG=" + stepG +
                    ", dB=" + stepB +
                    '}';
        }
    }
}
