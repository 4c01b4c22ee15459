package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;

// Keeps assets loaded by file name, addressed by index.
public class TileAtlas extends GameBase2 {

    ArrayList bitmaps = new ArrayList();
    ArrayList cache = new ArrayList();

    // Loads the named file and returns its index in the list.
    public int addBitmap(String fileName) {
        // Indexes follow load order: the first file gets 0, the next 1, and so on.
        Sound bitmap = Gdx.audio.newSound(Gdx.files.internal(fileName));
        this.bitmaps.add(bitmap);
        return this.bitmaps.size() - 1;
    }

    // Triggers the entry at the index with 1.0; out-of-range indexes are ignored.
    public void highlight(int index) {
        // Out-of-range indexes return before the cast and call.
        if (index < 0) { return; }
        if (index >= this.bitmaps.size()) { return; }
        ((Sound)this.bitmaps.get(index)).play(1.0F);
    }


}
