package game;

public class SelectState extends TableScreen
{
	private PlayingCard cursorCard;
	private Board slotInfo;
	private int pending;

	@Override
	public void onDraw()
	{
		// draw the background
		super.onDraw();
		super.drawFrame();

		drawTileCounts(pending);

		// render the decks
		drawPlayedTiles();

		// draw the header
		drawHeader();

		// draw the moving piece
		context.rules.drawTileNormal(cursorCard);

		drawExtras();
		drawOverlay();
	}

	// initialize the state
	@Override
	public void reset()
	{
		super.reset();

		// setup the program state
		Game core = context;

		// take the last piece off the selected train
		int active = core.currentTrainIndex;
		slotInfo = core.trains.getSlot(active);
		cursorCard = slotInfo.getLastPiece();
		// The piece leaves the train for the animation and is added back in onUpdate.
		slotInfo.removeAndShift(cursorCard);

		// set the starting position of the piece
		if(core.currentPlayer.isFirst())
		{
			// Only y is set here, so x keeps whatever value the piece already had.
			cursorCard.posY = core.stats.slotCenterY(active);
		}
		else
		{
			// Other players' pieces start half a tile off the left edge.
			cursorCard.posX = 0 - (context.stats.size() / 2.0f);
			cursorCard.posY = core.stats.slotCenterY(
				core.currentPlayer.getIndex()
				);
		}

		// The start must be recorded before posX and posY are overwritten below.
		core.trainState.prepareTarget(cursorCard);

		// place the piece behind the last one in the train if found
		Domino piece = slotInfo.getLastPiece();
		Rect box = core.stats.arcSlot(active);
		cursorCard.posX = box.left + context.stats.defaultSize() * 0.5f;

		if(core.trains.isLast(active))
		{
			// On the public train, a piece must remain behind the moved one.
			cursorCard.posX = piece.posX + core.stats.defaultSize();
		}
		else
		if(piece != null)
		{
			cursorCard.posX = piece.posX + core.stats.defaultSize();
		}

		cursorCard.posY = core.stats.slotCenterY(active);

		core.trainState.snapToTarget(cursorCard);

		// show the new state
		core.trainState.layoutTargets(false);

		// display the counts of the current train
		pending = core.currentTrainIndex;

		// hide them for a flipped train that isn't the current player's spare
		if (slotInfo.getFlipped() && slotInfo != core.currentPlayer.getSpare() )
		{
			// -1 means drawTileCounts shows no counts.
			pending = -1;
		}

		core.sounds.playTrainMove();
	}

	// handle action messages
	@Override
	public void onUpdate()
	{
		super.onUpdate();

		if(!context.trainState.hasEntries())
		{
			if(context.currentPlayer.isAi())
			{
				context.boardLayout.centerRow(context.currentPlayer.getIndex(), context.currentPlayer.getHand());
			}

			// put the piece back on the train
			slotInfo.add(cursorCard);

			pendingState = exitState;
		}

		context.trainState.interpolate();
	}
}
