package game;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Runs the real MainApp in a libGDX desktop window (under Xvfb in CI), with its Preferences in a
 * fresh folder under target/. Work on the game runs on the window's thread between frames.
 */
final class GameWindow {
    final File prefs;
    final MainApp app = new MainApp();
    /** GLFW is started and ended on one thread, window after window. */
    private static final ExecutorService WINDOWS = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "game-window");
        thread.setDaemon(true);
        return thread;
    });
    private static Thread loop;
    private Future<?> running;

    int width = 640;
    int height = 360;

    GameWindow(String name) {
        this(new File("target/prefs/" + name + "-" + System.nanoTime()).getAbsoluteFile());
        prefs.mkdirs();
    }

    private GameWindow(File prefs) {
        this.prefs = prefs;
    }

    /** A second start of the game on the same save. */
    GameWindow again() {
        return new GameWindow(prefs);
    }

    /** Starts the window and waits until the game has made its first turn or screen. */
    GameWindow start() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(width, height);
        config.setPreferencesConfig(prefs.getPath() + "/", Files.FileType.Absolute);
        running = WINDOWS.submit(() -> {
            loop = Thread.currentThread();
            new Lwjgl3Application(app, config);
        });
        waitFor("the first screen", g -> screen() != null);
        return this;
    }

    /** Runs the call on the window's thread and returns its result. */
    <T> T call(Callable<T> call) {
        long end = System.currentTimeMillis() + 10000;
        while (Gdx.app == null && System.currentTimeMillis() < end) sleep(20);
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("the game's thread failed or stopped", e);
        }
    }

    void run(Runnable task) {
        call(() -> { task.run(); return null; });
    }

    /** Waits, frame by frame, until the game meets the condition. */
    void waitFor(String what, Predicate<Game> condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            if (Gdx.app != null && call(() -> {
                try {
                    return condition.test(Game.instance());
                } catch (NullPointerException notYet) {
                    return false;
                }
            })) return;
            sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The screen on show, read from MainApp's controller. */
    TouchListener screen() {
        if (Thread.currentThread() != loop) return call(this::screen);
        return controller() == null ? null : controller().state;
    }

    GameController controller() {
        try {
            java.lang.reflect.Field field = MainApp.class.getDeclaredField("screen");
            field.setAccessible(true);
            return (GameController) field.get(app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lays out a 3-player table after the first deal: tiles are written as two digits,
     * suit then rank (95 is 9|5); trains[0..2] are the seats' trains and trains[3] the public one.
     * Then asks GameController for the turn of the given seat [13].
     */
    void arrange(int seat, int[][] hands, int[][] trains, int... boneyard) {
        run(() -> {
            Game g = Game.instance();
            g.trainState.clearEntries();
            for (int i = 0; i < 3; i++) {
                fill(g.seats[i].getHand(), hands[i], i == 0);
                fill(g.seats[i].getSpare(), trains[i], true);
                g.seats[i].getSpare().setFlipped(false);
                g.seats[i].getSpare().setHidden(false);
            }
            fill(g.publicTrain, trains[3], true);
            fill(g.boneyard, boneyard, false);
            g.boardLayout.stackLayout(g.seats[0].getHand(), false);
            for (int i = 1; i < 3; i++) g.boardLayout.centerRow(i, g.seats[i].getHand());
            for (int i = 0; i < 4; i++) g.boardLayout.alignToSlot(i, g.trains.getSlot(i));
            g.boardLayout.arrangeGrid(g.boneyard, g.stats.panelRect);
            g.currentPlayer = g.seats[seat];
            g.turnCount = 0;
            g.hasDrawn = false;
            controller().handleEvent(13);
        });
    }

    private static void fill(Board board, int[] tiles, boolean faceUp) {
        board.clear();
        for (int t : tiles) {
            PlayingCard card = tile(t);
            card.flipped = faceUp;
            board.add(card);
        }
    }

    /** A tile written as two digits, suit then rank. */
    static PlayingCard tile(int digits) {
        PlayingCard card = new PlayingCard(-1);
        card.setValue(digits / 10, digits % 10);
        return card;
    }

    /** Drags the hand tile with the given two digits onto the row of the given train slot. */
    void dragToTrain(int tile, int slot) {
        float[] from = call(() -> {
            PlayingCard card = find(Game.instance().seats[0].getHand(), tile);
            return new float[] {card.posX, card.posY, Game.instance().stats.slotCenterY(slot)};
        });
        press((int) from[0], (int) from[1]);
        sleep(250);
        for (int k = 1; k <= 4; k++) {
            drag((int) (from[0] + (200 - from[0]) * k / 4), (int) (from[1] + (from[2] - from[1]) * k / 4));
            sleep(30);
        }
        release(200, (int) from[2]);
    }

    static PlayingCard find(Board board, int tile) {
        for (int i = 0; i < board.size(); i++) {
            PlayingCard card = board.getPiece(i);
            if (card.matchesPair(tile / 10, tile % 10)) return card;
        }
        return null;
    }

    /** The tiles of a board as two digits each, suit then rank. */
    static String tiles(Board board) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < board.size(); i++) {
            text.append(i > 0 ? " " : "").append(board.getPiece(i).getSuit()).append(board.getPiece(i).getRank());
        }
        return text.toString();
    }

    /** Waits until the given kind of screen is on show and returns it. */
    <T extends TouchListener> T waitForScreen(Class<T> kind) {
        waitFor(kind.getSimpleName(), g -> kind.isInstance(screen()));
        return kind.cast(screen());
    }

    InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    void press(int x, int y) {
        run(() -> input().touchDown(x, y, 0, 0));
    }

    void drag(int x, int y) {
        run(() -> input().touchDragged(x, y, 0));
    }

    void release(int x, int y) {
        run(() -> input().touchUp(x, y, 0, 0));
    }

    /** A press and release at one point, a few frames apart. */
    void tap(int x, int y) {
        press(x, y);
        sleep(50);
        release(x, y);
    }

    void exit() {
        if (running == null) return;
        Gdx.app.postRunnable(() -> Gdx.app.exit());
        try {
            running.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("the window did not close", e);
        }
        running = null;
        Gdx.app = null;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
