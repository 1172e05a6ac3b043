/*
 * Holds a data byte array and an error-correction byte array, both set once in the package-private
 * constructor; the getters return the same references that were passed in.
 */
package unnamed;

final class DataBlock {
    DataBlock(byte[] dataBytes, byte[] errorCorrectionBytes) {
        this.dataBytes = dataBytes;
        this.errorCorrectionBytes = errorCorrectionBytes;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    public byte[] getErrorCorrectionBytes() {
        return errorCorrectionBytes;
    }
    private final byte[] dataBytes;
    private final byte[] errorCorrectionBytes;
}
