/*
 * Exposes a BufferedReader's lines as an Iterable; each iterator reads lazily from the same
 * reader, so a second iteration continues where the first stopped.
 */
package unnamed

import java.io.BufferedReader

class LineReaderIterable(private val reader: BufferedReader) : Iterable<String> {
    override fun iterator(): Iterator<String> = object : Iterator<String> {
        private var nextLine: String? = null
        private var done = false

        // Reads at most one line ahead and caches it; once readLine returns null, done prevents
        // further reads.
        override fun hasNext(): Boolean {
            if (nextLine == null && !done) {
                nextLine = reader.readLine()
                done = nextLine == null
            }
            return nextLine != null
        }

        override fun next(): String {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            val answer = nextLine
            // Clearing the cache makes the next hasNext read a new line.
            nextLine = null
            return answer!!
        }
    }
}
