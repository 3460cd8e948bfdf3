package shopserver;

/** The stand-in's endpoints for tally (account-period) orders. */
final class Tally {
    private Tally() {
    }

    static void register() {
    }
}
