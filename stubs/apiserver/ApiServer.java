/*
 * Stand-in for the betting server, for this machine: one HTTP server on a loopback port (the
 * JDK's com.sun.net.httpserver) that answers both clients of the suite. MainMIDlet's JSON API is
 * under /api/ (Auth/Login, Bet/PlaceBet, Bet/BetHistory, ...); OldMainMIDlet's form API is
 * /Login, /AddTxn and the others ApiWorker names. The accounts come from accounts.properties
 * beside this file; sessions, tickets and balances live in memory only. Every reply is computed
 * from the requests and from what earlier requests stored.
 *
 * Draws: one draw a day for each company (pool) 1 to 6. The draw of a day closes at the end of
 * that day, so its numbers are out from the next day on. A draw has 8 numbers of 4 digits: the
 * 1st, 2nd and 3rd prize and 5 specials (S), drawn by a java.util.Random seeded with
 * yyyyMMdd * 10 + company. A bet's first line D or D1 means today's draw, D2 tomorrow's, D3 and
 * D4 the two days after. Where the form API asks for a report by day, D or D1 is the latest draw
 * that is out (yesterday's), D2 the one before, and so on; a date yyyy-MM-dd works too.
 * Bet lines are number#amount#...: 4 characters of digits or '*' (any digit, so each '*' makes
 * ten numbers), then whole amounts in the order of the account's BetType (B = Big, S = Small,
 * A = 1st prize only; an empty amount is 0). The stake is amounts x numbers x companies.
 * Settings (system properties): apiserver.version, the version CheckVersion offers (default
 * 1.1); apiserver.today, the server's date as yyyy-MM-dd, read at every request (default the
 * real date).
 */
package apiserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ApiServer {
    /** Prize names by rank: 1st, 2nd and 3rd prize, then the 5 special numbers. */
    private static final String[] RANKS = {"1st", "2nd", "3rd", "S"};
    /** The bet kinds of a BetType (Big, Small, 1st prize only) and each one's win per unit by rank. */
    private static final String KINDS = "BSA";
    private static final int[][] ODDS = {{2500, 1000, 500, 180}, {3500, 2000, 1000, 0}, {6000, 0, 0, 0}};
    private static final int PAGE_SIZE = 5;

    private final HttpServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final List<Ticket> tickets = new ArrayList<>();
    private int nextTicket = 100001;

    private static class Account {
        String name, password, betType;
        long opening;
        /** The opening balance less the stakes of tickets not cancelled; wins are added on top. */
        long credit;
        /** The tickets PlaceBet stored, by IdempotencyToken. */
        final Map<String, Ticket> placed = new HashMap<>();
    }

    private static class Ticket {
        int no;
        Account owner;
        String time, betDate, drawDate, dLine, companies;
        String[] kinds;
        final List<String> lines = new ArrayList<>();
        long stake;
        boolean cancelled;
    }

    private ApiServer(int port) throws IOException {
        Properties p = new Properties();
        try (InputStream in = ApiServer.class.getResourceAsStream("accounts.properties")) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        for (String name : p.stringPropertyNames()) {
            String[] f = p.getProperty(name).split(",");
            Account a = new Account();
            a.name = name;
            a.password = f[0].trim();
            a.opening = a.credit = Long.parseLong(f[1].trim());
            a.betType = f[2].trim();
            accounts.put(name, a);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Betting server stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            // the raw text: a path starting "//" would otherwise parse as a host name
            String path = ex.getRequestURI().toString().split("[?]")[0];
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
            int api = path.indexOf("/api/");
            if (api >= 0) {
                jsonApi(ex, path.substring(api + 5), text);
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                send(ex, 200, new JSONObject().put("d", formApi(name, fields(text))));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, new JSONObject().put("Message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** MainMIDlet's API: replies are JSON objects, mostly {Message, Data}. */
    private void jsonApi(HttpExchange ex, String name, String body) throws IOException {
        boolean zh = !String.valueOf(ex.getRequestHeaders().getFirst("Lang")).startsWith("en");
        JSONObject reply = new JSONObject();
        try {
            if (name.equals("Auth/Login")) {
                JSONObject req = new JSONObject(body);
                Account a = accounts.get(req.optString("Username"));
                if (a == null || !a.password.equals(req.optString("Password"))) {
                    send(ex, 401, reply.put("Message", zh ? "账号或密码错误" : "Wrong user name or password"));
                } else {
                    send(ex, 200, reply.put("Token", login(a)).put("BetType", a.betType));
                }
                return;
            }
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            Account a = auth.startsWith("Bearer ") ? sessions.get(auth.substring(7).trim()) : null;
            if (a == null) {
                send(ex, 401, reply.put("Message", zh ? "未登录或登录已过期" : "Not logged in"));
                return;
            }
            // GET parameters come in the query; a form body is read as well.
            Map<String, List<String>> q = fields(ex.getRequestURI().getRawQuery());
            if (!body.trim().startsWith("{")) {
                q.putAll(fields(body));
            }
            String msg;
            StringBuilder data = new StringBuilder();
            switch (name) {
            case "Bet/PlaceBet": {
                JSONObject req = new JSONObject(body);
                String idem = req.optString("IdempotencyToken");
                Ticket t = a.placed.get(idem);
                msg = zh ? "重复提交，返回原单" : "Already placed: the first ticket";
                if (t == null) {
                    List<String> rows = new ArrayList<>(Arrays.asList(req.optString("BetRequest").split("\n", -1)));
                    rows.add("");
                    rows.add("");
                    try {
                        t = place(a, rows.get(0), rows.get(1), rows.subList(2, rows.size()));
                    } catch (IllegalArgumentException e) {
                        send(ex, 400, reply.put("Message", zh ? "下注失败" : "Bet refused").put("Data", e.getMessage()));
                        return;
                    }
                    if (!idem.isEmpty()) {
                        a.placed.put(idem, t);
                    }
                    msg = zh ? "下注成功" : "Bet placed";
                }
                data.append(String.join("\n", receipt(t))).append("\nBalance: ").append(balance(a));
                break;
            }
            case "Bet/BetHistory": {
                boolean byDraw = q.containsKey("DrawDate");
                String date = date(q, byDraw ? "DrawDate" : "BetDate");
                List<Ticket> found = mine(a).stream().filter(t -> date.equals(byDraw ? t.drawDate : t.betDate))
                        .collect(Collectors.toList());
                int pages = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                int page = 1;
                try {
                    page = Math.min(Math.max(1, Integer.parseInt(first(q, "PageNo").trim())), pages);
                } catch (NumberFormatException e) {
                }
                data.append(byDraw ? "Draw date " : "Bet date ").append(date).append(", page ").append(page)
                        .append('/').append(pages).append(", ").append(found.size()).append(" tickets");
                for (Ticket t : found.subList((page - 1) * PAGE_SIZE, Math.min(found.size(), page * PAGE_SIZE))) {
                    data.append('\n').append(String.join("\n", receipt(t))).append("\nStatus: ").append(status(t));
                }
                msg = zh ? "投注记录" : "Bet history";
                break;
            }
            case "Bet/Reports": {
                String from = date(q, "FromDate");
                String to = date(q, "ToDate");
                // per day: tickets and stake by bet date, win by draw date
                TreeMap<String, long[]> days = new TreeMap<>();
                for (Ticket t : mine(a)) {
                    if (t.cancelled) {
                        continue;
                    }
                    if (within(t.betDate, from, to)) {
                        long[] d = days.computeIfAbsent(t.betDate, k -> new long[3]);
                        d[0]++;
                        d[1] += t.stake;
                    }
                    long win = wins(t, null);
                    if (win > 0 && within(t.drawDate, from, to)) {
                        days.computeIfAbsent(t.drawDate, k -> new long[3])[2] += win;
                    }
                }
                long[] total = new long[3];
                data.append(from).append(" .. ").append(to);
                days.put("Total", total);
                for (Map.Entry<String, long[]> e : days.entrySet()) {
                    long[] d = e.getValue();
                    data.append(String.format("\n%s: tickets %d, stake %d, win %d", e.getKey(), d[0], d[1], d[2]));
                    for (int i = 0; d != total && i < 3; i++) {
                        total[i] += d[i];
                    }
                }
                data.append("\nBalance: ").append(balance(a));
                msg = zh ? "报表" : "Report";
                break;
            }
            case "Bet/WinningReports": {
                String from = date(q, "FromDate");
                String to = date(q, "ToDate");
                List<String> out = new ArrayList<>();
                long total = wins(a, from, to, out);
                data.append(from).append(" .. ").append(to);
                out.forEach(line -> data.append('\n').append(line));
                data.append(out.isEmpty() ? "\nNo winning ticket" : "\nTotal win: " + total);
                msg = zh ? "中奖报表" : "Winning report";
                break;
            }
            case "Bet/DrawResults": {
                String date = date(q, "DrawDate");
                if (!isOut(date)) {
                    msg = zh ? "尚未开奖" : "No result yet";
                    data.append(date).append(": the draw closes at the end of the day");
                } else {
                    msg = zh ? "开奖成绩" : "Draw results";
                    data.append(date).append('\n').append(String.join("\n", drawLines(date, companies(first(q, "CompanyIds")))));
                }
                break;
            }
            case "Bet/BetStatistic": {
                String date = date(q, "Date");
                TreeMap<String, Long> perNumber = new TreeMap<>();
                long total = 0;
                for (Ticket t : mine(a)) {
                    if (!t.cancelled && t.betDate.equals(date)) {
                        for (String line : t.lines) {
                            String[] p = line.split("#", -1);
                            perNumber.merge(p[0], lineStake(p) * t.companies.length(), Long::sum);
                        }
                        total += t.stake;
                    }
                }
                data.append(date).append(": stake per number");
                perNumber.forEach((number, stake) -> data.append('\n').append(number).append("  ").append(stake));
                data.append("\nTotal: ").append(total);
                msg = zh ? "投注统计" : "Bet statistics";
                break;
            }
            case "Bet/AccountStatistic": {
                List<Ticket> mine = mine(a);
                List<Ticket> live = mine.stream().filter(t -> !t.cancelled).collect(Collectors.toList());
                long open = live.stream().filter(t -> !isOut(t.drawDate)).count();
                long balance = balance(a);
                // the credit is the opening balance less the stakes, so the wins are what the balance adds
                data.append(String.format("User: %s (%s)\nOpening: %d\nTickets: %d, open %d, cancelled %d\n"
                        + "Stake: %d\nWin: %d\nBalance: %d", a.name, a.betType, a.opening, mine.size(), open,
                        mine.size() - live.size(), a.opening - a.credit, balance - a.credit, balance));
                msg = zh ? "账户资讯" : "Account";
                break;
            }
            case "Bet/Announcement": {
                LocalDate today = today();
                String last = today.minusDays(1).toString();
                String first = String.format("%04d", draw(last, 1)[0]);
                data.append(String.format(zh ? "欢迎 %s！\n今天 %s，D1 开奖日 %2$s。\n上期 %s #1 头奖 %s。\n余额 %d。"
                        : "Welcome %s!\nToday %s, D1 draws on %2$s.\nLast draw %s #1 1st %s.\nBalance %d.",
                        a.name, today, last, first, balance(a)));
                send(ex, 200, reply.put("Data", data.toString()));
                return;
            }
            default:
                send(ex, 404, reply.put("Message", "No such request: " + name));
                return;
            }
            send(ex, 200, reply.put("Message", msg).put("Data", data.toString()));
        } catch (IllegalArgumentException | JSONException e) {
            send(ex, 400, reply.put("Message", zh ? "请求有误" : "Bad request").put("Data", e.getMessage()));
        }
    }

    /** OldMainMIDlet's API: the text of the {"d": text} reply. */
    private String formApi(String name, Map<String, List<String>> f) {
        if (name.equals("Login")) {
            Account a = accounts.get(first(f, "UserName"));
            return a != null && a.password.equals(first(f, "Password")) ? login(a) : "Error: wrong login name or password";
        }
        Account a = sessions.get(first(f, "eToken"));
        if (a == null) {
            return "Error: not logged in, please log in again";
        }
        String line1 = first(f, "sLine1").trim();
        switch (name) {
        case "ChangePassword": {
            String pwd = first(f, "str_newpwd").trim();
            if (!a.password.equals(first(f, "str_oldpwd"))) {
                return "Sorry, the old password is wrong";
            }
            if (pwd.isEmpty()) {
                return "Sorry, the new password is empty";
            }
            a.password = pwd;
            return "Password changed";
        }
        case "AddTxn":
            try {
                Ticket t = place(a, line1, first(f, "sLine2"), f.getOrDefault("aValue", Collections.<String>emptyList()));
                return starred(receipt(t)) + "*Balance: " + balance(a);
            } catch (IllegalArgumentException e) {
                return "Error: " + e.getMessage();
            }
        case "Reprint": {
            Ticket t = ticket(a, line1);
            return t == null ? "Sorry, no ticket found for " + line1 : starred(receipt(t));
        }
        case "CancelBet": {
            String tid = first(f, "tid").trim();
            Ticket t = ticket(a, tid);
            if (t == null || t.cancelled) {
                return "Sorry, ticket " + tid + (t == null ? " not found" : " is already cancelled");
            }
            if (isOut(t.drawDate)) {
                return "Sorry, the draw of " + t.drawDate + " is closed";
            }
            t.cancelled = true;
            a.credit += t.stake;
            return "Ticket " + t.no + " cancelled, " + t.stake + " refunded. Balance: " + balance(a);
        }
        case "Balance":
            return a.name + ": " + balance(a);
        case "DrawReport":
        case "WinReport": {
            String date = reportDay(line1);
            if (date == null) {
                return "Sorry, enter D, D1 to D4 or a date yyyy-MM-dd";
            }
            if (!isOut(date)) {
                return "Sorry, no result for " + date + " yet";
            }
            if (name.equals("DrawReport")) {
                return "Draw " + date + "*" + starred(drawLines(date, companies("")));
            }
            List<String> out = new ArrayList<>();
            long total = wins(a, date, date, out);
            return out.isEmpty() ? "Sorry, no winning ticket for " + date
                    : "Win " + date + "*" + starred(out) + "*Total: " + total;
        }
        case "CheckVersion": {
            String version = System.getProperty("apiserver.version", "1.1");
            return version + "*Version " + version + " is available. Update now?";
        }
        default:
            return "Error: no such request " + name;
        }
    }

    /** A new random session token for the account. */
    private String login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a);
        return token;
    }

    /**
     * Checks a bet and stores it as a ticket, lowering the balance. rows are the bet lines; empty
     * ones are skipped. A bad line or too small a balance throws IllegalArgumentException with the
     * reason.
     */
    private Ticket place(Account a, String dLine, String companyLine, List<String> rows) {
        dLine = dLine.trim();
        companyLine = companyLine.trim();
        if (!dLine.matches("D[1-4]?")) {
            throw new IllegalArgumentException("Line 1 (" + dLine + "): must be D, D1, D2, D3 or D4");
        }
        if (!companyLine.matches("#[1-6]+")) {
            throw new IllegalArgumentException("Line 2 (" + companyLine + "): must be # and companies 1-6, e.g. #12");
        }
        Ticket t = new Ticket();
        t.companies = companies(companyLine);
        t.kinds = a.betType.split("#");
        int n = 2;
        for (String row : rows) {
            row = row.trim();
            n++;
            if (row.isEmpty()) {
                continue;
            }
            String[] p = row.split("#", -1);
            String where = "Line " + n + " (" + row + "): ";
            if (!row.matches("[0-9*]{4}(#[0-9]{0,6}){1,5}")) {
                throw new IllegalArgumentException(where + "4 digits (* = any digit), then #amounts");
            }
            if (p.length - 1 > t.kinds.length) {
                throw new IllegalArgumentException(where + "at most " + t.kinds.length + " amounts (" + a.betType + ")");
            }
            if (lineStake(p) == 0) {
                throw new IllegalArgumentException(where + "no amount");
            }
            t.stake += lineStake(p) * t.companies.length();
            t.lines.add(row);
        }
        if (t.lines.isEmpty()) {
            throw new IllegalArgumentException("No bet line");
        }
        long balance = balance(a);
        if (t.stake > balance) {
            throw new IllegalArgumentException("Stake " + t.stake + " is more than the balance " + balance);
        }
        LocalDate today = today();
        t.no = nextTicket++;
        t.owner = a;
        t.dLine = dLine;
        t.betDate = today.toString();
        t.time = t.betDate + " " + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        t.drawDate = today.plusDays(dLine.length() == 1 ? 0 : dLine.charAt(1) - '1').toString();
        a.credit -= t.stake;
        tickets.add(t);
        return t;
    }

    /** The amounts of one split bet line times the numbers its '*'s stand for. */
    private static long lineStake(String[] p) {
        long units = 0;
        for (int k = 1; k < p.length; k++) {
            units += p[k].isEmpty() ? 0 : Long.parseLong(p[k]);
        }
        for (char c : p[0].toCharArray()) {
            units *= c == '*' ? 10 : 1;
        }
        return units;
    }

    private static List<String> receipt(Ticket t) {
        List<String> r = new ArrayList<>();
        r.add("No: " + t.no);
        r.add("Date: " + t.time);
        r.add("Draw: " + t.drawDate + " " + t.dLine + " #" + t.companies);
        r.add("Type: " + String.join("#", t.kinds));
        r.addAll(t.lines);
        r.add("Total: " + t.stake);
        if (t.cancelled) {
            r.add("CANCELLED");
        }
        return r;
    }

    /**
     * Returns the ticket's win, 0 until its draw is out, and adds one text per winning number and
     * amount to out when out is not null.
     */
    private long wins(Ticket t, List<String> out) {
        long total = 0;
        if (t.cancelled || !isOut(t.drawDate)) {
            return 0;
        }
        for (char c : t.companies.toCharArray()) {
            int[] draw = draw(t.drawDate, c - '0');
            for (String line : t.lines) {
                String[] p = line.split("#", -1);
                for (int i = 0; i < draw.length; i++) {
                    String number = String.format("%04d", draw[i]);
                    boolean match = number.matches(p[0].replace('*', '.'));
                    int rank = Math.min(i, 3);
                    for (int k = 1; match && k < p.length; k++) {
                        long win = (p[k].isEmpty() ? 0 : Long.parseLong(p[k]))
                                * ODDS[KINDS.indexOf(t.kinds[k - 1])][rank];
                        total += win;
                        if (win > 0 && out != null) {
                            out.add("No: " + t.no + " " + t.drawDate + " #" + c + " " + number + " "
                                    + RANKS[rank] + ": " + line + " " + t.kinds[k - 1] + " " + win);
                        }
                    }
                }
            }
        }
        return total;
    }

    /** The wins of the account's tickets whose draws fall from one date to the other. */
    private long wins(Account a, String from, String to, List<String> out) {
        return mine(a).stream().filter(t -> within(t.drawDate, from, to)).mapToLong(t -> wins(t, out)).sum();
    }

    private long balance(Account a) {
        return a.credit + mine(a).stream().mapToLong(t -> wins(t, null)).sum();
    }

    /** The account's ticket of that number; "D" is its last ticket. Null if there is none. */
    private Ticket ticket(Account a, String number) {
        return mine(a).stream().filter(t -> number.equals("D") || number.equals(String.valueOf(t.no)))
                .reduce((first, last) -> last).orElse(null);
    }

    private String status(Ticket t) {
        if (t.cancelled) {
            return "cancelled";
        }
        if (!isOut(t.drawDate)) {
            return "open";
        }
        long win = wins(t, null);
        return win > 0 ? "won " + win : "no win";
    }

    private List<Ticket> mine(Account a) {
        return tickets.stream().filter(t -> t.owner == a).collect(Collectors.toList());
    }

    /** The 8 numbers of a company's draw on a date: 1st, 2nd, 3rd prize, then 5 specials. */
    private static int[] draw(String date, int company) {
        Random r = new Random(Long.parseLong(date.replace("-", "")) * 10 + company);
        Set<Integer> numbers = new LinkedHashSet<>();
        while (numbers.size() < 8) {
            numbers.add(r.nextInt(10000));
        }
        return numbers.stream().mapToInt(Integer::intValue).toArray();
    }

    private static List<String> drawLines(String date, String companies) {
        List<String> lines = new ArrayList<>();
        for (char c : companies.toCharArray()) {
            int[] d = draw(date, c - '0');
            lines.add(String.format("#%c 1st %04d 2nd %04d 3rd %04d", c, d[0], d[1], d[2]));
            lines.add(String.format("   S %04d %04d %04d %04d %04d", d[3], d[4], d[5], d[6], d[7]));
        }
        return lines;
    }

    /** The companies 1 to 6 named in the text, sorted, or all of them when it names none. */
    private static String companies(String text) {
        String ids = text.chars().filter(c -> c >= '1' && c <= '6').distinct().sorted()
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
        return ids.isEmpty() ? "123456" : ids;
    }

    /** Lines joined by '*' for the form API, a '*' inside a line shown as 'x'. */
    private static String starred(List<String> lines) {
        return lines.stream().map(s -> s.replace('*', 'x')).collect(Collectors.joining("*"));
    }

    private static LocalDate today() {
        String date = System.getProperty("apiserver.today");
        return date == null ? LocalDate.now() : LocalDate.parse(date);
    }

    /** A draw is out once its day is over. */
    private static boolean isOut(String date) {
        return date.compareTo(today().toString()) < 0;
    }

    private static boolean within(String date, String from, String to) {
        return date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
    }

    /** D or D1 is the latest draw that is out, D2 the one before, ...; or a date; null if neither. */
    private static String reportDay(String text) {
        if (text.matches("D[1-4]?")) {
            return today().minusDays(text.length() == 1 ? 1 : text.charAt(1) - '0').toString();
        }
        try {
            return LocalDate.parse(text).toString();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String date(Map<String, List<String>> q, String key) {
        try {
            return LocalDate.parse(first(q, key).trim()).toString();
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException(key + " must be a date yyyy-MM-dd");
        }
    }

    private static String first(Map<String, List<String>> fields, String key) {
        List<String> values = fields.get(key);
        return values == null ? "" : values.get(0);
    }

    /** Form fields a=b&c=d, each value kept in order under its name, %XX and '+' decoded. */
    private static Map<String, List<String>> fields(String text) {
        Map<String, List<String>> fields = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                fields.computeIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), k -> new ArrayList<>())
                        .add(decode(eq < 0 ? "" : pair.substring(eq + 1)));
            }
        }
        return fields;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int code, JSONObject reply) throws IOException {
        byte[] b = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }
}
