// Stand-in for the B4A runtime's Bit keywords (outside code that no registry serves).
package anywheresoftware.b4a.keywords;

import java.io.IOException;
import java.io.InputStream;

public class Bit {
    public static byte[] InputStreamToBytes(InputStream in) throws IOException {
        byte[] data = in.readAllBytes();
        in.close();
        return data;
    }
}
