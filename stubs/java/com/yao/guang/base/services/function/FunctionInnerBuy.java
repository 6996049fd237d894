// Stand-in for the in-house pay SDK's purchase service (com.yao.guang ... FunctionInnerBuy, not public).
// Only the members the app calls. Billing answers unpaid: a purchase never succeeds by itself.
// A test may set a purchase result with FunctionInnerBuy.StandIn.setPurchase(...); default is unpaid.
package com.yao.guang.base.services.function;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import unnamed.PayErrorInfo;

public interface FunctionInnerBuy {

    /** Sign / buy without opening a pay page (contract products). */
    void startBuy(PayParams params, Callback<PayResult> onResult, Callback<PayErrorInfo> onError);

    /** Pay through the pay app of the given channel (payType code). */
    void startPayWithActivity(Activity activity, int payType, PayParams params,
                              Callback<PayResult> onResult, Callback<PayErrorInfo> onError);

    interface Callback<T> {
        void onResult(T value);
    }

    class PayParams {
        public String goodsId;
        public int channel;
    }

    class PayResult {
        public String orderInfo;

        public PayResult(String orderInfo) {
            this.orderInfo = orderInfo;
        }
    }

    /** The service the app gets from AppSdk.getInnerBuyService(). */
    final class StandIn implements FunctionInnerBuy {
        public static final StandIn INSTANCE = new StandIn();

        private static volatile PayResult purchase;

        private StandIn() {
        }

        /** Only a test calls this; null (the default) means unpaid. */
        public static void setPurchase(PayResult result) {
            purchase = result;
        }

        @Override
        public void startBuy(PayParams params, Callback<PayResult> onResult, Callback<PayErrorInfo> onError) {
            answer(params, onResult, onError);
        }

        @Override
        public void startPayWithActivity(Activity activity, int payType, PayParams params,
                                         Callback<PayResult> onResult, Callback<PayErrorInfo> onError) {
            answer(params, onResult, onError);
        }

        private void answer(PayParams params, Callback<PayResult> onResult, Callback<PayErrorInfo> onError) {
            final PayResult result = purchase;
            if (result != null) {
                standin.StandInServer.paid(result.orderInfo); // the provider tells the app's server of the paid order
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null) {
                    onResult.onResult(result);
                } else {
                    onError.onResult(new PayErrorInfo("unpaid"));
                }
            });
        }
    }
}
