// Stand-in for the pay SDK's error info handed to the failure callback of FunctionInnerBuy (not public).
package unnamed;

public class PayErrorInfo {
    public final String message;

    public PayErrorInfo(String message) {
        this.message = message;
    }
}
