package shopserver;

/** The stand-in's endpoints for buyer and seller qualification (join steps, re-review, credentials). */
final class Qualification {
    private Qualification() {
    }

    static void register() {
    }
}
