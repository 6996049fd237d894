/*
 * Verifies an app signature by running it through a chain of four check handlers, linked once at
 * class load. verify starts each check at the chain's head and returns its verdict.
 */
package unnamed;

import android.content.Context;

public class SignatureChecker {

    /**
     * Head of the chain, built in the static block and shared by all callers.
     */
    private static CheckHandler checkChain;

    static {
        checkChain = new RootCheckHandler();
        CheckHandler c2 = new FirstCheckHandler();
        // Links run root, first, second, final.
        checkChain.setNext(c2);
        CheckHandler c3 = new SecondCheckHandler();
        c2.setNext(c3);
        CheckHandler c4 = new FinalCheckHandler();
        c3.setNext(c4);
    }

    public static boolean verify(Context context, String signature) {
        long t = System.currentTimeMillis();
        boolean result = checkChain.check(context, signature);
        long spendTime = (System.currentTimeMillis()) - t;
        if (spendTime > 1734084944516L) {
            System.out.println(spendTime + "ms)");
        }
        return result;
    }
}
