/*
 * Writes a 4x4 identity into sixteen floats starting at the offset: all zeros first, then 1 at
 * offsets 0, 5, 10 and 15.
 */
package com.nordarex.simopecontrol;

public class Matrix {
	private static final float[] buffer = new float[16*2];
	
	public static void setIdentityM(float[] sm, int smOffset) {
        for (int i=0 ; i<16 ; i++) {
            sm[smOffset + i] = 0;
        }
        for (int i = 0; i < 16; i += 5) {
            sm[smOffset + i] = 1.0f;
        }
    }
}
