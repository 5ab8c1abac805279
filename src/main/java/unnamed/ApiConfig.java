package unnamed;

/**
 * The API settings. Each is read from a system property when that is set, and tests may assign
 * the fields directly.
 */
public final class ApiConfig {
    public static String baseUrl = setting("cyterex.api", "http://localhost:8080/");
    public static String fallbackUrl = setting("cyterex.fallback", "");
    public static String encryptionKey = setting("cyterex.ekey", "");
    public static String updateUrl = setting("cyterex.update", baseUrl + "update");

    /**
     * Joins baseUrl and path with exactly one '/', whether or not either has one.
     */
    public static String resolve(String path) {
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    private static String setting(String name, String value) {
        String property = System.getProperty(name);
        return property == null ? value : property;
    }
}
