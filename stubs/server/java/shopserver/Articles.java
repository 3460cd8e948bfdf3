package shopserver;

/** The stand-in's endpoints for articles, help centre and the other person-centre extras. */
final class Articles {
    private Articles() {
    }

    static void register() {
    }
}
