/*
 * Shows an ad's creative inside the supplied container and sizes the container to match it. bind
 * takes one of two paths. If the ad supplies its own view, bind adds it and attaches a layout
 * listener chosen by videoMode. Otherwise bind builds an ImageView (rounded according to the
 * constructor's corner settings) and loads the first image URL through ImageLoaderManager. When
 * loading finishes, showBitmap is posted to the container and sets the container height from the
 * bitmap's aspect ratio. A failed load is retried once through invokeLoad and loadGuarded, and a
 * container with no width yet defers sizing to a single layout-change callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.yao.guang.pack.view.RoundImageView;
import com.yao.guang.pack.view.banner_render.ImageStyle;
import com.yao.guang.pack.view.banner_render.VideoMode;
import com.yao.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerImageView extends BaseBannerView {
    /**
     * Equals the imageStyle value that the sizing code tests for with == 1; that value turns on
     * the 16:9 and tall-image rules in showBitmap and fitViewHeight.
     */
    public static final int DEFAULT_STYLE = 1;
    public static final String TAG = StringDecoder.decode("");
    private String imageUrl;
    /**
     * Selects the sizing rules in showBitmap and fitViewHeight: 1 is the default style, and any
     * other value takes the alternate branches.
     */
    @ImageStyle
    private int imageStyle = 1;
    /**
     * Read by bind only when the ad supplies its own view: 0 attaches fitViewHeight, 1 attaches
     * fitViewToRatio, and any other value adds the view without resizing.
     */
    @VideoMode
    private int videoMode = 0;
    /**
     * Set once the deferred layout-change retry has been registered and never cleared, so each
     * instance registers that retry at most once.
     */
    private boolean layoutListenerAdded = false;
    /**
     * Shared with the layout-change callback: only the call that reads it as 0 reruns showBitmap,
     * so a second firing does nothing.
     */
    private final AtomicInteger layoutCounter = new AtomicInteger(0);
    public ViewGroup container;
    private boolean circleCorners;
    private boolean customCorners;
    /**
     * A value of 0 or less means no uniform radius, because createImageView only rounds when this
     * is greater than 0; the shorter constructors pass -1.
     */
    private int cornerRadius;
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomRight;
    private int cornerBottomLeft;
    /**
     * Counts load attempts made through loadGuarded; only the constructors reset it to zero, so
     * the single retry applies per instance, not per bind.
     */
    private int reentryCount;

    // Loads the image again after a failure, but only once.
    private void loadGuarded(ImageLoadListener listener) {
        long startTime = System.currentTimeMillis();
        this.reentryCount++;
        AppLogger.info(TAG, StringDecoder.decode("") + this.reentryCount);
        // The first failure raises the count to 1 and loads again; a second failure comes back
        // here with 2 and stops, so there is no retry loop.
        if (this.reentryCount > 1) {
            AppLogger.error(TAG, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944634L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AppLogger.info(TAG, StringDecoder.decode(""));
        // Passes the same listener, so a second failure calls onLoadingFailed again and lands back
        // in this method.
        this.displayImage(listener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944634L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static entry point the anonymous load listener in bind uses to reach the private retry
     * method of the enclosing view.
     */
    public static void invokeLoad(BannerImageView view, ImageLoadListener listener) {
        long startTime = System.currentTimeMillis();
        view.loadGuarded(listener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944634L) {
            System.out.println(elapsed + "");
        }
    }

    public BannerImageView(ViewGroup container) {
        this(container, false);
    }

    public BannerImageView(ViewGroup container, boolean autoCircle) {
        this(container, autoCircle, -1);
    }

    public BannerImageView(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    /**
     * Every shorter constructor ends here. autoCircle takes priority over cornerRadius when
     * createImageView picks a shape.
     */
    public BannerImageView(ViewGroup container, boolean autoCircle, int cornerRadius) {
        this.container = container;
        this.circleCorners = autoCircle;
        this.cornerRadius = cornerRadius;
        this.reentryCount = 0;
    }

    /**
     * The parameters come in the order top-left, bottom-right, bottom-left, top-right but are
     * stored by name. createImageView passes them on as top-left, top-right, bottom-right,
     * bottom-left, so callers must follow this parameter order.
     */
    public BannerImageView(ViewGroup container, int topLeft, int bottomRight, int bottomLeft, int topRight) {
        this.container = container;
        this.circleCorners = false;
        this.customCorners = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = topLeft;
        this.cornerTopRight = topRight;
        this.cornerBottomRight = bottomRight;
        this.cornerBottomLeft = bottomLeft;
        this.reentryCount = 0;
    }

    /**
     * Gives the inner layout-change listener access to the private counter.
     */
    public static AtomicInteger getLayoutCounter(BannerImageView bannerImageView) {
        long startTime = System.currentTimeMillis();
        AtomicInteger result = bannerImageView.layoutCounter;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944634L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Gives the inner global-layout listener in fitViewHeight read access to the private style
     * value.
     */
    public static int getImageStyle(BannerImageView bannerImageView) {
        long startTime = System.currentTimeMillis();
        int result = bannerImageView.imageStyle;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944634L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private void displayImage(ImageLoadCallback callback) {
        long startTime = System.currentTimeMillis();
        // With a null or empty URL nothing is requested and the callback is never called, so
        // neither showBitmap nor the retry runs.
        if (!TextUtils.isEmpty(this.imageUrl)) {
            ImageLoaderManager.getInstance().display(this.imageUrl, ImageDisplayOptions.defaultOptions(), callback);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944634L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Adds a global-layout listener that resizes the media view itself, not the container, then
     * asks the container to lay out again. The listener only removes itself after it has made a
     * change.
     */
    public void fitViewToRatio(View target) {
        long startTime = System.currentTimeMillis();
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long startTime = System.currentTimeMillis();
                View mediaView = target;
                // For a MediaViewLayout, the size is read from and written to its inner media
                // view, while the background color and listener removal still apply to the outer
                // target.
                if (target instanceof MediaViewLayout) {
                    mediaView = ((MediaViewLayout) target).getMediaViewLayout();
                }

                int meWidth = mediaView.getWidth();
                int meHeight = mediaView.getHeight();
                // While the media view has no size yet, each layout pass is skipped and the
                // listener stays registered for the next pass.
                if (meWidth != 0 && meHeight != 0) {
                    double targetRatio = (double) meWidth / (double) meHeight;
                    int orientation;
                    double ratio;
                    // Landscape media keeps its own ratio, so the new width stays close to the
                    // container width. Square or portrait media is boxed into a 16:9 height. For
                    // example, a container 1080 wide with 720x1280 media gives a height of
                    // 1080/1.778 = 607 and a width of 607*0.5625 = 341.
                    if (meHeight < meWidth) {
                        orientation = 0;
                        ratio = targetRatio;
                    } else {
                        orientation = 1;
                        ratio = (double) (16.0F / 9.0F);
                    }

                    int containerWidth = BannerImageView.this.container.getWidth();
                    int containerHeight = BannerImageView.this.container.getHeight();
                    int newHeight = (int) ((float) containerWidth / ratio);
                    int newWidth = (int) ((float) newHeight * targetRatio);
                    AppLogger.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + meWidth
                            + StringDecoder.decode("") + meHeight);
                    AppLogger.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + containerWidth
                            + StringDecoder.decode("") + containerHeight);
                    // Compares against the container's size even though the new values are written
                    // to the media view. If both already match, nothing is changed and the
                    // listener remains attached.
                    if (newHeight != containerHeight || newWidth != containerWidth) {
                        AppLogger.info(StringDecoder.decode(""),
                                StringDecoder.decode("") + containerHeight
                                + StringDecoder.decode("") + newHeight);
                        // Width is left unchanged when it computes to 0, for example when the
                        // height rounds down to 0.
                        mediaView.getLayoutParams().height = newHeight;
                        if (newWidth != 0) {
                            mediaView.getLayoutParams().width = newWidth;
                        }

                        // Orientation 1 means the media is square or portrait, so it is narrower
                        // than the container; only then is a background color set on the target.
                        if (orientation != 0) {
                            target.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                        }

                        BannerImageView.this.container.requestLayout();
                        // Removing the listener here keeps later layout passes from resizing again
                        // after a change has been applied.
                        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734084944633L) {
                        System.out.println(elapsed + "");
                    }
                } else {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734084944633L) {
                        System.out.println(elapsed + "");
                    }
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944634L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Resizes the container, not the media view, to a height derived from the media's size. This
     * runs once on the first global layout pass.
     */
    public void fitViewHeight(View target) {
        long startTime = System.currentTimeMillis();
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long startTime = System.currentTimeMillis();
                // Removed before any work so it runs exactly once, even if the media still
                // measures 0 at that moment.
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = target.getWidth();
                int height = target.getHeight();
                double targetRatio = (double) width / (double) height;
                boolean isDefaultStyle = BannerImageView.getImageStyle(BannerImageView.this) == 1;
                double ratio;
                // Default style: landscape keeps its own ratio and portrait is forced to 16:9 (a
                // container 1080 wide gets 607 high). Other styles: landscape uses 0.5625, giving
                // a tall 1920 for width 1080, and portrait keeps its own ratio.
                if (height < width) {
                    if (isDefaultStyle) {
                        ratio = targetRatio;
                    } else {
                        ratio = 0.5625;
                    }
                } else if (isDefaultStyle) {
                    ratio = (double) (16.0F / 9.0F);
                } else {
                    ratio = targetRatio;
                }

                int containerWidth = BannerImageView.this.container.getWidth();
                int containerHeight = BannerImageView.this.container.getHeight();
                int newHeight = (int) ((float) containerWidth / ratio);
                AppLogger.info(StringDecoder.decode(""),
                        StringDecoder.decode("") + width + StringDecoder.decode("")
                        + height);
                AppLogger.info(StringDecoder.decode(""),
                        StringDecoder.decode("") + containerWidth
                        + StringDecoder.decode("") + containerHeight);
                // The layout params are only written, and a layout requested, when the computed
                // height differs from the current one.
                if (newHeight != containerHeight) {
                    AppLogger.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + newHeight);
                    BannerImageView.this.container.getLayoutParams().height = newHeight;
                    BannerImageView.this.container.requestLayout();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734084944633L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944634L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Only affects sizing done after this call, because showBitmap and the layout listeners read
     * the field when they run.
     */
    public void setImageStyle(@ImageStyle int style) {
        long startTime = System.currentTimeMillis();
        this.imageStyle = style;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944634L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs on the container's thread through the post in bind. It sets the container height from
     * the bitmap, or defers itself until the view has a width, and always puts the bitmap into the
     * view.
     */
    public void showBitmap(Bitmap bitmap, ImageView imageView) {
        long startTime = System.currentTimeMillis();
        AppLogger.info(TAG, StringDecoder.decode(""));
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int containerWidth = this.container.getWidth();
        // A width of 0 means the container has not been laid out yet, so no height can be
        // computed.
        if (containerWidth != 0) {
            // The 16:9 height for this width; for example a width of 1080 gives 607.
            int defaultHeight = (int) ((float) containerWidth / 1.7777778F);
            boolean shouldScaleToFit = false;
            double bitmapRatio = (double) bitmapWidth / (double) bitmapHeight;
            int targetHeight;
            // In the default style, tall images (width/height at most 0.8, such as 600x900 at
            // 0.67) get the 16:9 height and keep the CENTER_CROP set by createImageView instead of
            // stretching.
            if (this.imageStyle == 1 && bitmapRatio <= 0.8) {
                shouldScaleToFit = true;
            }

            if (shouldScaleToFit) {
                targetHeight = defaultHeight;
                AppLogger.info(TAG, StringDecoder.decode("") + defaultHeight);
            } else {
                // Otherwise the height follows the bitmap exactly and FIT_XY fills it; for example
                // 1200x600 in a container 1080 wide gives 540.
                targetHeight = (int) (containerWidth / bitmapRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AppLogger.info(TAG, StringDecoder.decode("") + targetHeight);
            }

            AppLogger.info(TAG,
                    StringDecoder.decode("") + bitmapWidth + StringDecoder.decode("")
                    + bitmapHeight + StringDecoder.decode("") + containerWidth
                    + StringDecoder.decode("") + targetHeight);
            // The height is always written, but a layout is only requested when it differs from
            // the 16:9 default.
            this.container.getLayoutParams().height = targetHeight;
            if (defaultHeight != targetHeight) {
                AppLogger.info(TAG,
                        StringDecoder.decode("") + defaultHeight
                        + StringDecoder.decode("") + targetHeight);
                this.container.requestLayout();
            }
        } else if (!this.layoutListenerAdded) {
            AppLogger.info(TAG, StringDecoder.decode(""));
            // Setting the flag before adding the listener means a rerun that still finds width 0
            // will not add another listener.
            this.layoutListenerAdded = true;
            // Retry the sizing once the view has been laid out and has a width.
            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View imageView1, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    long startTime = System.currentTimeMillis();
                    AppLogger.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + left + StringDecoder.decode("")
                            + top + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom);
                    imageView.removeOnLayoutChangeListener(this);
                    // getAndIncrement makes sure only the first layout change reruns the sizing,
                    // even though the listener also removes itself.
                    if (BannerImageView.getLayoutCounter(BannerImageView.this).getAndIncrement() == 0) {
                        BannerImageView.this.showBitmap(bitmap, imageView);
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734084944634L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }

        // The bitmap is set whether or not sizing could be done yet.
        imageView.setImageBitmap(bitmap);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944634L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Picks the view shape in priority order: full circle, then one uniform radius greater than 0,
     * then four separate corners, then a plain ImageView. Every result uses CENTER_CROP until
     * showBitmap may switch it to FIT_XY.
     */
    public ImageView createImageView() {
        long startTime = System.currentTimeMillis();
        ImageView view;
        if (this.circleCorners) {
            view = new RoundImageView(this.container.getContext());
            ((RoundImageView) view).setAutoCircle(true);
        } else if (this.cornerRadius > 0) {
            view = new RoundImageView(this.container.getContext());
            ((RoundImageView) view).setCusCorner(this.cornerRadius);
        } else if (this.customCorners) {
            view = new RoundImageView(this.container.getContext());
            ((RoundImageView) view).setCusCorner(this.cornerTopLeft, this.cornerTopRight, this.cornerBottomRight, this.cornerBottomLeft);
        } else {
            view = new ImageView(this.container.getContext());
        }

        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944634L) {
            System.out.println(elapsed + "");
        }

        return view;
    }

    /**
     * Only read in bind, so it must be set before bind to take effect.
     */
    public void setVideoMode(@VideoMode int videoMode) {
        long startTime = System.currentTimeMillis();
        this.videoMode = videoMode;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944634L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void bind(AdData<?> adData) {
        long startTime = System.currentTimeMillis();
        // With no container or no ad data, nothing is added.
        if (this.container != null && adData != null) {
            View mediaView = adData.getView();
            if (mediaView == null) {
                List<String> urlList = adData.getImageUrls();
                // An ad with neither its own view nor any image URL leaves the container empty.
                if (urlList == null || urlList.size() == 0) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734084944634L) {
                        System.out.println(elapsed + "");
                    }

                    return;
                }

                // Only the first URL is used. The view is created before loading starts so the
                // callbacks can fill it later.
                ImageView placeholderView = this.createImageView();
                this.imageUrl = urlList.get(0);
                AppLogger.info(TAG, StringDecoder.decode("") + this.imageUrl);
                this.displayImage(new ImageLoadListener() {
                    private void applyBitmap(Bitmap bitmap, ImageView imageView) {
                        long startTime = System.currentTimeMillis();
                        BannerImageView.this.showBitmap(bitmap, imageView);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1734084944632L) {
                            System.out.println(elapsed + "");
                        }

                    }

                    @Override
                    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        // Loading may finish off the UI thread, so sizing and setting the bitmap
                        // are posted to the container.
                        BannerImageView.this.container.post(() -> applyBitmap(bitmap, placeholderView));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1734084944632L) {
                            System.out.println(elapsed + "");
                        }

                    }

                    @Override
                    public void onLoadingFailed(String url, View view, FailReason failReason) {
                        long startTime = System.currentTimeMillis();
                        // Passes this same listener so that a second failure reaches the retry
                        // guard again and stops there.
                        BannerImageView.invokeLoad(BannerImageView.this, this);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1734084944632L) {
                            System.out.println(elapsed + "");
                        }

                    }
                });
                // The image view is added right away with match_parent size (-1), before the
                // bitmap arrives.
                this.container.addView(placeholderView, -1, -1);
            } else {
                // The ad's own view goes through ViewUtils.prepareView before it is added to the
                // container.
                ViewUtils.prepareView(mediaView);
                this.container.addView(mediaView, -1, -1);
                int scaleMode = this.videoMode;
                if (scaleMode == 0) {
                    this.fitViewHeight(mediaView);
                } else if (scaleMode == 1) {
                    this.fitViewToRatio(mediaView);
                }
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944634L) {
                System.out.println(elapsed + "");
            }

        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944634L) {
                System.out.println(elapsed + "");
            }

        }
    }
}
