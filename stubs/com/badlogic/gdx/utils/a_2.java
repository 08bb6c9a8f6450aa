// Plain stand-in for the engine: the growable array that holds an atlas's regions.
package com.badlogic.gdx.utils;

import java.util.Arrays;

/** An ordered array. {@link #b} is the number of items, read directly. */
public final class a_2<T> {
	/** size; read it, do not write it **/
	public int b;
	private Object[] items = new Object[16];

	/** get: throws IndexOutOfBoundsException at or past the size **/
	@SuppressWarnings("unchecked")
	public T a(int index) {
		if (index >= b) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
		return (T) items[index];
	}

	public void add(T value) {
		if (b == items.length) {
			items = Arrays.copyOf(items, b * 2);
		}
		items[b++] = value;
	}
}
