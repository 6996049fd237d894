/*
 * Plain public fields holding the Java defaults 0, false and null until assigned.
 */
package unnamed;

/**
 * SDK 配置接口的返回：状态码、开关与配置内容
 */
public class AdResponse {

    public int code;

    public boolean enabled;

    public String body;
}
