package game;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Runs the real MainApp in a libGDX desktop window (under Xvfb in CI), with its Preferences in a
 * fresh folder under target/. Work on the game runs on the window's thread between frames.
 */
final class GameWindow {
    final File prefs;
    final MainApp app = new MainApp();
    private Thread loop;

    GameWindow(String name) {
        prefs = new File("target/prefs/" + name + "-" + System.nanoTime()).getAbsoluteFile();
        prefs.mkdirs();
    }

    /** Starts the window and waits until the game has made its first turn or screen. */
    GameWindow start() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(640, 360);
        config.setPreferencesConfig(prefs.getPath() + "/", Files.FileType.Absolute);
        loop = new Thread(() -> new Lwjgl3Application(app, config), "game-window");
        loop.start();
        long end = System.currentTimeMillis() + 30000;
        while (screen() == null && System.currentTimeMillis() < end) sleep(20);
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
        return call(() -> {
            java.lang.reflect.Field field = MainApp.class.getDeclaredField("screen");
            field.setAccessible(true);
            GameController controller = (GameController) field.get(app);
            return controller == null ? null : controller.state;
        });
    }

    /** Waits until the given kind of screen is on show and returns it. */
    <T extends TouchListener> T waitForScreen(Class<T> kind) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            TouchListener shown = screen();
            if (kind.isInstance(shown)) return kind.cast(shown);
            sleep(20);
        }
        throw new AssertionError("timed out waiting for " + kind.getSimpleName() + ", showing " + screen());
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
        if (loop == null) return;
        Gdx.app.postRunnable(() -> Gdx.app.exit());
        try {
            loop.join(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        loop = null;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
