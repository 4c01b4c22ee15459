package game;

public class MainApp extends a.d_2 {
    private GameController screen = null;
    private InputForwarder stage = null;
    private boolean firstFrame = true;

    public MainApp() {
        this.screen = null;
        this.stage = new InputForwarder();
    }

    private void initialize() {
        this.screen = new GameController();
        Game game = Globals.game();
        this.stage.setListener(this.screen);
        a.i_2.d.d(this.stage);
        // game.flag is true only for the Desktop type.
        game.flag = a.i_2.a.f() == a.c_2.a_2.Desktop;
        this.screen.initServices();
    }

    @Override
    public void e() {
        // Setup runs on the first call to e, not in the constructor, so screen stays null until
        // then.
        if (this.firstFrame) {
            this.initialize();
            this.firstFrame = false;
        }
        a.i_2.g.T(0.0f, 0.0f, 0.0f, 1.0f);
        a.i_2.g.E(16384);
        this.screen.renderState();
        this.screen.updateState();
    }

    @Override
    public void f(int w, int h) {
        Game game = Globals.game();
        game.width = w;
        game.height = h;
    }

    @Override
    public void a() {
        this.screen.clearState();
    }

    @Override
    public void d() {
    }
}
