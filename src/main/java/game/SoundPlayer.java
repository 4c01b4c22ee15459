package game;

public class SoundPlayer extends TileAtlas {

    public boolean clickOn = true;
    public boolean soundEnabled = true;
    /**
     * Each sound is registered during field initialisation, in declaration order, and referred to
     * afterwards by the returned id.
     */
    private int clickSound = this.addBitmap("click.wav");
    private int dealSound = this.addBitmap("deal.wav");
    private int shiftSound = this.addBitmap("shift.wav");
    private int noAlignSound = this.addBitmap("noalign.wav");
    private int upSound = this.addBitmap("up.wav");
    private int downSound = this.addBitmap("down.wav");
    private int moveSound = this.addBitmap("move.wav");
    private int dropSound = this.addBitmap("traindrop.wav");
    private int doubleSound = this.addBitmap("traindbl.wav");
    private int wrongSound = this.addBitmap("trainwrong.wav");
    private int trainMoveSound = this.addBitmap("trainmove.wav");
    private int endRoundSound = this.addBitmap("endrnd.wav");
    private int winSound = this.addBitmap("win.wav");
    private int loseSound = this.addBitmap("lost.wav");
    private int coinSound = this.addBitmap("coindrop.wav");
    private int coinJumpSound = this.addBitmap("coinjump.wav");
    private int flySound = this.addBitmap("fly.wav");
    private int currentSound = -1;

    SoundPlayer() {
    }

    /**
     * When sound is off, nothing plays and currentSound keeps its previous value.
     */
    private void playSound(int which) {
        if (!this.soundEnabled) {
            return;
        }
        this.highlight(which);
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

    /**
     * Only soundEnabled is kept. The other three values are read and dropped to keep the stream
     * aligned with write().
     */
    public void read(PackedCodec reader) {
        this.soundEnabled = reader.readBoolean();
        reader.readBoolean();
        reader.readInt();
        reader.readInt();
    }

    public void write(PackedCodec writer) {
        writer.writeBoolean(this.soundEnabled);
        // Fixed values that read() discards; they keep the record layout unchanged.
        writer.writeBoolean(false);
        writer.writeInt(100);
        writer.writeInt(100);
    }
}
