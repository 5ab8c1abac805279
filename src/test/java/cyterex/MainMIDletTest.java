/*
 * Drives the main MIDlet through the emulator in this JVM: before each test, Handset.start
 * launches it at its language list against a new API server, and the steps pick list entries and
 * commands by their text, type keys on the bet screen and wait for what the screen shows. The
 * helpers login, placeSeedBet and report each end back on the menu, which the next step expects.
 * start also resets ApiConfig.baseUrl, the test that sets fallbackUrl clears it itself, and
 * resetServerDate clears the apiserver.today property after every test.
 */
package cyterex;

import static cyterex.Handset.*;
import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Displayable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

import com.sun.net.httpserver.HttpServer;

import printer.ReceiptPrinter;
import unnamed.ApiConfig;
import unnamed.BetEntryScreen;
import unnamed.Labels;

public class MainMIDletTest {
    /**
     * Key codes handed to the display by keys(). The tests show what they do on the bet screen:
     * CLEAR deletes the last character of the focused row, so "5678#2" followed by CLEAR and "3"
     * reads "5678#3", and FIRE presses the focused item.
     */
    private static final int UP = -1, DOWN = -2, FIRE = -5, CLEAR = -8;
    /**
     * The menu as text() renders it: two entries, each on its own line after the list's title, so
     * waitFor(MENU) passes only while the menu list is current.
     */
    private static final String MENU = "下注\n投注记录";
    /**
     * Taken from the test JVM's clock. The expected receipts and reports date draws by these same
     * values, and setting apiserver.today to TOMORROW moves the server's day forward.
     */
    private static final String TODAY = LocalDate.now().toString();
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    private MainMIDlet midlet;

    @Before
    public void startAtLanguageList() throws Exception {
        // Each start stops the previous server and starts a new one, so every test begins with the
        // demo account's opening balance of 1000: a stake of 4 leaves 996, and a stake of 1 leaves
        // 999.
        midlet = (MainMIDlet) start("cyterex.MainMIDlet");
    }

    @After
    public void resetServerDate() {
        // Some tests set this property, so clearing it keeps later tests on the real date even
        // when an assertion fails partway through.
        System.clearProperty("apiserver.today");
    }

    @Test
    public void startShowsLanguagesThenLoginForm() throws Exception {
        // The title is written in both languages, and the list's two entries follow on their own
        // lines.
        assertEquals("选择Choose\n中文\nEnglish", text());
        choose("English");
        // English gives the form the title Labels.titles[1][0], while the user field's label stays
        // the same text in both languages.
        assertTrue(waitFor("用户：").startsWith(Labels.titles[1][0]));
    }

    @Test
    public void loginChecksFieldsAndCredentialsThenAnnouncementOkGoesToMenu() throws Exception {
        choose("中文");
        // A password of spaces counts as incomplete. The wrong password gets the credentials
        // message, and demo123 leads to the announcement, whose title is checked.
        type("密码", "  ");
        command("登入");
        waitFor("请输入完整的登录信息");
        type("密码", "wrong");
        command("登入");
        waitFor("登录出错，请检查账号或密码");
        type("密码", "demo123");
        command("登入");
        assertTrue(waitFor("欢迎 demo").startsWith("消息"));
        // Dismissing the announcement is the only step that leads from login to the menu.
        command("Ok");
        waitFor(MENU);
    }

