/*
 * Flattens a boolean grid into a row-major array and rebuilds the grid, mirroring IntArray for
 * booleans.
 */
package com.norritec.data;

public class BoolArray {
    //============================ bool[][] and bool[] conversion ===================================
    public static boolean[] to_1d(boolean[][] input) {
        // The size comes from the first row, so the input needs at least one row and all rows of
        // equal length. A 3x4 grid gives 12 cells, and cell (1,2) lands at 1*4+2=6.
        boolean[] output = new boolean[input.length * input[0].length];

        for (int r = 0; r < input.length; r++) {
            for (int c = 0; c < input[r].length; c++) {
                output[r * input[r].length + c] = input[r][c];
            }
        }
        return output;
    }

    public static boolean[][] to_2d(int sizeOfSecond, boolean[] input) {

        // input.length should be a multiple of sizeOfSecond; 12 values with width 4 give 3 rows.
        boolean[][] output = new boolean[input.length / sizeOfSecond][sizeOfSecond];
        int index;
        for (int cnt = 0; cnt < input.length; cnt++) {
            index = cnt / sizeOfSecond;
            output[index][cnt % sizeOfSecond] = input[cnt];
        }
        return output;
    }
}
