package game;

public class HumanTurnState extends TableScreen
{
	private boolean handMarked;
	private Board scratch = new Board(false);

	// constructor
	HumanTurnState()
	{
	}

	@Override
	public void onDraw()
	{
		// draw the base frame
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

		// get access to the player's hand
		Board myHand = context.seats[0].getHand();

		// arrange the hand from the open end of the first train
		PlayingCard emptyCard = context.trains.getCardSlot(0);
		// The hand is arranged against the open end of slot 0.
		context.routeSorter.sortHand(myHand, emptyCard);

		// clear any marks
		myHand.clearMarks();

		// select the leading tiles that chain onto that end
		int suit = emptyCard.getRank();
		for (int i = 0; i < myHand.size(); ++i)
		{
			PlayingCard card = myHand.getPiece(i);
			// Selects the leading run that chains end to end. With an open end of 5 and a hand of
			// [5|3, 3|6, 2|4], the first two are selected and the run stops at 2|4.
			if (suit != card.getSuit()) break;
			suit = card.getRank();
			card.selected = true;
		}

		// setup the program state
		context.trainState.clearEntries();

		// Captured before the marks are toggled below, and passed on to layoutHand.
		handMarked = myHand.hasMarked();

		if (handMarked)
		{
			// Start positions must be recorded before any tile moves.
			context.trainState.prepareAll(myHand);

			// move the marked tiles to the front of the hand
			scratch.clear();
			myHand.copyMarkedTo(scratch);

			for (int i = 0; i < scratch.size(); ++i)
			{
				myHand.moveToFront( scratch.getPiece(i) );
			}

			context.boardLayout.rowLayout(scratch);

			//
			// copy the marked tiles into the scratch space
			//
			scratch.clear();
			// After toggling, the remaining tiles are the marked ones and get the hand layout.
			myHand.toggleMarks();
			if (myHand.hasMarked())
			{
				myHand.copyMarkedTo(scratch);
				context.boardLayout.stackLayout(scratch, handMarked);
			}

			context.trainState.snapAll(myHand);

			context.trainState.removeArrived();
			context.trainState.layoutTargets(false);
		}

		// If nothing was marked, no animation started, so the hand is laid out at once.
		if (context.trainState.hasEntries())
		{
			context.sounds.playMove();
		}
		else
		{
			myHand.sortByPosition();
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
			context.seats[0].getHand().sortByPosition();
			// The exit happens only after the animation has finished.
			context.hasDrawn = true;
			pendingState = exitState;
		}

		context.trainState.interpolate();
	}
}
