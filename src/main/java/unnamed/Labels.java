package unnamed;

/**
 * Screen titles by language: index 0 is Chinese, 1 is English.
 */
public final class Labels {
    /**
     * titles[language][0] is the login form's title. Null until load runs.
     */
    public static String[][] titles;

    public static void load() {
        titles = new String[][] {{"登录"}, {"Login"}};
    }
}
