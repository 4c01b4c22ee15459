/*
 * Drives the game as a state machine keyed by event codes: handleEvent either runs a step
 * directly, shows a screen through setState, or shows a screen through setStateAt along with a
 * follow-up event code. Most steps read and change the shared context and chain onward by calling
 * handleEvent recursively. initServices starts the chain with event 1, which builds all state,
 * loads any save and then dispatches the stored stage. setStage stores a stage and saves at once,
 * so a restart resumes through that same event code.
 */
package game;

public class GameController extends GameScreen {

    /**
     * Each screen is created in initGame and used by one event below.
     */
    private PauseScreen pauseState = null;
    private OptionsScreen dealState = null;
    private GameScene playState = null;
    private DelayScreen scoreState = null;
    private PlayScreen2 trainSelectState = null;
    private RoundScreen endTurnState = null;
    private RoundState2 roundState = null;
    private ScoringState scoringState = null;
    private SelectState selectState = null;

    private PlayScreen playScreen = null;
    private HumanTurnState humanTurnState = null;
    private ScrollScreen scrollScreen = null;
    private DealScreen dealScreen = null;

    /**
     * Walks the seat ring once from seat 0 and stores each hand's score total under the current
     * round number; it depends on linkSeats having closed the ring back to seat 0.
     */
    private void resetHands() {
        Player first = this.context.seats[0];
        Player p = first;
        do {
            int total = p.getHand().scoreTotal(this.context.round.enabled);
            p.setCount(this.context.round.current, total);
        } while ((p = p.getNext()) != first);
    }

    /**
     * Links seats 0 to count - 1 into a ring: the pre-increment makes seat i point at seat i + 1
     * and the modulo wraps the last back to 0, so count 3 gives 0 to 1, 1 to 2 and 2 to 0. Seats
     * at or above count keep their old links.
     */
    private void linkSeats(int count) {
        int i = 0;
        while (i < count) {
            this.context.seats[i].setNext(this.context.seats[(++i) % count]);
        }
    }

    /**
     * Every context object is built before load, because load reads straight into sounds, round,
     * both boards and the seats; linkSeats runs after load so the saved player count decides the
     * ring.
     */
    private void initGame() {
        this.context.saver = new GameSaver();
        this.context.rules = new UiSkin();
        this.context.sounds = new SoundPlayer();
        this.context.ruleSet = new RuleSet();
        this.context.bot = new Planner();
        this.context.round = new GameSettings();
        this.context.boneyard = new Board(true);
        this.context.publicTrain = new Board(true);
        this.context.publicTrain.setFlipped(true);

        for (int i = 0; i < 4; i++) {
            this.context.seats[i] = new Player(i);
        }

        this.context.currentPlayer = this.context.seats[0];
        this.context.trains = new TurnOrderRules();
        this.context.boardLayout = new BoardLayout2();
        this.context.trainState = new CardMover();
        this.context.routeSorter = new RouteSorter();
        this.context.currentTrainIndex = -1;
        this.context.faceCache = new FaceSprites();
        this.context.backgroundScreen = new BackgroundScreen();
        this.context.version = 0;
        // Stage 5 is what event 3 dispatches when load finds no usable save: event 5 opens a
        // screen that continues to event 10, which sets up a new game.
        this.context.stage = 5;
        this.context.turnIndex = -1;
        this.context.turnCount = 0;
        this.context.hasDrawn = false;
        this.context.losses = 0;
        this.context.wins = 0;
        this.context.justStarted = true;
        this.pauseState = new PauseScreen();
        this.dealState = new OptionsScreen();
        this.playState = new GameScene();
        this.scoreState = new DelayScreen();
        this.trainSelectState = new PlayScreen2();
        this.endTurnState = new RoundScreen();
        this.roundState = new RoundState2();
        this.scoringState = new ScoringState();
        this.selectState = new SelectState();
        this.playScreen = new PlayScreen();
        this.humanTurnState = new HumanTurnState();
        this.scrollScreen = new ScrollScreen();
        this.dealScreen = new DealScreen();
        this.context.saver.load();
        this.linkSeats(this.context.round.players);
    }

    /**
     * Every stage change is saved immediately, so an interrupted game is resumed at this stage
     * through event 3.
     */
    private void setStage(int stage) {
        this.context.stage = stage;
        this.context.saver.save();
    }

    @Override
    public void initServices() {
        super.initServices();
        this.context.stats = new TableLayout();
        this.handleEvent(1);
    }

