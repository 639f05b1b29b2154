/*
 * Encrypts and decrypts strings and payloads with AES-CBC, using the AppSettings key bytes, a
 * caller-given key, or the inner key captured at first use. It also offers RSA-OAEP encryption and
 * a repeating-key XOR decode. The string methods Base64-decode or encode around aesDecrypt and
 * aesEncrypt, so all key and IV handling lives in those two byte methods. aesEncrypt prepends one
 * random block before CBC encryption, and aesDecrypt uses the first ciphertext block as IV, which
 * lets the pair round-trip. fetchPublicKey decrypts the stored server URL and returns the public
 * key from that server's TLS certificate, for use with rsaEncrypt.
 */
package app.net;

import android.annotation.SuppressLint;
import android.util.Base64;

import app.core.AppLogger;
import app.core.AppSettings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

@SuppressLint("NewApi")
public class CipherHelper {

    private final static String logTag = "d";

    /**
     * Shared static buffer. The constructor and every aesEncrypt call replace it with 16 fresh
     * random bytes. aesDecrypt declares its own local iv and never reads this field.
     */
    private static byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * RSA with OAEP padding over SHA-256. The BC provider must be registered, or
     * Cipher.getInstance throws NoSuchProviderException.
     */
    private static String transformation = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    private static String provider = "BC";

    /**
     * Set once by the constructor of the singleton, so later changes to the inner key in
     * AppSettings are not seen. If it is null, the device-key methods throw NullPointerException
     * at getBytes.
     */
    private static String deviceKey;

    private static CipherHelper instance = null;

    CipherHelper() {

        SecureRandom ivRandom = new SecureRandom();
        //create the initialization vector with random numbers
        iv = new byte[16];
        ivRandom.nextBytes(iv);

        deviceKey = AppSettings.getInstance().getInnerKey();

    }

