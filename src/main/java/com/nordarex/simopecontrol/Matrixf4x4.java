/*
 * Keeps a 4x4 or 3x3 float matrix in a flat array and writes single elements by row and column.
 * Each setter looks up the array index in one of the static maps. The rowMajor flag picks the
 * plain or transposed map, and the array length picks the 3-wide or 4-wide map. setValues swaps in
 * a caller's array and marks the matrix valid only for 9 or 16 entries; while it is invalid the
 * setters do nothing. The constructor starts from a 16-entry identity.
 */
package com.nordarex.simopecontrol;

import android.util.Log;

public class Matrixf4x4
{
	/**
	 * Row-major index of each 3x3 element in a 9-entry array; element (r,c) sits at position 3r+c
	 * of the map.
	 */
	public static final int[] indexMap3 = new int[] {
		0,1,2,
		3,4,5,
		6,7,8
	};

	/**
	 * The same 3x3 elements placed in a 16-entry array, skipping the fourth column: (1,2) at
	 * position 5 maps to index 6.
	 */
	public static final int[] indexMap3To4 = new int[] {
		0,1,2,
		4,5,6,
		8,9,10
	};

	/**
	 * Column-major version: position 3r+c holds 3c+r, so (0,1) lands at index 3.
	 */
	public static final int[] transposedIndexMap3 = new int[] {
		0,3,6,
		1,4,7,
		2,5,8
	};

	/**
	 * Column-major 3x3 elements in a 16-entry array: (0,1) at position 1 lands at index 4.
	 */
	public static final int[] transposedIndexMap3To4 = new int[] {
		0,4,8,
		1,5,9, 
		2,6,10
	};

	public static final int[] indexMap4 = new int[] {
		0,1,2,3,
		4,5,6,7,
		8,9,10,11,
		12,13,14,15
	};

	/**
	 * Column-major 4x4 map: position 4r+c holds 4c+r, so (0,3) at position 3 gives index 12.
	 */
	public static final int[] transposedIndexMap4 = new int[] {
		0,4,8,12,
		1,5,9,13,
		2,6,10,14,
		3,7,11,15
	};

	/**
	 * Selects the plain or the transposed map in every setter.
	 */
	private boolean rowMajor = true;
	/**
	 * Cleared by setValues for any length other than 9 or 16; while it is false, all setters are
	 * no-ops.
	 */
	private boolean valid = false;
	public float[] values = new float[16];
	
