/*
 * Round settings and their save format. The two floats are stored as whole hundredths, so 0.5 is
 * written as 50 and read back as 0.5, and anything finer than 0.01 is rounded away. reset restores
 * only those floats and the flag, not the round counters.
 */
package game;

public class GameSettings extends GameBase2 {
    public float rawTime;
    public float rawScale;
    public boolean flag;

    public int players = 3;
    public int maxTiles = 10;
    public int startTiles = 1;
    public int firstPlayer = 0;
    public int current = 0;

    public boolean enabled = false;


    /**
     * Must mirror write field for field; note that firstPlayer comes before current and maxTiles.
     */
    public void read(PackedCodec in) {
        this.players = in.readInt();
        this.firstPlayer = in.readInt();
        this.current = in.readInt();
        this.maxTiles = in.readInt();
        this.startTiles = in.readInt();
        this.enabled = in.readBoolean();
        this.rawTime = in.readInt() / 100.0f;
        this.rawScale = in.readInt() / 100.0f;
        this.flag = in.readBoolean();
    }

    public void reset() {
        this.rawTime = 0.5f;
        this.rawScale = 0.5f;
        this.flag = false;
    }

    public void write(PackedCodec out) {
        out.writeInt(this.players);
        out.writeInt(this.firstPlayer);
        out.writeInt(this.current);
        out.writeInt(this.maxTiles);
        out.writeInt(this.startTiles);
        out.writeBoolean(this.enabled);
        out.writeInt(Math.round(this.rawTime * 100.0f));
        out.writeInt(Math.round(this.rawScale * 100.0f));
        out.writeBoolean(this.flag);
    }

    private double baseValue() {
        return 1.0;
    }

    /**
     * All three values scale baseValue, which is fixed at 1.0, giving 0.4, 0.4 and 0.005.
     */
    public double probabilityA() {
        return this.baseValue() * 0.4;
    }

    public double probabilityB() {
        return this.baseValue() * 0.4;
    }

    public double delayFactor() {
        return this.baseValue() * 0.005;
    }

    public GameSettings() {
        this.reset();
    }
}
