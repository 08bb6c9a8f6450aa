package com.badlogic.gdx.utils;

/** The unchecked exception the engine throws for every failure of its own. */
public final class GdxRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 6735854402467673117L;

	public GdxRuntimeException(String message) {
		super(message);
	}

	public GdxRuntimeException(Throwable cause) {
		super(cause);
	}

	public GdxRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
