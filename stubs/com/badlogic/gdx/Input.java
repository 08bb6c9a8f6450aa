// Plain stand-in for the engine: the input holder h.d, read by AndroidApplication's view.
package com.badlogic.gdx;

/** Holds the input processor and whether the Back key is caught. */
public final class Input {
	private o processor;
	private boolean catchBack;

	/** setInputProcessor **/
	public void a(o processor) {
		this.processor = processor;
	}

	/** setCatchBackKey: while set, Back goes to the processor only and the Activity never sees it **/
	public void a(boolean catchBack) {
		this.catchBack = catchBack;
	}

	/** The processor set last, or null **/
	public o getInputProcessor() {
		return processor;
	}

	public boolean isCatchBackKey() {
		return catchBack;
	}
}