    /**
     * The OAEP parameters are set explicitly so that both the digest and MGF1 use SHA-256.
     * Plaintext length is bounded by the key size; for example, a 2048-bit key allows at most 256
     * - 2*32 - 2 = 190 bytes.
     */
    public static String rsaEncrypt(Key key, byte[] bytes) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(transformation, provider);
        OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
        cipher.init(Cipher.ENCRYPT_MODE, key, oaepParams);
        // Base64.DEFAULT inserts line breaks into long output, so the returned string may contain
        // newlines.
        byte[] encodeBytesRSA = Base64.encode(cipher.doFinal(bytes), Base64.DEFAULT);
        return new String(encodeBytesRSA, "UTF-8");
    }

    /**
     * Created on the first call and reused afterwards, so deviceKey holds the inner key as it
     * stood at that first call.
     */
    public static CipherHelper getInstance() {
        if (instance == null) {
            instance = new CipherHelper();
        }
        return instance;
    }

    /**
     * Both arguments are Base64 and are decoded first; the result is raw bytes, as long as the
     * decoded data.
     */
    public static byte[] xorDecode(String data, String key) {
        // Decode the data and key from Base64
        byte[] dataBytes = Base64.decode(data, Base64.DEFAULT);
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);

        // XOR each byte of the data with the key
        return xor(dataBytes, keyBytes);
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats cyclically. With 5 data bytes and a 2-byte key, the key indices are
            // 0,1,0,1,0. An empty key makes i % 0 throw ArithmeticException when the data is
            // non-empty; empty data gives an empty result.
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }

    public static PublicKey fetchPublicKey() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Decrypts the same stored setting that RestClient uses as its base URL, so the key comes
        // from the API server.
        URL destinationURL = new URL(CipherHelper.getInstance().decryptWithDeviceKey(AppSettings.getInstance().getSValue()));
        HttpsURLConnection conn = (HttpsURLConnection) destinationURL.openConnection();
        // Reading the input stream forces the connection and TLS handshake; getServerCertificates
        // throws IllegalStateException if the connection has not been made.
        conn.getInputStream();
        // Index 0 of the peer chain is the server's own certificate; its public key is taken after
        // disconnecting.
        X509Certificate x509certificate = (X509Certificate) conn.getServerCertificates()[0];
        conn.disconnect();
        return x509certificate.getPublicKey();
    }

    public byte[] aesDecrypt(byte[] bytesToDecrypt, byte[] keyBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        AppLogger.log(logTag, "Long KEY: " + keyBytes.length);

        // A key that is not exactly 32 bytes is replaced by its SHA-256 digest, which is always 32
        // bytes, so AES-256 is used. For example, a 16-byte key is hashed rather than used as
        // AES-128. aesEncrypt applies the same rule, so both sides derive the same key.
        if (keyBytes.length != 32) {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(keyBytes);
            keyBytes = md.digest();
        }
        AppLogger.log(logTag, "Long KEY: " + keyBytes.length);
        // CBC decrypts each block using the previous ciphertext block. In aesEncrypt's layout,
        // these first 16 bytes are the encrypted random block, so using them as IV makes
        // everything after them decrypt to the original plaintext. Input under 16 bytes makes the
        // next copyOfRange throw IllegalArgumentException.
        byte[] iv = Arrays.copyOfRange(bytesToDecrypt, 0, 16);

        AppLogger.log(logTag, "IV: " + new String(iv));

        // The remainder must be a multiple of 16 bytes with valid PKCS5 padding, or doFinal throws
        // IllegalBlockSizeException or BadPaddingException.
        bytesToDecrypt = Arrays.copyOfRange(bytesToDecrypt, 16, bytesToDecrypt.length);

        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        return cipher.doFinal(bytesToDecrypt);
    }

    /**
     * Uses the same AppSettings key as encryptString and builds the result with the platform
     * default charset.
     */
    public String decryptString(String text) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encryptedValue = Base64.decode(text, Base64.DEFAULT);

        byte[] decryptedBytes = aesDecrypt(encryptedValue, AppSettings.getInstance().getKeyBytes());

        return new String(decryptedBytes);
    }

    public String decryptStringWithKey(String text, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encryptedValue = Base64.decode(text, Base64.DEFAULT);

        byte[] decryptedBytes = aesDecrypt(encryptedValue, key);

        return new String(decryptedBytes);
    }

    /**
     * Output is the CBC encryption of (random block + plaintext). For example, 20 plaintext bytes
     * become 36, which are padded to 48 bytes of ciphertext. Equal plaintexts under one key
     * therefore give different ciphertexts.
     */
    public byte[] aesEncrypt(byte[] bytesToEncrypt, byte[] keyBytes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        if (keyBytes.length != 32) {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(keyBytes);
            keyBytes = md.digest();
        }
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        SecureRandom ivRandom = new SecureRandom();
        //create the initialization vector with random numbers
        iv = new byte[16];
        ivRandom.nextBytes(iv);
        // Passing the SecureRandom lets the cipher choose its own IV, which is not kept.
        // Decryption does not need it: only the leading random block depends on it, and aesDecrypt
        // discards that block by using its ciphertext as IV.
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivRandom);


        // the random block is prepended to the plaintext before encryption
        byte[] finalCipherTextBytes = new byte[iv.length + bytesToEncrypt.length];
        System.arraycopy(iv, 0, finalCipherTextBytes, 0, iv.length);
        System.arraycopy(bytesToEncrypt, 0, finalCipherTextBytes, iv.length, bytesToEncrypt.length);

        return cipher.doFinal(finalCipherTextBytes);
    }

    /**
     * The text becomes bytes in the platform default charset and is encrypted with the AppSettings
     * key bytes.
     */
    public String encryptString(String text) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bytesToEncrypt = text.getBytes();

        byte[] cipherText = aesEncrypt(bytesToEncrypt, AppSettings.getInstance().getKeyBytes());

        // Encode the encrypted bytes to a Base64 string
        return Base64.encodeToString(cipherText, Base64.DEFAULT);
    }

    public String encryptStringWithKey(String text, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bytesToEncrypt = text.getBytes();

        byte[] cipherText = aesEncrypt(bytesToEncrypt, key);

        // Encode the encrypted bytes to a Base64 string
        return Base64.encodeToString(cipherText, Base64.DEFAULT);
    }

    /**
     * The inner key's default-charset bytes go through aesDecrypt's SHA-256 step whenever they are
     * not 32 bytes long.
     */
    public String decryptWithDeviceKey(String text) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encryptedValue = Base64.decode(text, Base64.DEFAULT);

        byte[] decryptedBytes = aesDecrypt(encryptedValue, deviceKey.getBytes());

        return new String(decryptedBytes);
    }

    /**
     * Inverse of decryptWithDeviceKey, with the same key derivation.
     */
    public String encryptWithDeviceKey(String text) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bytesToEncrypt = text.getBytes();

        byte[] cipherText = aesEncrypt(bytesToEncrypt, deviceKey.getBytes());

        // Encode the encrypted bytes to a Base64 string
        return Base64.encodeToString(cipherText, Base64.DEFAULT);
    }
}