    @Override
    public void handleEvent(int event) {

        switch (event) {
            case 1: {
                this.initGame();
                this.handleEvent(3);
                return;
            }
            // Dispatches the stored stage: 5 on a fresh start, otherwise the last value given to
            // setStage.
            case 3: {
                this.handleEvent(this.context.stage);
                return;
            }
            case 10: {
                // Set to -1 so that event 12 raises it to 0 for the first round; counts are then
                // cleared on all four seats, not only the active ones.
                this.context.round.current = -1;
                int seat = 0;
                while (seat < 4) {
                    this.context.seats[seat].resetCounts();
                    ++seat;
                }
                this.linkSeats(this.context.round.players);
                this.context.currentPlayer = this.context.seats[0];
                // The do loop moves at least one seat, then keeps going round the ring until
                // randomInRange(0, 99) returns 0, so the stopping seat is left to chance.
                do {
                    this.context.currentPlayer = this.context.currentPlayer.getNext();
                } while (this.randomInRange(0, 99) != 0);
                // Event 12 starts each round with the seat after turnIndex, so the first round
                // opens with the seat after the one chosen here.
                this.context.turnIndex = this.context.currentPlayer.getIndex();
                this.handleEvent(11);
                return;
            }
            case 11: {
                // Stores stage 11 so a restart begins a new round, then starts it.
                this.setStage(event);
                this.handleEvent(12);
                return;
            }
            case 2: {
                this.setState(this.pauseState);
                return;
            }
            case 31: {
                this.setStateAt(this.dealScreen, 13);
                return;
            }
            case 12: {
                // The opening seat moves one place round the ring every round; turnCount is reset
                // here and is the only reset of it in this class.
                this.context.currentPlayer = this.context.seats[this.context.turnIndex].getNext();
                this.context.turnIndex = this.context.currentPlayer.getIndex();
                this.context.turnCount = 0;
                this.context.round.current++;
                this.setStateAt(this.roundState, 33);
                return;
            }
            case 33: {
                this.setStateAt(this.scoringState, 13);
                return;
            }
            // A player's turn. When hasNoTiles reports true after prepareHand, the play scene
            // takes over. While the boneyard holds tiles, a screen opens that returns to event 14.
            // With an empty boneyard each such turn raises turnCount, and once it reaches the
            // player count the round is scored; with 3 players the third such turn goes to event
            // 25.
            case 13: {
                this.context.justStarted = false;
                this.setStage(event);
                this.context.currentPlayer.prepareHand();
                if (this.context.currentPlayer.hasNoTiles()) {
                    this.setState(this.playState);
                    return;
                }
                if (this.context.boneyard.size() > 0) {
                    this.setStateAt(this.trainSelectState, 14);
                    return;
                }
                if (++this.context.turnCount < this.context.round.players) {
                    this.handleEvent(23);
                    return;
                }
                this.handleEvent(25);
                return;
            }
            case 23: {
                this.setStateAt(this.scoreState, 24);
                return;
            }
            // Reached from the screen opened by event 13; checks the hand again, otherwise hands
            // the turn on through event 23.
            case 14: {
                this.setStage(event);
                this.context.currentPlayer.prepareHand();
                if (this.context.currentPlayer.hasNoTiles()) {
                    this.setState(this.playState);
                    return;
                }
                this.handleEvent(23);
                return;
            }
            case 24: {
                // Clears marks on every train, then marks the last piece of each train whose top
                // is face up, skipping any slot where isLastAndDouble holds; after that the next
                // seat in the ring takes event 13.
                for (int i = 0; i < this.context.trains.getSize(); ++i) {
                    Board train = this.context.trains.getSlot(i);
                    train.clearMarks();
                    if (this.context.trains.isLastAndDouble(i) || !train.isTopFaceUp()) continue;
                    train.getLastPiece().selected = true;
                }
                this.context.currentPlayer = this.context.currentPlayer.getNext();
                this.handleEvent(13);
                return;
            }
            case 25: {
                // Scores the round, then ends the game once round.current reaches maxTiles - 1;
                // with the default of 10 that is round index 9, the tenth round counting from 0.
                // Seat 0 gets a win when isBestFor holds for it, otherwise a loss.
                this.resetHands();
                if (this.context.round.current >= this.context.round.maxTiles - 1) {
                    if (this.context.seats[0].isBestFor(this.context.round.current)) {
                        ++this.context.wins;
                    } else {
                        ++this.context.losses;
                    }
                    this.handleEvent(27);
                    return;
                }
                this.handleEvent(26);
                return;
            }
            case 5: {
                this.setStateAt(this.dealState, 10);
                return;
            }
        }
        // Game over: stage 2 is saved, so a restart shows the pause screen via event 2, while the
        // normal path moves on to event 5.
        if (event == 27) {
            this.setStage(2);
            this.setStateAt(this.endTurnState, 5);
            return;
        }
        // Between rounds: stage 26 is saved, and the screen continues to event 11, which starts
        // the next round.
        if (event == 26) {
            this.setStage(event);
            this.setStateAt(this.endTurnState, 11);
            return;
        }
        if (event == 32) {
            this.setStateAt(this.humanTurnState, 13);
            return;
        }
        if (event == 34) {
            this.setStateAt(this.scrollScreen, 13);
            return;
        }
        if (event == 20) {
            this.setStateAt(this.selectState, 21);
            return;
        }
        if (event == 21) {
            this.setStateAt(this.playScreen, 22);
            return;
        }
        // After a play: with tiles left, a last piece that isPair on the chosen train gives the
        // same player another turn through event 13; a missing train or last piece, or one that is
        // not a pair, passes the turn through event 24; an empty hand ends the round through event
        // 25.
        if (event == 22) {
            if (this.context.currentPlayer.getHand().size() > 0) {
                Board board = this.context.trains.getSlot(this.context.currentTrainIndex);
                if (board == null || board.getLastPiece() == null || !board.getLastPiece().isPair()) {
                    this.handleEvent(24);
                    return;
                }
                this.handleEvent(13);
                return;
            }
            this.handleEvent(25);
            return;
        }
        this.logError("--------------- BREAK ev = " + event);
        this.handleEvent(2);
    }
}
