/*
 * Encrypts and decrypts message text with AES in CBC mode without cipher padding. The constructor
 * cuts the IV and key from fixed ranges of FakeActivity's sharedUrl and obtains one Cipher.
 * encrypt pads text with spaces to a 16-byte multiple, and callers hex-encode the result with
 * toHex. decrypt turns a hex string back into bytes with fromHex and returns plaintext that still
 * ends in the padding spaces.
 */
package plus.sbs.OneTouch;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{
    // Encryption/decryption cipher object
    private Cipher cipher;
    // Encryption/decryption key
    private String aesKey;
    // Init vector
    private String ivText;
    // Key text
    private String keyText;
    // AES encoding with Key and Init Vector
    private IvParameterSpec ivSpec;
    private SecretKeySpec keySpec;

    FakeActivity fakeActivity = new FakeActivity();

    public  AesCipher ()
    {
        keyText = fakeActivity.sharedUrl;
        // Characters 5 to 20 become the IV and characters 21 to 36 the key, 16 each; a sharedUrl
        // shorter than 37 characters makes substring throw StringIndexOutOfBoundsException.
        ivText = keyText.substring(5,21);
        aesKey = keyText.substring(21,37);

        ivSpec = new IvParameterSpec(ivText.getBytes());
        keySpec = new SecretKeySpec(aesKey.getBytes(), "AES");
        try
        {
            // If getInstance fails, the exception is only printed and cipher stays null, so every
            // later encrypt or decrypt fails inside its try and is rethrown with its prefix.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
    }

    // Converts byte array to Hex equivalent characters string sequence
    public static String toHex(byte[] buf)
    {
        if (buf == null) return null;

        String strHex = "";
        int leng_t = buf.length;
        for (int i = 0; i < leng_t; i++)
        {
            // Values below 16 get a leading zero so every byte is exactly two characters: 0x0A
            // gives "0a", and -1 masks to 255, giving "ff".
            if((buf[i] & 0xFF) < 16) strHex += "0";
            strHex += Integer.toHexString(buf[i] & 0xFF);
        }

        return strHex;
    }

    // Convert back from Hex String to byte array
    public static byte[] fromHex(String s)
    {
        if (s == null) return null;
        if (s.length() < 2) return null;

        // An odd last character is dropped, so "abc" yields one byte 0xab; a pair such as "ff"
        // parses to 255 and the byte cast turns it into -1, while non-hex pairs throw
        // NumberFormatException.
        final int len = s.length() / 2;
        byte[] buf = new byte[len];
        for (int i = 0; i < buf.length; i++)
            buf[i] = (byte) Integer.parseInt(s.substring(i * 2, (i + 1) * 2), 16);

        return buf;
    }

    // The AES Cipher Block Size is 16 bytes, so the text is padded with spaces
    // up to the next multiple of 16 (a full block of spaces when already aligned)
    private static String padToBlock(String s)
    {
        // At least one space is always added: 5 characters give n = 11 (16 total) and 16
        // characters give n = 16 (32 total); the count is in characters, not encoded bytes.
        int n = 16 - s.length() % 16;
        for (int i = 0; i < n; i++) s += " ";
        return s;
    }

    // Decrypt hex string data and return the raw data bytes
    public byte[] decrypt(String data) throws Exception
    {
        // Thrown before the try, so this message has no [decrypt] prefix; with NoPadding the
        // decoded input must be whole 16-byte blocks, i.e. 32 hex characters per block.
        if (data == null || data.length() == 0) throw new Exception("Empty string");

        try
        {
            // Calling init on every call resets the cipher to the same key and IV, so one instance
            // can alternate encrypt and decrypt calls.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] original = cipher.doFinal(fromHex(data));
            return original;
        }
        catch (Exception e)
        {
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }

    // Pad and Encrypt Text string, output raw data bytes
    public byte[] encrypt(String text) throws Exception
    {
        if (text == null || text.length() == 0) throw new Exception("Empty string");

        try
        {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(padToBlock(text).getBytes());

            return  encrypted;
        }
        catch (Exception e)
        {
            throw new Exception("[encrypt] " + e.getMessage());
        }
    }

}
