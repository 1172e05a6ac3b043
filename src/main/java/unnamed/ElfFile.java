/*
 * Declares abstract holders for ELF program headers, section headers and dynamic entries, plus a
 * reader that exposes header counts, offsets and the 64-bit flag and returns each structure by
 * index, with the parsing left to subclasses.
 */
package unnamed;

import java.io.IOException;

/**
 * ELF文件，包含ElfReader和各结构体
 */
public interface ElfFile {

  abstract class ProgramHeader {
    public long type, virtualAddress, offset, size;
  }

  abstract class SectionHeader {
    public long address;
  }

  abstract class DynamicStructure {
    public long address, size;
  }

  /**
   * ElfReader，读取ELF头及各结构体
   */
  abstract class ElfReader {
    public int programCount, sectionCount, sectionNameIndex;
    public long programOffset, sectionOffset;
    public boolean is64Bit;

    public abstract ProgramHeader getProgramHeader(long index) throws IOException;

    public abstract SectionHeader getSectionHeader(int index) throws IOException;

    public abstract DynamicStructure getDynamicStructure(long index, int type)
        throws IOException;
  }
}
