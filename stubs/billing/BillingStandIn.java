/*
 * Stand-in for Play Billing, which isn't served here (billing isn't rebuilt): the one call the
 * subscription screen makes. It answers unpaid; only a test's own call to setPaid changes that.
 */
package billing;

public final class BillingStandIn {

    private static boolean paid;

    /**
     * For tests only: makes the next purchases complete (true) or not (false).
     */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * Offers the product; returns the purchase token of a completed purchase, null when it didn't
     * complete.
     */
    public String purchase(String productId) {
        return paid ? "stand-in-purchase-" + productId : null;
    }
}
