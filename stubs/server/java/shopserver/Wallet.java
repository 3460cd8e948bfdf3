package shopserver;

/** The stand-in's endpoints for balance, recharge orders and payments of recharges. */
final class Wallet {
    private Wallet() {
    }

    static void register() {
    }
}
