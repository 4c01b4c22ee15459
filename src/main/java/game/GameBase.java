/*
 * Base fields for shared state: a 360 by 640 default size, and service slots that stay null until
 * something assigns them.
 */
package game;

import java.util.Random;

public class GameBase {
    public int width = 360;
    public int height = 640;
    public boolean useWebStore = false;
    public Random random = null;
    public TextureCache textures = null;
    public TileAtlas soundBank = null;
    public ClickMap clickMap = null;
    public TimeSource timeSource = null;
}
