/*
 * Extension functions on File that build a FileTreeWalk rooted at the receiver; two wrappers fix
 * the direction, which defaults to top-down.
 */
package unnamed

import java.io.File

import kotlin.io.FileWalkDirection

fun File.walk(direction: FileWalkDirection = FileWalkDirection.TOP_DOWN): FileTreeWalk {
    return FileTreeWalk(this, direction)
}

fun File.walkBottomUp(): FileTreeWalk {
    return walk(FileWalkDirection.BOTTOM_UP)
}

fun File.walkTopDown(): FileTreeWalk {
    return walk(FileWalkDirection.TOP_DOWN)
}
