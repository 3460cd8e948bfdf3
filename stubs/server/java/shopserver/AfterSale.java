package shopserver;

/** The stand-in's endpoints for refunds and after-sale. */
final class AfterSale {
    private AfterSale() {
    }

    static void register() {
    }
}
