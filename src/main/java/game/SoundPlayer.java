/*
 * Registers each sound file once when the object is built and plays sounds by their stored id.
 * Every play method goes through playSound, which does nothing while soundEnabled is false and
 * otherwise records the id it played. Only soundEnabled is saved; the rest of its four-field save
 * record is fixed values that read throws away.
 */
package game;

public class SoundPlayer extends TileAtlas {

    public boolean clickOn = true;
    public boolean soundEnabled = true;
    /**
     * Field initializers run in declaration order before the constructor body, so each addSound
     * result is ready for its play method.
     */
    private int clickSound = this.addSound("click.wav");
    private int dealSound = this.addSound("deal.wav");
    private int shiftSound = this.addSound("shift.wav");
    private int noAlignSound = this.addSound("noalign.wav");
    private int upSound = this.addSound("up.wav");
    private int downSound = this.addSound("down.wav");
    private int moveSound = this.addSound("move.wav");
    private int dropSound = this.addSound("traindrop.wav");
    private int doubleSound = this.addSound("traindbl.wav");
    private int wrongSound = this.addSound("trainwrong.wav");
    private int trainMoveSound = this.addSound("trainmove.wav");
    private int endRoundSound = this.addSound("endrnd.wav");
    private int winSound = this.addSound("win.wav");
    private int loseSound = this.addSound("lost.wav");
    private int coinSound = this.addSound("coindrop.wav");
    private int coinJumpSound = this.addSound("coinjump.wav");
    private int flySound = this.addSound("fly.wav");
    /**
     * Stays -1 until a sound plays.
     */
    private int currentSound = -1;

    SoundPlayer() {
    }

    private void playSound(int which) {
        if (!this.soundEnabled) {
            return;
        }
        this.play(which);
        this.currentSound = which;
    }

    void playClick() {
        this.playSound(this.clickSound);
    }

    void playDeal() {
        this.playSound(this.dealSound);
    }


    void playUp() {
        this.playSound(this.upSound);
    }

    void playMove() {
        this.playSound(this.moveSound);
    }

    void playDrop() {
        this.playSound(this.dropSound);
    }

    void playDouble() {
        this.playSound(this.doubleSound);
    }

    void playWrong() {
        this.playSound(this.wrongSound);
    }

    void playTrainMove() {
        this.playSound(this.trainMoveSound);
    }

    void playEndRound() {
        this.playSound(this.endRoundSound);
    }

    void playWin() {
        this.playSound(this.winSound);
    }

    void playLose() {
        this.playSound(this.loseSound);
    }

    void playCoin() {
        this.playSound(this.coinSound);
    }

    void playCoinJump() {
        this.playSound(this.coinJumpSound);
    }

    void playFly() {
        this.playSound(this.flySound);
    }

    void playDown() {
        this.playSound(this.downSound);
    }

    void playShift() {
        this.playSound(this.shiftSound);
    }

    void playNoAlign() {
        this.playSound(this.noAlignSound);
    }

    public void read(PackedCodec reader) {
        this.soundEnabled = reader.readBoolean();
        // Reads and throws away a boolean and two ints so the stream stays in step with write,
        // which emits false, 100 and 100 after soundEnabled.
        reader.readBoolean();
        reader.readInt();
        reader.readInt();
    }

    public void write(PackedCodec writer) {
        writer.writeBoolean(this.soundEnabled);
        writer.writeBoolean(false);
        writer.writeInt(100);
        writer.writeInt(100);
    }
}
