package shopserver;

/** The stand-in's endpoints for seckill, group buy, collective buying, coupons and red packets. */
final class Promotions {
    private Promotions() {
    }

    static void register() {
    }
}
