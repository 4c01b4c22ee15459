package game;

import java.util.Random;

public class GameScreen extends Renderer
{
	// The current state
	TouchListener state = null;

	// a re-usable touch event instance
	Point touchPoint = new Point();

	public void initServices()
	{
		// Seeded from the clock, so each launch deals differently.
		context.random = new Random(System.currentTimeMillis());
		context.textures = new TextureCache();
		context.soundBank = new TileAtlas();
		context.clickMap = new ClickMap();
		context.timeSource = new TimeSource();
	}


	public void updateState()
	{
		// update the current state
		if(state != null)
		{

			// call the state's update handler
			state.onUpdate();

			// pass on a state change the state asked for
			if(state.pendingState != 0)
			{
				// A non-zero pendingState requests the change. Subclasses must override
				// handleEvent, because the base version throws.
				handleEvent(state.pendingState);
			}
		}
	}

	// called when the screen is left clicked/touched
	public void touchDown(int x, int y)
	{
		// Each touch is converted through unproject before dispatch. The same Point is reused for
		// every event.
		if(state != null)
		{
			// store the click/touch position
			touchPoint.setPosition(x, y);

			// transform the coordinates into device-independent units
			state.unproject(touchPoint);

			// send the touchpoint to the screen
			state.onPress(
				touchPoint.posX,
				touchPoint.posY
				);
		}
	}

	// another touch event
	public void touchDragged(int x, int y)
	{
		if(state != null)
		{
			// store the click/touch position
			touchPoint.setPosition(x, y);

			// transform the coordinates into device-independent units
			state.unproject(touchPoint);

			// A drag is dispatched to onDrag.
			state.onDrag(
				touchPoint.posX,
				touchPoint.posY
				);
		}
	}

	// on touch up
	public void touchUp(int x, int y)
	{
		if(state != null)
		{
			// store the click/touch position
			touchPoint.setPosition(x, y);

			// transform the coordinates into device-independent units
			state.unproject(touchPoint);

			// send the touchpoint to the screen
			state.onRelease(
				touchPoint.posX,
				touchPoint.posY
				);
		}
	}

	// User typed something
	public void keyTyped(char key)
	{
		if(state != null) state.onKey(key);
	}

	// called when rendering the screen
	public void renderState()
	{
		if(state != null)
		{
			// call the state's draw handler
			state.onDraw();
		}
		else
		{
			// With no state set, the screen is filled with pure red.
			clearWith(0x00FF0000);
		}
	}

	// update the current state
	public void setState(TouchListener next)
	{
		// A follow state of 0 means the state never requests a change.
		setStateAt(next, 0);
	}

	// update the current state and give it the state that follows it
	public void setStateAt(TouchListener next, int followState)
	{
		state = next;
		if(state != null)
		{
			// reset runs before exitState is assigned, so reset cannot read the new follow state.
			state.reset();
			state.exitState = followState;
		}
	}

	// remove the current state
	public void clearState()
	{
		state = null;
	}

	public void handleEvent(int event)
	{
		throw null;
	}
}
