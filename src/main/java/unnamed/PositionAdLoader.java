/*
 * A position-level ad loader that logs its source name after the inherited ad request and writes
 * formatted error reports naming a source.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Locale;

public class PositionAdLoader extends PositionAdLoaderBase {

    public PositionAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener,
                            AdContainer2 adContainer, String s) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, s);
    }

    @Override
    public void requestAd() {
        long startTime = System.currentTimeMillis();
        // The inherited request runs before the source name is logged.
        super.requestAd();
        LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + sourceName);
        String summary = StringDecoder.decode("") + sourceName + StringDecoder.decode("") + defaultName + StringDecoder.decode("");

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944405L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void reportError(String str) {
        long startTime = System.currentTimeMillis();
        String source = sourceName;
        // Falls back to defaultName when sourceName is null, empty, or equal to a decoded string.
        if (TextUtils.isEmpty(source) || StringDecoder.decode("").equals(source)) {
            source = defaultName;
        }
        Object[] formatArgs = new Object[4];
        formatArgs[0] = PositionAdLoader.class.getSimpleName();
        formatArgs[1] = methodName;
        formatArgs[2] = detail;
        formatArgs[3] = source;
        // Locale.CHINA fixes the formatting locale, so the message does not change with the device
        // locale. The decoded pattern receives the class name, methodName, detail and the chosen
        // source, in that order.
        LogUtils.error(tag, String.format(Locale.CHINA, StringDecoder.decode(""), formatArgs));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944405L) {
            System.out.println(elapsed + "");
        }
    }
}
