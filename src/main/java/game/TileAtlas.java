package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;

// Keeps assets loaded by file name, addressed by index.
public class TileAtlas extends GameBase2 {

    ArrayList sounds = new ArrayList();
    ArrayList cache = new ArrayList();

    // Loads the named file and returns its index in the list.
    public int addSound(String fileName) {
        // Indexes follow load order: the first file gets 0, the next 1, and so on.
        Sound sound = Gdx.audio.newSound(Gdx.files.internal(fileName));
        this.sounds.add(sound);
        return this.sounds.size() - 1;
    }

    // Plays the sound at the index at full volume; out-of-range indexes are ignored.
    public void play(int index) {
        // Out-of-range indexes return before the cast and call.
        if (index < 0) { return; }
        if (index >= this.sounds.size()) { return; }
        ((Sound)this.sounds.get(index)).play(1.0F);
    }


}
