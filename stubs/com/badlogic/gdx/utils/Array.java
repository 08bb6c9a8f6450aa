// Plain stand-in for the engine: the growable array that holds an atlas's regions.
package com.badlogic.gdx.utils;

import java.util.Arrays;

/** An ordered array. {@link #size} is the number of items, read directly. */
public final class Array<T> {
	/** read it, do not write it **/
	public int size;
	private Object[] items = new Object[16];

	/** throws IndexOutOfBoundsException at or past the size **/
	@SuppressWarnings("unchecked")
	public T get(int index) {
		if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		return (T) items[index];
	}

	public void add(T value) {
		if (size == items.length) {
			items = Arrays.copyOf(items, size * 2);
		}
		items[size++] = value;
	}
}
