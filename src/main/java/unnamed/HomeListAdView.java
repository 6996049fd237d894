/*
 * Binds a home-list ad to layout_home_list_ad_custom_style: getLayoutId names the layout, each
 * view getter looks its child up by id in rootView, and renderAd fills the banner container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalritro.pipi.wallpaper.utils.R;

/**
 * @description: 首页列表广告布局
 */
public class HomeListAdView extends NativeAdView {

    public HomeListAdView(Context context, ViewGroup adRoot) {
        super(context, adRoot);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.adClose);
    }

    /**
     * No icon view is provided: callers get null here, as they do for the call-to-action view.
     */
    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getBannerImageView() {
        return rootView.findViewById(R.id.imgAdBanner);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.adTag);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.adTitle);
    }

    @Override
    public TextView getDescriptionView() {
        return rootView.findViewById(R.id.adDes);
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.adContainer);
    }

    @Override
    public void renderAd() {
        // Wraps the container found by getBannerContainer, so the adContainer id must exist in the
        // inflated layout or the wrapper receives null.
        BannerImageView bannerImageView = new BannerImageView(getBannerContainer());
        bannerImageView.setImageStyle(2);
        bindBannerImage(bannerImageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_list_ad_custom_style;
    }

    /**
     * Returns the same rootView that the getters search.
     */
    @NonNull
    @Override
    public View getAdView() {
        return rootView;
    }
}
