/*
 * Runs the libGDX application loop for a GameController: the controller and input wiring are built
 * on the first render, each frame clears to black and then renders and updates the controller,
 * resize records the size on the Game singleton, and dispose clears controller state.
 */
package game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class MainApp extends ApplicationAdapter {
    private GameController screen = null;
    private InputForwarder stage = null;
    private boolean firstFrame = true;

    public MainApp() {
        this.screen = null;
        this.stage = new InputForwarder();
    }

    private void initialize() {
        this.screen = new GameController();
        Game game = Game.instance();
        // The forwarder gets its listener before becoming the input processor, so events it
        // receives have a target.
        this.stage.setListener(this.screen);
        Gdx.input.setInputProcessor(this.stage);
        // game.useWebStore is true only for the Desktop type.
        game.useWebStore = Gdx.app.getType() == Application.ApplicationType.Desktop;
        this.screen.initServices();
    }

    @Override
    public void render() {
        // Setup runs on the first call to render, not in the constructor, so screen stays null until
        // then.
        if (this.firstFrame) {
            this.initialize();
            this.firstFrame = false;
        }
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Drawing comes before the update, so each frame shows the state left by the previous
        // frame's update.
        this.screen.renderState();
        this.screen.updateState();
    }

    @Override
    public void resize(int w, int h) {
        Game game = Game.instance();
        game.width = w;
        game.height = h;
    }

    @Override
    public void dispose() {
        this.screen.clearState();
    }

    @Override
    public void pause() {
    }
}
