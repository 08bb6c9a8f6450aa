// Plain stand-in for the engine: the Android backend, which runs the game on the main looper.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

/**
 * An Activity that hosts the game. There is no GL thread: create, every frame, pause and dispose
 * run on the main thread, the frames as tasks posted to the main looper, so under Robolectric's
 * paused looper a test runs frames by idling the looper.
 */
public class AndroidApplication extends Activity {
	/** Time between frames, about 60 a second **/
	static final long FRAME_MILLIS = 16;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			renderFrame();
		}
	};
	private ApplicationAdapter listener;
	private View view;
	private boolean created;
	private boolean running;

	/**
	 * Fills the engine's holders (files and preferences on this Activity) and returns the view that
	 * takes the input. It neither sets the content view nor creates the game: the game's create() runs
	 * on the first onResume, once the subclass has finished onCreate.
	 */
	public View initializeForView(ApplicationAdapter listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		Application application = new Application(this);
		Gdx.app = application;
		Gdx.audio = new Audio();
		Gdx.input = new Input();
		Gdx.files = new Files(getAssets());
		Gdx.gl = new com.badlogic.gdx.graphics.GL20();
		view = new InputView(this, Gdx.input);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		return view;
	}

	/** Creates the game the first time, then starts the frames. */
	@Override
	protected void onResume() {
		super.onResume();
		if (listener == null) return;
		if (!created) {
			listener.create();
			// Set only once create() has returned, so a game that failed to create is never paused or
			// disposed.
			created = true;
		}
		view.requestFocus();
		running = true;
		handler.removeCallbacks(frame);
		// The first frame is due at once; renderFrame posts each next one FRAME_MILLIS later.
		handler.post(frame);
	}

	/** Stops the frames and pauses the game. */
	@Override
	protected void onPause() {
		super.onPause();
		running = false;
		handler.removeCallbacks(frame);
		if (created) {
			listener.pause();
		}
	}

	/** Disposes the game. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;
		handler.removeCallbacks(frame);
		if (created) {
			created = false;
			listener.dispose();
		}
	}

	private void renderFrame() {
		if (!running) return;
		listener.render();
		// Posted after the frame, so a frame that throws ends the loop. render() may have paused the
		// Activity, which clears running.
		if (running) {
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}

	/**
	 * Passes touches and key presses to the current input processor, in view pixels with y growing
	 * downward. Only the first pointer is followed.
	 */
	private static final class InputView extends View {
		private final Input input;

		InputView(Context context, Input input) {
			super(context);
			this.input = input;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			InputProcessor processor = input.getInputProcessor();
			if (processor == null) return true;
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					processor.touchDown(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					processor.touchDragged(x, y);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					processor.touchUp(x, y);
					break;
				default:
					break;
			}
			return true;
		}

		/** Back is consumed only while it is caught; otherwise the Activity handles it and finishes. */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			InputProcessor processor = input.getInputProcessor();
			if (processor != null) {
				processor.keyDown(keyCode);
			}
			if (keyCode == KeyEvent.KEYCODE_BACK && input.isCatchBackKey()) return true;
			return super.onKeyDown(keyCode, event);
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && input.isCatchBackKey()) return true;
			return super.onKeyUp(keyCode, event);
		}
	}
}
