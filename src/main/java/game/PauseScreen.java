/*
 * Shows the pause dialog over the table, with resume, quit and sound buttons registered in the
 * click map on reset. When a game is in progress, the frame, played tiles and score table are
 * drawn under the shadow, and a different resume image is shown. A resume press starts a timed
 * transition to state 5. Other presses during a game go to state 3, while the sound button toggles
 * sound at once.
 */
package game;

public class PauseScreen extends TableScreen {

	boolean isInGame;
	final int resumeId = 1001;
	final int quitId = 1002;
	final int soundId = 1003;
	final Rect resumeButton = new Rect(170, 280, 320, 340);
	final Rect quitButton = new Rect(400, 230, 480, 280);
	final Rect soundButton = new Rect(320, 280, 470, 340);

	private Sprite dialogImage = null;


	PauseScreen() {
		dialogImage = loadSprite("pausedlg.png");
		dialogImage.centerOffset();
	}

	@Override
	public void onDraw() {
		super.onDraw();
		// If a game is in progress
		if (isInGame) {
			super.drawFrame();
		}
		// A translucent shadow darkens the table
		context.rules.drawShadow(0.75f);
		if (isInGame) {
			drawPlayedTiles();
			drawStatus();
		}
		drawGlyphAt(dialogImage, width / 2, 290);
		if (isInGame) {
			context.rules.placeAtCenter(context.rules.mediumButtons[10], resumeButton);
		} else {
			context.rules.placeAtCenter(context.rules.mediumButtons[12], resumeButton);
		}
		if (context.sounds.soundEnabled) {
			context.rules.placeAtCenter(context.rules.mediumButtons[2], soundButton);
		} else {
			context.rules.placeAtCenter(context.rules.mediumButtons[5], soundButton);
		}
		drawExtras();
		drawOverlay();
	}

	@Override
	public void reset() {
		super.reset();
		// Whether a game is in progress
		isInGame = context.stage != 2;
		// Clearing the map first stops regions from the previous screen answering presses here.
		context.clickMap.reset();
		context.clickMap.addRect(resumeId, resumeButton);
		context.clickMap.addRect(quitId, quitButton);
		context.clickMap.addRect(soundId, soundButton);
	}

	@Override
	public void onPress(int px, int py) {
		int id = context.clickMap.regionAt(px, py);
		if (id == resumeId) {
			context.sounds.playClick();
			startTimer(5);
		} else if (id == soundId) {
			context.sounds.soundEnabled = !context.sounds.soundEnabled;
			context.sounds.playClick();
		} else if (isInGame) {
			context.sounds.playClick();
			startTimer(3);
		}
	}

}
