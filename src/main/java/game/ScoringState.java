/*
 * Animates the human player's hand into its stacked layout, then hands control to exitState once
 * no entries remain to move.
 */
package game;

public class ScoringState extends TableScreen
{
	@Override
	public void onDraw()
	{
		super.onDraw();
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
		context.trainState.clearEntries();
		context.trainState.prepareAll(myHand);
		context.boardLayout.stackLayout(myHand, false);
		context.trainState.snapAll(myHand);
		// hasEntries after this pruning decides whether the move or no-align sound plays.
		context.trainState.removeArrived();
		context.trainState.layoutTargets(false);

		if(context.trainState.hasEntries())
		{
			context.sounds.playMove();
		}
		else
		{
			context.sounds.playNoAlign();
		}
	}

	// handle action messages
	@Override
	public void onUpdate()
	{
		super.onUpdate();
		if(!context.trainState.hasEntries())
		{
			context.hasDrawn = false;
			// GameScreen.updateState forwards a non-zero pendingState to handleEvent.
			pendingState = exitState;
		}

		context.trainState.interpolate();
	}
}
