/*
 * Banner-style native ad view that names one fixed layout resource and supplies only the banner
 * container and the root view; every other element getter returns null. bindBannerImage wraps the
 * container from getBannerContainer in a BannerImageView, sized with a pixel value read from a
 * dimension resource, and passes it to attachImageView. Each method measures its own wall-clock
 * time and prints it only when it exceeds a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeBannerAdRenderer extends NativeAdView {
    public NativeBannerAdRenderer(
            Context context,
            ViewGroup adFormatLayout) {
        super(context, adFormatLayout);
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_native_ad_style_26;
        // Elapsed-time check; prints only past a very large threshold
        long elapsed = System.currentTimeMillis() - startTime;
        // The same elapsed-time check closes every method in this class and prints the
        // milliseconds followed by "ms)".
        if (elapsed > 1734084944658L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // findViewById searches rootView and returns null when the layout has no view with that
        // id.
        ViewGroup container = rootView.findViewById(R.id.news_single_img);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944658L) {
            System.out.println(elapsed + "ms)");
        }
        return container;
    }

    @Override
    public ImageView getImageView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944658L) {
            System.out.println(elapsed + "ms)");
        }
        // No separate image view is looked up; the banner picture goes through bindBannerImage.
        return null;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944658L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944658L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public View getAdvertiserView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944658L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944658L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public void bindBannerImage() {
        long startTime = System.currentTimeMillis();
        // getBannerContainer repeats the findViewById lookup on each bind, and
        // getDimensionPixelSize converts the dimension resource to whole pixels.
        BannerImageView bannerImageView = new BannerImageView(getBannerContainer(),
                rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        attachImageView(bannerImageView);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944658L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public TextView getCallToActionView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944658L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @NonNull
    @Override
    public View getAdView() {
        long startTime = System.currentTimeMillis();
        // The root view itself is returned as the ad view.
        ViewGroup view = rootView;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944658L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }
}