	public Matrixf4x4()
	{
		// A new matrix is the 16-entry identity, so it starts valid.
		Matrix.setIdentityM(values, 0);
		valid = true;
	}
	
	
	/**
	 * Element (0,0) is index 0 in every map, so neither layout nor size moves it.
	 */
	public void setM00(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap3To4[0]] = value;
				else 
					values[transposedIndexMap3To4[0]] = value;
			}
			else
			{
				if (rowMajor)
					values[indexMap3[0]] = value;
				else
					values[transposedIndexMap3[0]] = value;
			}
		}
	}
	
	public void setRowMajor(boolean rowMajor)
	{
		this.rowMajor = rowMajor;
	}
	
	public void setValues(float[] values)
	{
		// Stores the caller's array reference rather than a copy, so setter writes change that
		// array; it is stored even when its size is rejected.
		this.values = values;
		if (values.length == 16 || values.length == 9)
			valid = true;
		else
		{
			valid = false;
			Log.e("matrix", "Matrix set is invalid, size is "+values.length + " expected 9 or 16");
		}
	}
	
	public float[] getValues()
	{
		return this.values;
	}
	
	/**
	 * Reports the stored array's length, which can be neither 9 nor 16 after a rejected setValues.
	 */
	public int getSize()
	{
		return this.values.length;
	}
	
	/**
	 * In column-major mode (0,1) goes to index 4 of a 16-entry array or index 3 of a 9-entry one;
	 * in row-major mode it goes to index 1 in both.
	 */
	public void setM01(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap3To4[1]] = value;
				else 
					values[transposedIndexMap3To4[1]] = value;
			}
			else
			{
				if (rowMajor)
					values[indexMap3[1]] = value;
				else
					values[transposedIndexMap3[1]] = value;
			}
		}
	}
	
	public void setM02(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap3To4[2]] = value;
				else 
					values[transposedIndexMap3To4[2]] = value;
			}
			else
			{
				if (rowMajor)
					values[indexMap3[2]] = value;
				else
					values[transposedIndexMap3[2]] = value;
			}
		}
	}
	
	public boolean isRowMajor()
	{
		return rowMajor;
	}
	
	public void setM10(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap3To4[3]] = value;
				else 
					values[transposedIndexMap3To4[3]] = value;
			}
			else
			{
				if (rowMajor)
					values[indexMap3[3]] = value;
				else
					values[transposedIndexMap3[3]] = value;
			}
		}
	}
	
	public void setM11(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap3To4[4]] = value;
				else 
					values[transposedIndexMap3To4[4]] = value;
			}
			else
			{
				if (rowMajor)
					values[indexMap3[4]] = value;
				else
					values[transposedIndexMap3[4]] = value;
			}
		}
	}
	
	public void setM12(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap3To4[5]] = value;
				else 
					values[transposedIndexMap3To4[5]] = value;
			}
			else
			{
				if (rowMajor)
					values[indexMap3[5]] = value;
				else
					values[transposedIndexMap3[5]] = value;
			}
		}
	}
	
	public void setM20(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap3To4[6]] = value;
				else 
					values[transposedIndexMap3To4[6]] = value;
			}
			else
			{
				if (rowMajor)
					values[indexMap3[6]] = value;
				else
					values[transposedIndexMap3[6]] = value;
			}
		}
	}
	
	public void setM21(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap3To4[7]] = value;
				else 
					values[transposedIndexMap3To4[7]] = value;
			}
			else
			{
				if (rowMajor)
					values[indexMap3[7]] = value;
				else
					values[transposedIndexMap3[7]] = value;
			}
		}
	}
	
	public void setM22(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap3To4[8]] = value;
				else 
					values[transposedIndexMap3To4[8]] = value;
			}
			else
			{
				if (rowMajor)
					values[indexMap3[8]] = value;
				else
					values[transposedIndexMap3[8]] = value;
			}
		}
	}
	
	/**
	 * Fourth-row and fourth-column setters act only on 16-entry arrays; with 9 entries there is no
	 * such element and the call does nothing. Here row-major gives index 3 and column-major gives
	 * 12.
	 */
	public void setM03(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap4[3]] = value;
				else 
					values[transposedIndexMap4[3]] = value;
			}
		}
	}
	
	public void setM13(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap4[7]] = value;
				else 
					values[transposedIndexMap4[7]] = value;
			}
		}
	}
	
	public void setM23(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap4[11]] = value;
				else 
					values[transposedIndexMap4[11]] = value;
			}
		}
	}
	
	/**
	 * Mirror of setM03: index 12 in row-major mode, 3 in column-major mode.
	 */
	public void setM30(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap4[12]] = value;
				else 
					values[transposedIndexMap4[12]] = value;
			}
		}
	}
	
	public void setM31(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap4[13]] = value;
				else 
					values[transposedIndexMap4[13]] = value;
			}
		}
	}
	
	public void setM32(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap4[14]] = value;
				else 
					values[transposedIndexMap4[14]] = value;
			}
		}
	}
	
	/**
	 * Index 15 in both layouts, the bottom-right diagonal entry.
	 */
	public void setM33(float value)
	{
		if (valid)
		{
			if (values.length == 16)
			{
				if (rowMajor)
					values[indexMap4[15]] = value;
				else 
					values[transposedIndexMap4[15]] = value;
			}
		}
	}
}
