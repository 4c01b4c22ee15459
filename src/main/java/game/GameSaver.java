/*
 * Saves and restores the shared context through the inherited PackedCodec in one fixed field
 * order, so load must read exactly what save writes. A header mismatch leaves every field as it
 * was; a version below the current one is stored but stops the load there.
 */
package game;

public class GameSaver extends PackedCodec {

    void load() {
        if (!this.matches("MEXICANTRAIN.B.")) {
            return;
        }
        this.context.version = this.readInt();
        if (this.context.version < 538445590) {
            return;
        }
        this.context.stage = this.readInt();
        this.context.turnIndex = this.readInt();
        this.context.turnCount = this.readInt();
        this.context.hasDrawn = this.readBoolean();
        this.context.wins = this.readInt();
        this.context.losses = this.readInt();
        this.context.sounds.read(this);
        this.context.round.read(this);
        this.context.boneyard.read(this);
        this.context.publicTrain.read(this);
        // Seats are stored as a ring: each player's state is followed by the index of its next
        // seat, and loading follows those indices until it reaches seat 0 again, so seats outside
        // the ring are not read. The links themselves are rebuilt later by linkSeats.
        Player first = this.context.seats[0];
        Player player = first;
        while (true) {
            player.readState(this);
            int i = this.readInt();
            player = this.context.seats[i];
            if (player == first) {
                break;
            }
        }
        this.context.currentPlayer = this.context.seats[this.readInt()];
    }

    public void save() {
        this.writeString("MEXICANTRAIN.B.");
        this.writeInt(538445590);
        this.writeInt(this.context.stage);
        this.writeInt(this.context.turnIndex);
        this.writeInt(this.context.turnCount);
        this.writeBoolean(this.context.hasDrawn);
        this.writeInt(this.context.wins);
        this.writeInt(this.context.losses);
        this.context.sounds.write(this);
        this.context.round.write(this);
        this.context.boneyard.write(this);
        this.context.publicTrain.write(this);
        Player player = this.context.seats[0];
        while (true) {
            player.writeState(this);
            player = player.getNext();
            this.writeInt(player.getIndex());
            if (player == this.context.seats[0]) {
                break;
            }
        }
        this.writeInt(this.context.currentPlayer.getIndex());
        // Flushes only after the whole record is written.
        this.flush();
    }

}
