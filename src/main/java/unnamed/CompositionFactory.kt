package unnamed

import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask

/**
 * Loads Lottie animations: hands on to LottieCompositionFactory.
 */
object CompositionFactory {
    @JvmStatic
    fun fromAsset(context: Context, fileName: String): LottieTask<LottieComposition> =
        LottieCompositionFactory.fromAsset(context, fileName)
}
