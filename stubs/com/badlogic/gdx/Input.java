// Plain stand-in for the engine: the input holder Gdx.input, read by AndroidApplication's view.
package com.badlogic.gdx;

/** Holds the input processor and whether the Back key is caught. */
public final class Input {
	private InputProcessor processor;
	private boolean catchBack;

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	/** While set, Back goes to the processor only and the Activity never sees it **/
	public void setCatchBackKey(boolean catchBack) {
		this.catchBack = catchBack;
	}

	/** The processor set last, or null **/
	public InputProcessor getInputProcessor() {
		return processor;
	}

	public boolean isCatchBackKey() {
		return catchBack;
	}
}
