/*
 * Animates tiles onto the trains after a play. reset takes a delay from the current train when it
 * is flipped and not hidden, restarts trainState's entries, and aligns every slot to its layout.
 * onUpdate advances the interpolation and moves to exitState once no entries remain. onDraw
 * highlights the current train only while pendingDelay is set.
 */
package game;

public class PlayScreen extends TableScreen {

	private float pendingDelay;


	@Override
	public void onDraw() {
		super.onDraw();
		super.drawFrame();

		Game game = context;
		// Index of the train just played on
		int trainNumber = pendingDelay >= 0.0f ? game.currentTrainIndex : -1;
		if (pendingDelay >= 0.0f) {
			game.stats.slotCenterY(trainNumber);
		}
		drawPlayedTiles();
		drawTileCounts(trainNumber);
		drawHeader();
		drawExtras();
		drawOverlay();
	}

	@Override
	public void reset() {
		super.reset();

		Game game = context;
		Board board = game.trains.getSlot(game.currentTrainIndex);
		// -1 means no pending delay, and onDraw then passes -1 to drawTileCounts so no slot is
		// singled out.
		pendingDelay = -1.0f;
		if (!board.getHidden() && board.getFlipped()) {
			pendingDelay = game.trains.getScore(game.currentTrainIndex);
		}
		// Restart the tile animation
		game.trainState.clearEntries();
		game.trainState.prepareAll(board);

		// Each slot's layout position is aligned before the snap, layout and interpolate steps run
		// over the boards.
		for (int i = 0; i < game.trains.getSize(); i++) {
			game.boardLayout.alignToSlot(i, game.trains.getSlot(i));
		}

		game.trainState.snapAll(board);
		game.trainState.layoutTargets(false);
		game.trainState.interpolate();
		// The move sound plays only when at least one animation entry exists.
		if (game.trainState.hasEntries()) {
			game.sounds.playTrainMove();
		}
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// The exit is requested in the first update that finds no entries left.
		if (!context.trainState.hasEntries()) {
			pendingState = exitState;
		}
		context.trainState.interpolate();
	}
}
