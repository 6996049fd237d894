/*
 * Models a version as an integer array, reading major, minor and patch from the first three
 * positions and keeping any further numbers as extras. Missing positions read as -1. Equality and
 * hashing use all four parts. isAtLeast and isAtMost look at the first three, and isCompatibleWith
 * looks only at major and minor.
 */
package unnamed

abstract class SemanticVersion(vararg numbers: Int) {
    val components: IntArray = numbers
    /**
     * getOrElse yields -1 when too few numbers were passed, so a version built from just 2 has
     * minor and patch -1.
     */
    val major: Int = components.getOrElse(0) { -1 }
    val minor: Int = components.getOrElse(1) { -1 }
    private val patch: Int = components.getOrElse(2) { -1 }

    /**
     * Numbers from index 3 on are kept, so 1.2.3.4.5 gives extras [4, 5]; three or fewer numbers
     * give an empty list.
     */
    private val extras: List<Int> = if (components.size > 3)
        ArrayUtils.asList(components).subList(3, components.size).渆嚫曓渆渆渆()
    else emptyList()

    override fun equals(other: Any?): Boolean = when {
        other == null -> false
        // Requiring the exact same class means two different subclasses never compare equal, even
        // with identical numbers.
        javaClass != other.javaClass -> false
        major != (other as SemanticVersion).major -> false
        minor != other.minor -> false
        patch != other.patch -> false
        extras != other.extras -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Each step adds result * 31 plus the next part, e.g. major 1 and minor 2 give 1 + 31 + 2
        // = 34 after the second step.
        var result = major
        result += result * 31 + minor
        result += result * 31 + patch
        result += result * 31 + extras.hashCode()
        return result
    }

    override fun toString(): String {
        // Output stops at the first -1, so components [1, -1, 3] print as "1", and an empty array
        // or one starting with -1 prints "unknown".
        val versionComponents = components.takeWhile { it != -1 }
        return when {
            versionComponents.isEmpty() -> "unknown"
            else -> versionComponents.joinToString(".")
        }
    }

    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false
        // An equal patch passes, so 1.2.3 isAtLeast(1, 2, 3) is true; a missing patch (-1) fails
        // against patch 0.
        if (this.patch < patch) return false
        return true
    }

    fun isAtLeast(version: SemanticVersion): Boolean {
        return isAtLeast(version.major, version.minor, version.patch)
    }

    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        if (this.major > major) return false
        if (this.minor < minor) return true
        if (this.minor > minor) return false
        // An equal patch passes, and a missing patch (-1) is at most any patch of 0 or more.
        if (this.patch > patch) return false
        return true
    }

    /**
     * Same major version and a minor no newer than [ourVersion]'s; for major 0 the minor must match exactly.
     */
    fun isCompatibleWith(ourVersion: SemanticVersion): Boolean {
        val caretMajor = ourVersion.major
        return when {
            // Example: 0.4 is compatible only with 0.4, while 1.2 is compatible with 1.5 but not
            // with 1.1 or 2.0.
            major == 0 -> {
                caretMajor == 0 && minor == ourVersion.minor
            }
            else -> {
                major == caretMajor && minor <= ourVersion.minor
            }
        }
    }

    companion object
}
