// Stand-in for the B4XEncryption library (outside code that no registry serves): by the owner's
// rule it refuses; hidden assets are not decoded here, and it holds no cipher code.
package anywheresoftware.b4a.object;

public class B4XEncryption {
    private static final String REFUSAL = "Hidden assets are not decoded here: this stand-in decrypts nothing.";

    public byte[] Decrypt(byte[] data, String password) {
        throw new UnsupportedOperationException(REFUSAL);
    }

    public byte[] Encrypt(String data) {
        throw new UnsupportedOperationException(REFUSAL);
    }
}
