/*
 * Runs the app's network requests on a background thread and hands each reply to one shared
 * listener. Each start method stores a request code and a body in static fields, then starts a new
 * Thread over the single worker instance. run reads those fields, posts or gets through
 * HttpClient, and finally calls callback.DoCallBackAction with the code and the reply text. Codes
 * 1 to 9 reduce the reply to one string through parseResult. Codes 100 and up pass the raw reply
 * on, retrying once through HttpClient2 if HttpClient throws. addTransaction is the one call that
 * runs on the caller's thread.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ApiWorker implements Runnable {
    /**
     * This one instance serves every thread. run keeps no state of its own and reads requestType
     * and requestBody only when its thread runs, so each start method sets both fields before
     * starting the thread.
     */
    private static ApiWorker worker = new ApiWorker();
    /**
     * Read at the end of every run, so it must be set before any request starts. It receives the
     * request code and the reply text.
     */
    public static ActionListener callback;
    private static String requestBody;
    private static int requestType;
    /**
     * The names that codes 1 to 9 post their form body to, in code order.
     */
    private static final String[] FORM_NAMES = {"Login", "ChangePassword", "Reprint", "AddTxn",
        "CancelBet", "Balance", "DrawReport", "WinReport", "CheckVersion"};

    /**
     * Reads only as far as it needs: it stops at the token that follows the first type-2 token,
     * and the rest of the reply is never read. It returns "" when that token is not of type 4.
     * IOException from the reader propagates to the caller.
     */
    private static String parseResult(String jsonResult) throws IOException {
        String result = "";

        byte[] results = jsonResult.getBytes();
        ByteArrayInputStream bais = new ByteArrayInputStream(results);

        InputStreamReader reader = new InputStreamReader(bais);

        JsonParser parser = new JsonParser(reader);

        // skip tokens up to the first key, then read its value
        int jsonType = parser.nextToken();
        while (jsonType != 2) {
            jsonType = parser.nextToken();
        }

        jsonType = parser.nextToken();
        if (jsonType == 4) {
            result = parser.stringValue();
        }
        return result;
    }


    /**
     * A synchronous form of request code 4. It builds the same body as startAddTransaction and
     * posts it to the AddTxn address on the calling thread. Any exception from the post or the
     * parse is swallowed and yields "". For example, bets {"a","b"} with phone "P" end the body
     * with "&sPhone=P&aValue=a&aValue=b".
     */
    public static String addTransaction(String eToken, String eLine1, String eLine2, String[] eBets, String ePhone) {
        String result = "";
        String parameters = "";

        try {
            parameters = "eToken=" + eToken + "&sLine1=" + eLine1
                    + "&sLine2=" + eLine2 + "&sPhone=" + ePhone;

            for (int i = 0; i < eBets.length; ++i) {
                parameters += "&aValue=" + eBets[i];
            }

            String url = ApiConfig.resolve("AddTxn");

            String jsonResult = HttpClient.post(url, parameters);
            result = parseResult(jsonResult);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Codes 1 to 9 must stay in step with FORM_NAMES: this code, 1, selects FORM_NAMES[0], which
     * is "Login".
     */
    public static void startSession(String username, String password) {
        requestType = 1;
        requestBody = "eKey=" + ApiConfig.encryptionKey + "&UserName="
                + username + "&Password=" + password;
        (new Thread(worker)).start();
    }

    public static void startChangePassword(String token, String oldPwd, String newPwd) {
        requestType = 2;
        requestBody = "eToken=" + token + "&str_oldpwd="
                + oldPwd + "&str_newpwd=" + newPwd;

        (new Thread(worker)).start();
    }

    public static void startReprint(String token, String line1) {
        requestType = 3;
        requestBody = "eToken=" + token + "&sLine1=" + line1;
        (new Thread(worker)).start();
    }

    /**
     * Bets become repeated aValue fields in array order. An empty array adds none, and a null
     * array throws in the loop before any thread starts.
     */
    public static void startAddTransaction(String token, String line1, String line2, String[] bets, String phone) {
        requestType = 4;
        requestBody = "eToken=" + token + "&sLine1=" + line1 + "&sLine2=" + line2 + "&sPhone=" + phone;

        for (int i = 0; i < bets.length; ++i) {
            requestBody += "&aValue=" + bets[i];
        }
        (new Thread(worker)).start();
    }

    public static void startCancelBet(String token, String number) {
        requestType = 5;
        requestBody = "eToken=" + token + "&tid=" + number;
        (new Thread(worker)).start();
    }

    public static void startBalance(String token) {
        requestType = 6;
        requestBody = "eToken=" + token;
        (new Thread(worker)).start();
    }

    public static void startDrawReport(String eToken, String sLine1) {
        requestType = 7;
        requestBody = "eToken=" + eToken + "&sLine1=" + sLine1;
        (new Thread(worker)).start();
    }

    public static void startWinReport(String eToken, String sLine1) {
        requestType = 8;
        requestBody = "eToken=" + eToken + "&sLine1=" + sLine1;
        (new Thread(worker)).start();
    }

    public static void startCheckVersion(String eToken) {
        requestType = 9;
        requestBody = "eToken=" + eToken;
        (new Thread(worker)).start();
    }

    /**
     * Any Exception thrown inside the switch, including one from a fallback call, is caught below,
     * so the callback is still reached afterwards.
     */
    public final void run() {
        String jsonResult = "";

        try {
            // Codes 1 to 9 post their form body to their name in FORM_NAMES and pass on the
            // reply's first string value, or "" when the request or the parse fails. Any other
            // requestType not listed here reaches the callback with an empty string.
            switch (requestType) {
                case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9:
                    // The index runs from zero, so code 4 reads FORM_NAMES[3], which is "AddTxn".
                    jsonResult = parseResult(HttpClient.post(ApiConfig.resolve(FORM_NAMES[requestType - 1]), requestBody));
                    break;

                case 100: // Login
                    // If the primary client throws, the same request is retried once through
                    // HttpClient2 at the fallback address.
                    try {
                        jsonResult = HttpClient.post(ApiConfig.resolve("api/Auth/Login"), requestBody);
                    } catch (Exception ex) {
                        jsonResult = HttpClient2.httpPost(ApiConfig.baseUrl, "api/Auth/Login", ApiConfig.fallbackUrl, requestBody);
                    }
                    break;

                case 101: // Place Bet
                    try {
                        jsonResult = HttpClient.post(ApiConfig.resolve("/api/Bet/PlaceBet"), requestBody);
                    } catch (Exception ex) {
                        jsonResult = HttpClient2.httpPost(ApiConfig.baseUrl, "/api/Bet/PlaceBet", ApiConfig.fallbackUrl, requestBody);
                    }
                    break;

                case 104: // Bet History
                    try {
                        // Codes 104 to 109 and 113 use GET rather than POST and pass the body
                        // string as the get call's second argument. Their reply text reaches the
                        // callback unparsed.
                        jsonResult = HttpClient.get(ApiConfig.resolve("api/Bet/BetHistory"), requestBody);
                    } catch (Exception ex) {
                        jsonResult = HttpClient2.httpGet(ApiConfig.baseUrl, "api/Bet/BetHistory", ApiConfig.fallbackUrl, requestBody);
                    }
                    break;

                case 105: // Reports
                    try {
                        jsonResult = HttpClient.get(ApiConfig.resolve("api/Bet/Reports"), requestBody);
                    } catch (Exception ex) {
                        jsonResult = HttpClient2.httpGet(ApiConfig.baseUrl, "api/Bet/Reports", ApiConfig.fallbackUrl, requestBody);
                    }
                    break;

                case 106: // Winning Reports
                    try {
                        jsonResult = HttpClient.get(ApiConfig.resolve("api/Bet/WinningReports"), requestBody);
                    } catch (Exception ex) {
                        jsonResult = HttpClient2.httpGet(ApiConfig.baseUrl, "api/Bet/WinningReports", ApiConfig.fallbackUrl, requestBody);
                    }
                    break;

                case 107: // Draw Results
                    try {
                        jsonResult = HttpClient.get(ApiConfig.resolve("api/Bet/DrawResults"), requestBody);
                    } catch (Exception ex) {
                        jsonResult = HttpClient2.httpGet(ApiConfig.baseUrl, "api/Bet/DrawResults", ApiConfig.fallbackUrl, requestBody);
                    }
                    break;

                case 108: // Bet Statistics
                    try {
                        jsonResult = HttpClient.get(ApiConfig.resolve("api/Bet/BetStatistic"), requestBody);
                    } catch (Exception ex) {
                        jsonResult = HttpClient2.httpGet(ApiConfig.baseUrl, "api/Bet/BetStatistic", ApiConfig.fallbackUrl, requestBody);
                    }
                    break;

                case 109: // Account Statistics
                    try {
                        jsonResult = HttpClient.get(ApiConfig.resolve("api/Bet/AccountStatistic"), requestBody);
                    } catch (Exception ex) {
                        jsonResult = HttpClient2.httpGet(ApiConfig.baseUrl, "api/Bet/AccountStatistic", ApiConfig.fallbackUrl, requestBody);
                    }
                    break;

                case 113: // Announcement
                    try {
                        jsonResult = HttpClient.get(ApiConfig.resolve("api/Bet/Announcement"), requestBody);
                    } catch (Exception ex) {
                        jsonResult = HttpClient2.httpGet(ApiConfig.baseUrl, "api/Bet/Announcement", ApiConfig.fallbackUrl, requestBody);
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception ex1) {
            try {
                // The reply text so far, which is "" if the first call threw before assigning it,
                // is parsed as JSON and given an "http-exception" member holding the message. If
                // that parse or put fails too, jsonResult keeps its earlier text.
                JsonDocument jdoc = new JsonDocument(jsonResult);
                jdoc.put("http-exception", ex1.getMessage());
                jsonResult = jdoc.toString();
            } catch (Exception ex2) {
            }
        }
        callback.DoCallBackAction(requestType, jsonResult);
    }

    /**
     * If building the JSON throws JsonException, the stack trace is printed and no thread starts,
     * so the callback is not called for this attempt, although requestType is already 100.
     */
    public static void startJsonLogin(String username, String password) {
        try {
            requestType = 100;
            requestBody = "";
            JsonDocument jdoc = new JsonDocument();
            jdoc.put("Username", username);
            jdoc.put("Password", password);
            requestBody = jdoc.toString();
            (new Thread(worker)).start();
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads exactly entries 0 to 29, so requests must hold at least 30 non-null strings. At least
     * one of them must be non-blank: if all are blank, request stays "" and substring(0, -1)
     * throws StringIndexOutOfBoundsException, which the JsonException handler does not catch.
     * Blank is tested after trim, but kept entries are sent untrimmed.
     */
    public static void startPlaceBet(String[] requests) {
        try {
            requestType = 101;
            requestBody = "";
            JsonDocument jdoc = new JsonDocument();
            String request = "";
            for (int i = 0; i < 30; ++i) {
                if (!requests[i].trim().equals("")) {
                    request = request + requests[i] + "\n";
                }
            }
            // Drops the final newline. For entries "12", " " and "34", with the rest blank, the
            // value is "12\n34".
            jdoc.put("BetRequest", request.substring(0, request.length() - 1));
            // The current time in milliseconds, as a decimal string.
            jdoc.put("IdempotencyToken", System.currentTimeMillis() + "");
            jdoc.put("ResponseType", "Json");
            requestBody = jdoc.toString();
            (new Thread(worker)).start();
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    public static void startBetHistory(String searchDate, String isDrawDate, String pageNo) {
        requestType = 104;
        requestBody = "";
        // Only the exact string "1" (the draw date choice) selects DrawDate. Anything else, null
        // included, searches by BetDate. For example, ("X", "0", "2") gives
        // "BetDate=X&PageNo=2&ResponseType=Json".
        if ("1".equals(isDrawDate)) {
            requestBody += "DrawDate=";
            requestBody += searchDate;
            requestBody += "&";
        } else {
            requestBody += "BetDate=";
            requestBody += searchDate;
            requestBody += "&";
        }
        requestBody += "PageNo=";
        requestBody += pageNo;
        requestBody += "&";
        requestBody += "ResponseType=";
        requestBody += "Json";

        (new Thread(worker)).start();
    }

    /**
     * Gives "FromDate=A&ToDate=B&ResponseType=Json" for dates A and B. startWinningReports builds
     * the identical body under code 106.
     */
    public static void startReports(String fromDate, String toDate) {
        requestType = 105;
        requestBody = "";
        requestBody += "FromDate=";
        requestBody += fromDate;
        requestBody += "&";
        requestBody += "ToDate=";
        requestBody += toDate;
        requestBody += "&";
        requestBody += "ResponseType=";
        requestBody += "Json";

        (new Thread(worker)).start();
    }

    public static void startWinningReports(String fromDate, String toDate) {
        requestType = 106;
        requestBody = "";
        requestBody += "FromDate=";
        requestBody += fromDate;
        requestBody += "&";
        requestBody += "ToDate=";
        requestBody += toDate;
        requestBody += "&";
        requestBody += "ResponseType=";
        requestBody += "Json";

        (new Thread(worker)).start();
    }

    /**
     * CompanyIds is always sent with an empty value, between DrawDate and ResponseType.
     */
    public static void startDrawResults(String drawDate) {
        requestType = 107;
        requestBody = "";
        requestBody += "DrawDate=";
        requestBody += drawDate;
        requestBody += "&CompanyIds=&";
        requestBody += "ResponseType=";
        requestBody += "Json";

        (new Thread(worker)).start();
    }

    /**
     * The field name here is Date, not the BetDate used by startBetHistory.
     */
    public static void startBetStatistic(String betDate) {
        requestType = 108;
        requestBody = "";
        requestBody += "Date=";
        requestBody += betDate;
        requestBody += "&";
        requestBody += "ResponseType=";
        requestBody += "Json";

        (new Thread(worker)).start();
    }

    public static void startAccountStatistic() {
        requestType = 109;
        requestBody = "";
        requestBody += "ResponseType=";
        requestBody += "Json";

        (new Thread(worker)).start();
    }

    /**
     * Sends an empty body, yet code 113 still takes the GET path with its fallback.
     */
    public static void startAnnouncement() {
        requestType = 113;
        requestBody = "";
        (new Thread(worker)).start();
    }

}
