package unnamed

/** A loaded Lottie animation. */
typealias LottieComposition = com.airbnb.lottie.LottieComposition
