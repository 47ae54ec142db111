package app.config;

/**
 * 接口配置
 */
public class ApiConfig {
    /**
     * AES key of the encrypted payloads (16 characters, so AES-128), shared with the server.
     */
    public static String encryptionKey = "mmdcdd2020aeskey";

    /**
     * Name of the request header whose value "true" makes SignatureInterceptor encrypt the form.
     */
    public static String encryptionTypeHeader = "encrypt";

    /**
     * Logs bodies and resolves hosts from assets/dns.json.
     */
    public static boolean enabled = true;
}
