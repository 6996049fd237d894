/*
 * Reads fixed fields of a 64-bit ELF header through ElfReader in the constructor and hands the
 * same reader plus this header to the Elf64Pointer, Elf64HeaderEntry and Elf64Range objects its
 * factory methods create.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** 64位ELF文件头读取 */
public class Elf64File extends BoxFormat.Reader2 {
    private final ElfReader source;
    public Elf64File(boolean enable, ElfReader r) throws IOException {
        this.enabled = enable;
        this.source = r;
        // 读取缓冲区8字节
        ByteBuffer buf = ByteBuffer.allocate(8);
        // 按指定字节序读取
        buf.order(enable ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Offsets are byte positions within the header; all eight reads reuse the one 8-byte
        // buffer.
        this.flags = r.readShort(buf, 0x10L);
        this.dataOffset = r.readLong(buf, 0x20L);
        this.position = r.readLong(buf, 0x28L);
        this.size = r.readShort(buf, 0x36L);
        this.offset = r.readShort(buf, 0x38L);
        this.count = r.readShort(buf, 0x3aL);
        this.index = r.readShort(buf, 0x3cL);
        this.entryCount = r.readShort(buf, 0x3eL);
    }

    @Override
    public BoxFormat.Pointer readPointer(int s) throws IOException {
        return new Elf64Pointer(source, this, s);
    }

    @Override
    public BoxFormat.Header readHeader(long i, int maxPriority) throws IOException {
        return new Elf64HeaderEntry(source, this, i, maxPriority);
    }

    @Override
    public BoxFormat.Range readRange(long startTimestamp) throws IOException {
        return new Elf64Range(source, this, startTimestamp);
    }
}
