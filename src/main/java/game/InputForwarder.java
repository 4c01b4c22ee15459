/*
 * Passes libGDX keyboard and touch events on to a GameScreen listener, tracking one pointer at a
 * time. The first touch down claims activePointer, drags and touch up go through only for that
 * pointer, and touch up releases it. Every handler returns true, so the event counts as handled
 * even when no listener is set.
 */
package game;

import com.badlogic.gdx.InputAdapter;

//Forwards input events to the listener
class InputForwarder extends InputAdapter {
	//The screen that responds to input events
	private GameScreen listener = null;
	/**
	 * -1 means no pointer is claimed.
	 */
	private int activePointer = -1;

	public void setListener(GameScreen listener) {
		this.listener = listener;
	}


	@Override
	public boolean keyTyped(char character) {

		if (listener != null) {
			listener.keyTyped(character);
		}

		return true;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (listener != null) {
			// Further fingers that press while one is held are ignored until it lifts.
			if (activePointer < 0) {
				activePointer = pointer;
				listener.touchDown(x, y);
			}
		}

		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (listener != null) {
			if (activePointer == pointer) {
				listener.touchDragged(x, y);
			}
		}

		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		if (listener != null) {
			if (activePointer == pointer) {
				listener.touchUp(x, y);
				activePointer = -1;
			}
		}

		return true;
	}
}
