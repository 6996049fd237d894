/*
 * Adapts a Baidu NativeResponse to the AdData model. Most getters forward to the response.
 * getImageUrls builds and caches a list, and getVideoView lazily builds one XNativeView, which
 * needs the context set in the constructor. registerClickViews hands the views to the response and
 * maps its exposure and click callbacks to reportExposure and reportClick. bindView uses
 * reflection to check whether AdData declares a method with the decoded name taking a ViewGroup
 * and a List. Only when that method is absent does it register the single click view itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdWrapper extends AdData<NativeResponse> {

  /**
   * Needed to build the video view; while it is null, getVideoView returns null.
   */
  private Context context;

  /**
   * Created on the first getVideoView call that finds a video, and reused after that.
   */
  public XNativeView nativeView;

  public NativeAdWrapper(Context applicationContext, NativeResponse nativeResponse, AdConfig adConfig) {
    super(nativeResponse, adConfig);
    setContext(applicationContext);
  }

  @Override
  public String getDesc() {
    return response.getDesc();
  }
  @Override
  public String getBrandName() {
    return response.getBrandName();
  }

  @Override
  public String getTitle() {
    return response.getTitle();
  }

  @Override
  public List<String> getImageUrls() {
    // The list is cached after the first call, even when empty. A single image URL gives a
    // one-element list; otherwise all multi-picture URLs are used; if neither exists, an empty
    // list is kept.
    if (imageUrls != null){
      return imageUrls;
    }
    imageUrls = new ArrayList<>();
    if (!TextUtils.isEmpty(response.getImageUrl())) {
      imageUrls.add(response.getImageUrl());
    } else if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 0) {
      imageUrls.addAll(response.getMultiPicUrls());
    }
    return imageUrls;
  }

  @Override
  public String getIconUrl() {
    return response.getIconUrl();
  }

  @Override
  public String getButtonText() {
    // The string comes from the AppSdk application context, not from the stored context field.
    @StringRes int textId = isDownloadType() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
    return AppSdk.getApplicationContext().getResources().getString(textId);
  }

  @Override
  public boolean isDownloadType() {
    // action type 2 marks an app download ad
    return response.getAdActionType() == 2;
  }

  @Override
  public String getPrivacyUrl() {
    return StringDecoder.decode("");
  }

  @Override
  public String getBaiduLogoUrl() {
    AppLogger.info(null, StringDecoder.decode("") + response.getBaiduLogoUrl());

    return response.getBaiduLogoUrl();
  }

  @DrawableRes
  @Override
  public int getAdLogoResId() {
    return R.mipmap.ygsdk_baidu_ad_logo;
  }

  @Override
  public View getVideoView() {
    // Needs both a non-empty video URL and a positive duration; a duration of 0 only logs and
    // returns null.
    if ((!TextUtils.isEmpty(response.getVideoUrl())) && response.getDuration() > 0) {
      if (context == null) {
        AppLogger.warn(null, StringDecoder.decode(""));
        return null;
      }
      if (nativeView == null) {
        nativeView = new XNativeView(context);
        nativeView.setShowProgress(true);
        nativeView.setProgressBarColor(Color.GRAY);
        nativeView.setProgressBackgroundColor(Color.BLACK);
        nativeView.setProgressHeightInDp(1);
        nativeView.setNativeItem(response);
        nativeView.render();
      }
        return nativeView;
    } else {
      AppLogger.info(null, StringDecoder.decode(""));
    }
    return null;
  }


  @Override
  public void onRelease() {
  }

  /**
   * Registers the click view itself when the base class lacks the looked-up method.
   *
   * @param adContainer
   * @param realClickView
   */
  @Override
  public void bindView(@NonNull ViewGroup adContainer, @NonNull View realClickView) {
    boolean result = false;
    try {
      // Only checks that the method exists and never calls it; when it is found, bindView does
      // nothing more.
      AdData.class.getDeclaredMethod( StringDecoder.decode(""), ViewGroup.class, List.class);
      result = true;
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    if(!result){
      AppLogger.warn(null, StringDecoder.decode(""));
      List<View> clickViews = new ArrayList<>();
      clickViews.add(realClickView);
      registerClickViews(adContainer, clickViews);
    }
  }

  public void setContext(Context applicationContext) {
    this.context = applicationContext;
  }


  /**
   * Without a container, the first click view or else its parent serves as container and impression view.
   *
   * @param adcontainer
   * @param clickViews
   */
  @Override
  public void registerClickViews(@NonNull final ViewGroup adcontainer, @NonNull List<View> clickViews) {
    // Nothing is registered without a response or without at least one click view.
    if (response == null || clickViews == null || clickViews.size() <= 0) return;
    final View impressionView;
    final ViewGroup container;
    // Resolves the container in this order: the given container, then the first click view if it
    // is a ViewGroup, then that view's parent; if none applies, both are null.
    if (adcontainer != null) {
      impressionView = adcontainer;
      container = adcontainer;
    } else {
      final View firstView = clickViews.get(0);
      if (firstView instanceof ViewGroup) {
        impressionView = firstView;
        container = (ViewGroup) firstView;
      } else {
        if (firstView.getParent() != null) {
          container = (ViewGroup) firstView.getParent();
          impressionView = container;
        } else {
          impressionView = null;
          container = null;
        }
      }
    }

    // The same click-view list is passed for both view-list arguments.
    response.registerViewForInteraction(container, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
      @Override
      public void onADExposed() {
        AppLogger.warn(null, StringDecoder.decode(""));
        // Records the impression on the view resolved above before reporting exposure.
        response.recordImpression(impressionView);
        reportExposure();
      }

      // Exposure failures are ignored.
      @Override
      public void onADExposureFailed( int i ) {

      }

      @Override
      public void onADStatusChanged() {
        AppLogger.warn(null, StringDecoder.decode(""));

      }

      @Override
      public void onAdClick() {
        AppLogger.warn(null, StringDecoder.decode(""));
        // Only this callback reports a click; union clicks and status changes only log.
        reportClick();
      }

      @Override
      public void onAdUnionClick() {
        AppLogger.warn(null, StringDecoder.decode(""));
      }
    });
  }
}