    @Test
    public void betScreenTypesRowsSubmitsAndGoesBack() throws Exception {
        login();
        choose("下注");
        // The screen object is read directly so the tests can compare row texts without parsing
        // the canvas. It is later compared by identity with the current screen.
        BetEntryScreen bet = midlet.getAddBetFormNew();
        Displayable screen = current();
        assertEquals("B#S#A demo", bet.formatLabel.getText() + " " + bet.userLabel.getText());
        // The rows come seeded: D1, #1, 1234#1 and an empty fourth row. rows() puts a space after
        // each row, hence the two spaces at the end.
        assertEquals("D1 #1 1234#1  ", rows(bet, 4));
        // Focus starts on the first row, so three DOWN presses land on the empty fourth row, and
        // the typed keys go there.
        keys(repeat(DOWN, 3));
        keys("5678#2");
        assertEquals("5678#2", bet.betFields[3].getText());
        keys(new int[]{CLEAR});
        keys("3");
        submit();
        String shown = waitFor("下注成功");
        assertTrue(shown, shown.startsWith("收据"));
        // The stake is 1 for 1234#1 plus 3 for 5678#3, which gives a total of 4 and a balance of
        // 1000 − 4 = 996.
        assertTrue(shown, shown.contains("Draw: " + TODAY + " D1 #1\nType: B#S#A\n1234#1\n5678#3\nTotal: 4\nBalance: 996"));
        command("返回");
        waitFor(MENU);
        // 下注 again with the select key: its press opens the bet screen, its release comes up there
        display().keyPressed(FIRE);
        settle();
        display().keyReleased(FIRE);
        // The bet screen object is reused and its rows are back to their seeds. The release that
        // arrived on it neither typed into a row nor submitted.
        assertSame(screen, current());
        assertEquals("D1 #1 1234#1  ", rows(bet, 4));
        // Forty DOWN presses run past all rows onto the item below Submit (submit() steps UP from
        // there), and firing that item returns to the menu without sending anything.
        keys(repeat(DOWN, 40));
        keys(new int[]{FIRE});
        waitFor(MENU);
        // Only the first submit reached the server, so the history holds exactly one ticket.
        assertTrue(report("投注记录").contains(", 1 tickets\n"));
    }

    @Test
    public void submitChecksRowsAndSendsNothingOnError() throws Exception {
        login();
        choose("下注");
        BetEntryScreen bet = midlet.getAddBetFormNew();
        Displayable screen = current();
        // Runs on the first focused row: both CLEARs and the '1' leave a first row that the check
        // refuses.
        keys(new int[]{CLEAR, CLEAR, '1'});
        submit();
        assertEquals("输入错误，第一行必须是D开头，第二行必须是#开头", bet.titleLabel.getText());
        // After this error the first two rows read D and #, whatever they held before, and the
        // third row keeps its seed.
        assertEquals("D # 1234#1 ", rows(bet, 3));
        row(1);
        keys(new int[]{CLEAR, '2'});
        submit();
        // The second row, typed as "2", meets the same error, and the rows end up the same as
        // after the first one.
        assertEquals("D # 1234#1 ", rows(bet, 3));
        row(0);
        keys("5");
        submit();
        // Typing "5" after the first row's D gives D5, which is not one of the allowed draw codes.
        assertEquals("输入错误，第一行必须是D,D1,D2,D3,D4", bet.titleLabel.getText());
        row(0);
        keys(new int[]{CLEAR});
        row(4);
        // row(4) is the fifth row, which matches the "第5行" in the error. "1234#*" has a '*' where
        // the amount belongs.
        keys("1234#*");
        submit();
        assertEquals("第5行输入错误，投注格式不对", bet.titleLabel.getText());
        row(2);
        // Six CLEARs remove all six characters of "1234#1"; the next six remove "1234#*". No bet
        // row is left after that.
        keys(repeat(CLEAR, 6));
        row(4);
        keys(repeat(CLEAR, 6));
        submit();
        assertEquals("请输入起码一个投注，不然无法提交", bet.titleLabel.getText());
        // Every error keeps the same bet screen up, and no receipt appears, so nothing was sent.
        assertSame(screen, current());
    }

    @Test
    public void refusedBetShowsServerMessageAndData() throws Exception {
        login();
        choose("下注");
        row(3);
        // The seed row 1234#1 contributes 1 to the refused total of 10001. The rest fits the four
        // '*' standing for any of ten digits each: 10000 numbers at 1.
        keys("****#1");
        submit();
        assertTrue(waitFor("下注失败").contains("下注失败\nStake 10001 is more than the balance 1000"));
    }

