package com.badlogic.gdx.utils;

/** An object holding resources that must be released by hand when it is no longer needed. */
public interface Disposable {
	/** Releases all resources of this object. */
	void dispose();
}
