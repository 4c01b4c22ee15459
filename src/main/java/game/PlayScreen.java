package game;

public class PlayScreen extends TableScreen {

	private float pendingDelay;


	@Override
	public void onBack() {
		super.onBack();
		super.drawFrame();

		Game game = context;
		// 获取玩家转台编号
		int trainNumber = pendingDelay >= 0.0f ? game.currentTrainIndex : -1;
		if (pendingDelay >= 0.0f) {
			game.stats.getSlotY(trainNumber);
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
		Board board = game.stockPile.get(game.currentTrainIndex);
		// -1 means no pending flip. Only an unlocked, flipped board at the current index sets a
		// value.
		pendingDelay = -1.0f;
		if (!game.stockPile.isLocked(game.currentTrainIndex) && board.getFlipped()) {
			pendingDelay = game.stockPile.getBoardAt(game.currentTrainIndex).flipped;
		}
		// 转台重置
		game.trainState.reset();
		game.trainState.setStart(board);

		for (int i = 0; i < game.stockPile.size(); i++) {
			game.scoreBoard.setSlot(i, game.stockPile.get(i));
		}

		game.trainState.setEnd(board);
		game.trainState.setActive(false);
		game.trainState.update();
		if (game.trainState.isOpen()) {
			game.sounds.playTrainMove();
		}
	}

	@Override
	public void onTap() {
		super.onTap();
		if (!context.trainState.isOpen()) {
			// Advances only when the train state is not open. finish() runs either way.
			nextState = pendingState;
		}
		context.trainState.finish();
	}
}
