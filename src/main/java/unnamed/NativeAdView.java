/*
 * Base class for native ad views. After the superclass binds the data, setNativeDate shows
 * getView() and makes a click on it close the ad. Closing detaches the ad's parent when that
 * parent's class name matches one of four names, detaches adView, then calls onAdClosed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * @implNote： 原生广告基类
 */
public abstract class NativeAdView extends BaseAdView {

    public NativeAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    private void handleClose(AdData adData, View v) {
        long start = System.currentTimeMillis();

        // 移除父容器
        ViewGroup mAdParent = (ViewGroup) adView.getParent();
        if (mAdParent != null) {
            // Errors from reading the name or detaching are swallowed, so the listener is still
            // told the ad closed.
            try {
                String name = mAdParent.getClass().getName();
                if (StringDecoder.decode("").equals(name) || StringDecoder.decode("").equals(name) || StringDecoder.decode("").equals(name) || StringDecoder.decode("").equals(name)) {
                    ViewUtils.detach(mAdParent);
                }
            } catch (Exception e) {
            }
        }
        // 移除广告视图
        try {
            ViewUtils.detach(adView);
        } catch (Exception ex) {
        }
        AdListener2 mAdListener2 = adData.getAdListener();
        if (mAdListener2 != null) {
            mAdListener2.onAdClosed();
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944637L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void setNativeDate(AdData<?> adData) {
        long start = System.currentTimeMillis();

        // The superclass runs first, so getView() reflects the newly bound data; when adData or
        // the view is null, no click handler is set.
        super.setNativeDate(adData);
        View adImage = getView();
        if (adData != null && adImage != null) {
            adImage.setVisibility(View.VISIBLE);
            adImage.setOnClickListener(v -> handleClose(adData, v));
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944637L) {
            System.out.println(elapsed + "");
        }
    }
}
