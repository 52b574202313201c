// Stand-in for the payment gateway (a billing service, not rebuilt): it answers every payment as not paid.
package payment;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaymentGateway {

    public static PaymentGateway gateway = new PaymentGateway();

    // The gateway's result extras for a payment of amount under orderId
    public Bundle pay(String orderId, String amount) {
        Bundle result = new Bundle();
        result.putString("STATUS", status());
        result.putString("TXNID", "TXN" + orderId);
        result.putString("ORDERID", orderId);
        result.putString("TXNAMOUNT", amount);
        result.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        result.putString("PAYMENTMODE", "CARD");
        result.putString("COUPONCODE", "");
        result.putString("COUPONAMOUNT", "0");
        return result;
    }

    protected String status() {
        return "TXN_FAILURE";
    }
}