    /** No printer is started before the first print, and no other test starts one. */
    @Test
    public void printWaitsWithoutPrinterThenSendsReceiptToMptII() throws Exception {
        login();
        choose("下注");
        submit();
        waitFor("下注成功");
        String receipt = midlet.getStringItemForm1Result().getText();
        // With no printer found, the first print shows the ready prompt. Its OK starts a Bluetooth
        // inquiry.
        command("打印");
        waitFor("准备打印 Ready to Print");
        command("OK");
        // the inquiry lasts 4 s (bluecove.emulator.properties)
        for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            // The check runs every 200 ms for 6 s, longer than the inquiry, to show that the
            // screen stays on Printing... while no device answers.
            assertTrue(text().startsWith("收据\n Printing...\n"));
        }
        ReceiptPrinter.start("MPT-II");
        command("打印");
        command("OK");
        // Polls for up to 75 × 200 ms = 15 s until the named printer has received the receipt
        // text, then asserts it arrived framed by newlines.
        for (int i = 0; i < 75 && ReceiptPrinter.received("MPT-II").indexOf(receipt) == -1; i++) {
            Thread.sleep(200);
        }
        assertTrue(receipt.startsWith("下注成功\n"));
        assertTrue(ReceiptPrinter.received("MPT-II").contains("\n" + receipt + "\n"));
        waitFor("Print finished!");
    }

    @Test
    public void betHistoryListsPlacedTicket() throws Exception {
        login();
        placeSeedBet();
        String shown = report("投注记录");
        assertTrue(shown, shown.contains("投注记录\nBet date " + TODAY + ", page 1/1, 1 tickets\nNo: 100001\n"));
        assertTrue(shown, shown.contains("\n1234#1\nTotal: 1\nStatus: open"));
        // Any request to this server gets HTTP 500 with a JSON body. The report screen then shows
        // the status code, not the body's message.
        HttpServer failing = serve(500, "{\"Message\":\"Server error\"}");
        try {
            // Left in place after the test, since the next start resets baseUrl.
            ApiConfig.baseUrl = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
            shown = report("投注记录");
            assertTrue(shown, shown.contains("\n 出错，请检查网络或服务，http code=500"));
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void reportsTotalTheStake() throws Exception {
        login();
        placeSeedBet();
        assertTrue(report("报表").contains("报表\n" + TODAY + " .. " + TODAY + "\n" + TODAY
                + ": tickets 1, stake 1, win 0\nTotal: tickets 1, stake 1, win 0\nBalance: 999"));
    }

    /** The announcement of tomorrow names today's 1st prize; a bet on it wins once the draw is out. */
    @Test
    public void winningReportShowsWinOfDrawnNumber() throws Exception {
        // Only the announcement of the next day carries today's draw, so the date is moved for
        // login and cleared again before the bet is placed on today's draw.
        System.setProperty("apiserver.today", TOMORROW);
        String first = firstPrize(login());
        System.clearProperty("apiserver.today");
        choose("下注");
        // Six CLEARs empty the third row's seed 1234#1, and the drawn number is typed in its place
        // with a stake of 1.
        row(2);
        keys(repeat(CLEAR, 6));
        keys(first + "#1");
        submit();
        waitFor("下注成功");
        command("返回");
        // the draw of today is out tomorrow
        System.setProperty("apiserver.today", TOMORROW);
        // The win of 2500 on a stake of 1 is reported for the ticket numbered 100001, the first
        // one this server issued.
        assertTrue(report("中奖").contains("中奖报表\n" + TODAY + " .. " + TODAY + "\nNo: 100001 " + TODAY + " #1 "
                + first + " 1st: " + first + "#1 B 2500\nTotal win: 2500"));
    }

    @Test
    public void drawResultsShowDrawOfDate() throws Exception {
        System.setProperty("apiserver.today", TOMORROW);
        String first = firstPrize(login());
        // The results for TODAY can only be seen once the server's day is TOMORROW, and they
        // repeat the first prize the announcement named.
        assertTrue(report("成绩").contains("开奖成绩\n" + TODAY + "\n#1 1st " + first + " 2nd "));
    }

    @Test
    public void betStatisticSumsStakePerNumber() throws Exception {
        login();
        placeSeedBet();
        assertTrue(report("投注统计").contains("投注统计\n" + TODAY + ": stake per number\n1234  1\nTotal: 1"));
    }

    @Test
    public void accountInfoShowsLoweredBalance() throws Exception {
        login();
        placeSeedBet();
        String shown = report("账户资讯");
        assertTrue(shown, shown.contains("账户资讯\nUser: demo (B#S#A)\nOpening: 1000\nTickets: 1, open 1, cancelled 0\n"
                + "Stake: 1\nWin: 0\nBalance: 999"));
    }

    @Test
    public void exitFromLanguageListLoginAndMenuEndsMIDlet() throws Exception {
        // Exit ends the MIDlet and leaves the emulator's launcher current, so the next step has to
        // start the MIDlet again.
        command("Exit");
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
        start("cyterex.MainMIDlet");
        choose("中文");
        command("Exit");
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
        // Reassigned because the MIDlet is new after the restart.
        midlet = (MainMIDlet) start("cyterex.MainMIDlet");
        login();
        command("Exit");
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    /**
     * A server that takes the connection but never answers keeps the processing screen up. When
     * it goes away, the request fails and the empty reply ends in the alert.
     */
    @Test
    public void processingExitGoesToMenuAndFailedRequestEndsInAlert() throws Exception {
        choose("中文");
        String api = ApiConfig.baseUrl;
        // The backlog of 1 lets the connection complete while nothing ever reads the request or
        // answers it. Closing the socket at the end of the try block makes the pending request
        // fail.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ApiConfig.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            type("密码", "demo123");
            command("登入");
            waitFor("处理中 Processing...");
            // Exit on the processing screen goes to the menu while the request is still pending.
            command("Exit");
            waitFor(MENU);
        }
        try {
            // The failed request yields an empty reply, and parsing it as JSON fails at its first
            // character. The parse message is what the alert shows.
            assertEquals("信息提示\n\nA JSONObject text must begin with '{' at 0 [character 1 line 1]\n", waitFor("JSONObject"));
        } finally {
            ApiConfig.baseUrl = api;
        }
    }

    /**
     * With the API's address closed, login and announcement go to the second address, whose
     * replies come in pieces.
     */
    @Test
    public void loginAndAnnouncementFallBackToSecondAddress() throws Exception {
        // The two pieces join into one JSON reply that carries a token, a bet type and the
        // announcement in Data, sent 200 ms apart.
        HttpServer second = serve(200, "{\"Token\":\"t1\",\"BetType\":\"B#S\",", "\"Data\":\"公告 notice\"}");
        // Binding and then closing the socket yields a loopback port with nothing listening, so
        // connections to the first address are refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        try {
            ApiConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
            ApiConfig.fallbackUrl = "http://127.0.0.1:" + second.getAddress().getPort() + "/";
            choose("中文");
            type("密码", "demo123");
            command("登入");
            // The announcement shown is the Data value from the second server.
            assertEquals("消息\n 公告 notice", waitFor("公告"));
        } finally {
            ApiConfig.fallbackUrl = "";
            second.stop(0);
        }
    }

    /** Logs in as demo, returns the announcement and goes on to the menu. */
    private static String login() throws Exception {
        choose("中文");
        type("密码", "demo123");
        command("登入");
        // The announcement text is returned because firstPrize reads the drawn number from it.
        String announcement = waitFor("欢迎 demo");
        command("Ok");
        waitFor(MENU);
        return announcement;
    }

    /** Places the seeded bet (D1, #1, 1234#1: stake 1) and goes back to the menu. */
    private static void placeSeedBet() throws Exception {
        choose("下注");
        submit();
        waitFor("下注成功");
        command("返回");
        waitFor(MENU);
    }

    /** Sends the menu entry's form, returns what the receipt form shows and goes back to the menu. */
    private static String report(String entry) throws Exception {
        choose(entry);
        // The command sends the entry's form. Every report comes back on the receipt form, so the
        // wait is on its title.
        command("发送");
        String shown = waitFor("收据");
        command("返回");
        waitFor(MENU);
        return shown;
    }

    private static String firstPrize(String announcement) {
        // Finds the four digits of today's #1 first prize in the announcement and fails the test
        // when the announcement does not name it.
        Matcher m = Pattern.compile("上期 " + TODAY + " #1 头奖 (\\d{4})").matcher(announcement);
        assertTrue(announcement, m.find());
        return m.group(1);
    }

    /** Moves the focus to the Submit button, below the 30 rows, and fires it. */
    private static void submit() {
        // Forty DOWN presses leave the focus on the item below Submit, whatever row it started on,
        // and the UP press moves it onto Submit.
        keys(repeat(DOWN, 40));
        keys(new int[]{UP, FIRE});
    }

    private static void row(int index) {
        // Forty UP presses always reach the first row, so the DOWN presses count from index 0. For
        // example, row(4) focuses the fifth row.
        keys(repeat(UP, 40));
        keys(repeat(DOWN, index));
    }

    private static String rows(BetEntryScreen bet, int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            // A space follows each row, empty ones included, so four rows D1, #1, 1234#1 and ""
            // give "D1 #1 1234#1  ".
            sb.append(bet.betFields[i].getText()).append(' ');
        }
        return sb.toString();
    }

    private static int[] repeat(int code, int times) {
        int[] codes = new int[times];
        Arrays.fill(codes, code);
        return codes;
    }
}
