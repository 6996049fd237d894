/*
 * Chains stack frames from caller to caller, ending at null, each optionally giving a
 * StackTraceElement.
 */
package unnamed

@SinceKotlin("1.3")
public interface CallerStackFrame {
    public val callerFrame: CallerStackFrame?
    public fun getStackTraceElement(): StackTraceElement?
}
