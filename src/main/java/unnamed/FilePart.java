/*
 * Immutable description of one byte range of a file split into numbered parts, with checks for the
 * part's position and a helper for its file name.
 */
package unnamed;

/**
 * part of file by index
 */
public class FilePart {

    public final int partIndex;
    public final int partCount;

    public final long partByteLength;

    public final long fileByteLength;

    /**
     * start and end are stored as given; nothing here checks them against partByteLength or
     * fileByteLength.
     */
    public final long start;
    public final long end;

    public FilePart(int partIndex, int partCount, long partByteLength, long fileByteLength, long start, long end) {

        this.partIndex = partIndex;
        this.partCount = partCount;
        this.partByteLength = partByteLength;
        this.fileByteLength = fileByteLength;
        this.start = start;
        this.end = end;
    }


    public boolean isFirst() {

        return partIndex == 0;
    }

    public boolean isSingle() {

        return partCount == 1;
    }

    /**
     * The index is zero-based, so with partCount 3 the last part has index 2, and with partCount 1
     * the single part is both first and last.
     */
    public boolean isLast() {

        return partIndex + 1 == partCount;
    }

    public boolean hasParts() {

        // A count of zero means the file has no parts.
        return partCount != 0;
    }

    public String getPartFileName(final String fileName) {

        return PartNames.partFileName(fileName, partIndex);
    }
}
