package wxpay;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for WeChat Pay (a billing service: not rebuilt, not served here). Every order answers
 * unpaid; only a test's own call to setPaidForTest makes it answer paid.
 */
public final class WxPayStandIn {

    public interface Result {
        void onResult(int code, String message);
    }

    public static final int PAID = 0;
    public static final int NOT_PAID = -2;
    private static boolean paid;

    public static void setPaidForTest(boolean paidAnswer) {
        paid = paidAnswer;
    }

    /** Answers on another thread, as the payment app would. */
    public static void pay(Activity activity, Map<String, String> order, Result result) {
        new Thread(() -> {
            if (paid) {
                result.onResult(PAID, "支付成功");
            } else {
                result.onResult(NOT_PAID, "支付未完成");
            }
        }).start();
    }
}
