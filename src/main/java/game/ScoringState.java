package game;

public class ScoringState extends TableScreen
{
	@Override
	public void onBack()
	{
		super.onBack();
		super.drawFrame();

		drawPlayedTiles();
		clearHighlights();

		drawHeader();
		drawExtras();
		drawOverlay();
	}

	@Override
	public void reset()
	{
		super.reset();

		// setup the program state
		Board myHand = context.seats[0].getHand();
		context.trainState.begin();
		// Start and end positions are recorded around the layout, so trainState animates the hand
		// between them.
		context.trainState.recordStart(myHand);
		context.scoreBoard.layoutHand(myHand, false);
		context.trainState.recordEnd(myHand);
		context.trainState.prepare();
		context.trainState.start(false);

		// If nothing moved, the still sound plays instead.
		if(context.trainState.isRunning())
		{
			context.sounds.playMoving();
		}
		else
		{
			context.sounds.playStill();
		}
	}

	// handle action messages
	@Override
	public void onTap()
	{
		super.onTap();
		if(!context.trainState.isRunning())
		{
			// The exit happens only after the animation has finished.
			context.hasDrawn = false;
			pendingState = exitState;
		}

		context.trainState.update();
	}
}
