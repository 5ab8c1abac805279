/*
 * Drives the older MIDlet through its login form, an update prompt, a menu form, a bet canvas, and
 * forms for receipts, reports, reprint, balance, cancel and password. Before each start the
 * server's date is pinned to TODAY, and some tests move it forward so that a draw is out. Menu
 * entries are reached by counting DOWN presses to the entry. Printing is checked against a
 * Bluetooth receipt printer started by name, and SMS by what the MIDlet writes to System.out.
 */
package cyterex;

import static cyterex.Handset.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

import com.intel.bluetooth.MicroeditionConnector;
import com.sun.net.httpserver.HttpServer;

import printer.ReceiptPrinter;
import unnamed.AddBetScreen;
import unnamed.ApiConfig;
import unnamed.Screen;

public class OldMainMIDletTest {
    /**
     * The key codes used on the canvas and the menu: DOWN and UP move the focus, FIRE presses the
     * focused item, CLEAR deletes.
     */
    private static final int UP = -1, DOWN = -2, FIRE = -5, CLEAR = -8;
    /**
     * The text the bet entry of the menu starts with. It is enough for waitFor to tell that the
     * menu is up and for select to find the bet entry.
     */
    private static final String MENU = "4D投注 Bet";
    /** The server's date: D is this day's draw, D2 the next day's, and a report's D the day before. */
    private static final String TODAY = "2024-03-10";

    /**
     * Reassigned on each start. title() and the row checks read the bet screen through it.
     */
    private OldMainMIDlet midlet;

    @Before
    public void startAtLoginForm() throws Exception {
        // Set before every start. Tests that move the date mid-test are brought back to TODAY here
        // in the next test.
        System.setProperty("apiserver.today", TODAY);
        midlet = (OldMainMIDlet) start("cyterex.OldMainMIDlet");
    }

    @Test
    public void loginOpensMenuThenUpdatePromptAndNameIsKept() throws Exception {
        String shown = waitFor("Welcome\nLoginName: ");
        // The login name is kept across starts in the file record store, so an earlier run may
        // already show demo. Typing the other name shows that the kept name is the one typed in
        // this run.
        String name = shown.contains("LoginName: demo\n") ? "test" : "demo";
        type("LoginName", name);
        type("Password", name + "123");
        command("Login");
        // the stand-in offers 1.1, cyterex.jad says MIDlet-Version 1.0
        assertTrue(waitFor("Update now?").contains("\n Version 1.1 is available. Update now?"));
        // Skip leads to the menu. Update, a few steps later, ends the MIDlet instead.
        command("Skip");
        waitFor(MENU);
        start("cyterex.OldMainMIDlet");
        // After the restart the form shows the name from the last login, and only the password has
        // to be typed again.
        assertTrue(waitFor("Welcome").contains("\nLoginName: " + name + "\n"));
        type("Password", name + "123");
        command("Login");
        waitFor("Update now?");
        command("Update");
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    /** A refused login, a reply whose first value is not a string, and no server all fail alike. */
    @Test
    public void loginFailsOnRefusalOddReplyOrNoServer() throws Exception {
        // The reply is valid JSON, but its only value is a number.
        HttpServer odd = serve(200, "{\"d\":123}");
        // Binding and then closing the socket yields a loopback port that refuses connections.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        String api = ApiConfig.baseUrl;
        try {
            for (String url : new String[]{api, "http://127.0.0.1:" + odd.getAddress().getPort() + "/",
                    "http://127.0.0.1:" + closed.getLocalPort() + "/"}) {
                ApiConfig.baseUrl = url;
                type("LoginName", "demo");
                // This is a reference comparison, so only the real server's address gets the wrong
                // password. The other two addresses get the right one and fail anyway.
                type("Password", url == api ? "wrong" : "demo123");
                command("Login");
                // All three cases leave the login form up with the same error as its last line.
                assertTrue(url, waitFor("Password: \n").endsWith("\n Your LoginName or Password is error!"));
            }
        } finally {
            ApiConfig.baseUrl = api;
            odd.stop(0);
        }
    }

    @Test
    public void betSubmitsTypedRowsAndShowsReceipt() throws Exception {
        login();
        // "*2" gives D2, the next day's draw. Stakes 2 + 1 for 1234#2#1 and 1 for 5678#1 give a
        // total of 4 and a balance of 996.
        bet("*2", "1234#2#1", "5678#1");
        String shown = waitFor("Total: ");
        // 100001 is the first ticket number of the server started for this test.
        assertTrue(shown, shown.startsWith("\nAdd Bet Success! \n No: 100001\nDate: " + TODAY + " "));
        assertTrue(shown, shown.contains("\nDraw: 2024-03-11 D2 #1\nType: B#S#A\n1234#2#1\n5678#1\nTotal: 4\nBalance: 996\n"));
    }

    @Test
    public void refusedBetShowsReplyAsTitleAndBackGoesToMenu() throws Exception {
        login();
        bet("*", "12#5");
        // The refusal arrives asynchronously and only sets the canvas title, so the test polls
        // until the title is not empty.
        until(() -> title().length() > 0);
        assertEquals("Error: Line 3 (12#5): 4 digits (* = any digit), then #amounts", title());
        assertTrue(current() instanceof Canvas);
        // The refused row stays as typed for editing.
        assertEquals("12#5", midlet.getAddBetFormEx().betField3.getText());
        // After the submit, focus is still on Submit. One DOWN press reaches the item below it,
        // which leads back to the menu.
        keys(new int[]{DOWN, FIRE});
        waitFor(MENU);
    }

    @Test
    public void successFormPrintsSendsSmsAndRebets() throws Exception {
        login();
        bet("*", "1234#2");
        String shown = waitFor("Total: ");
        // The receipt runs from the ticket number up to the phone field's label.
        String receipt = shown.substring(shown.indexOf("No: "), shown.indexOf("\n手机号"));
        assertTrue(receipt.endsWith("\n1234#2\nTotal: 2\nBalance: 998"));
        // The printer is expected to receive the text followed by two newlines.
        print(receipt + "\n\n");
        // With an empty number, the send fails and nothing is written to the outbox.
        assertFalse(sms("", "SMS send fail!").contains("SMS outbox"));
        assertTrue(sms("0123456789", "SMS sent").contains("SMS outbox: to 0123456789: " + receipt + "\n"));
        command("ReBet");
        assertTrue(current() instanceof Canvas);
        AddBetScreen screen = midlet.getAddBetFormEx();
        // ReBet returns to the canvas with the first three rows reset to D, # and empty.
        assertEquals("D|#|", screen.betField1.getText() + "|" + screen.betField2.getText() + "|" + screen.betField3.getText());
    }

    @Test
    public void drawReportShowsDrawOrMessagePrintsAndSends() throws Exception {
        login();
        select("4D成绩");
        search("Search", TODAY);
        // The draw of TODAY is not out on TODAY itself.
        assertTrue(waitFor("Sorry").endsWith("\n Sorry, no result for " + TODAY + " yet"));
        search("Search", "D");
        String shown = waitFor("Draw 2024-03-09");
        // Expects six draws, numbered #1 to #6 in order, each with three four-digit prizes and an
        // S line of five four-digit numbers.
        assertTrue(shown, Pattern.compile("\n Draw 2024-03-09(\n#[1-6] 1st \\d{4} 2nd \\d{4} 3rd \\d{4}\n   S( \\d{4}){5}){6}\n")
                .matcher(shown).find());
        String lines = shown.substring(shown.indexOf("Draw "), shown.indexOf("\n手机号"));
        print(lines + "\n\n");
        assertTrue(sms("0123", "SMS sent").contains("SMS outbox: to 0123: " + lines + "\n"));
    }

    /** The draw report gives a winning number, a bet on it is placed, and a day later it wins. */
    @Test
    public void winReportShowsWinOfTicketOrMessage() throws Exception {
        login();
        // Moving to the next day makes TODAY's draw visible, and its first prize is read from the
        // report.
        System.setProperty("apiserver.today", "2024-03-11");
        select("4D成绩");
        command("Submit");
        String draw = waitFor("Draw " + TODAY);
        // "#1 1st " is 7 characters long, so the substring starts at the first prize and keeps its
        // four digits.
        String first = draw.substring(draw.indexOf("#1 1st ") + 7).substring(0, 4);
        command("Back");
        // The date goes back so the bet is placed on TODAY's draw, and then moves forward again so
        // the win report can find the draw.
        System.setProperty("apiserver.today", TODAY);
        bet("*", first + "#1");
        waitFor("Total: ");
        command("Back");
        System.setProperty("apiserver.today", "2024-03-11");
        select("中奖");
        search("Search", "D2");
        // With the server a day later, D2 names the day two days before, which has no ticket.
        assertTrue(waitFor("Sorry").endsWith("\n Sorry, no winning ticket for 2024-03-09"));
        search("Search", "D");
        assertTrue(waitFor("Win ").contains("\n Win " + TODAY + "\nNo: 100001 " + TODAY + " #1 " + first + " 1st: "
                + first + "#1 B 2500\nTotal: 2500\n"));
    }

    @Test
    public void reprintShowsTicketOrMessage() throws Exception {
        login();
        bet("*2", "1234#2#1");
        String shown = waitFor("Total: ");
        String receipt = shown.substring(shown.indexOf("No: "), shown.indexOf("\nBalance: "));
        command("Back");
        select("查单");
        // A ticket number the server never issued gets the not-found message.
        search("Reprint", "100002");
        assertTrue(waitFor("Sorry").endsWith("\n Sorry, no ticket found for 100002"));
        search("Reprint", "100001");
        assertTrue(waitFor("No: ").contains("\n " + receipt + "\n"));
        // the handset's own link to the printer, still open, makes the print's connect fail
        ReceiptPrinter.start("HC-05");
        Connection held = MicroeditionConnector.open("btspp://0B1000000102:1");
        try {
            command("Print");
            waitFor("Connect failed");
        } finally {
            held.close();
        }
    }

    @Test
    public void balanceShowsCreditLessBetAndPrintsAndSends() throws Exception {
        login();
        bet("*2", "1234#2#1");
        waitFor("Total: ");
        command("Back");
        select("结余");
        command("Check");
        // The single bet staked 3, so the opening 1000 drops to 997.
        assertTrue(waitFor("demo: ").startsWith("Check Balance\nBalance: demo: 997\n"));
        print("demo: 997\n\n");
        assertTrue(sms("555", "SMS sent").contains("SMS outbox: to 555: demo: 997\n"));
    }

    @Test
    public void cancelRefundsTicketJustPlaced() throws Exception {
        login();
        bet("*2", "1234#2#1", "5678#1");
        waitFor("Total: ");
        command("Back");
        select("取消投注");
        search("订单号", "100001");
        // The cancel returns the whole stake of 4 and brings the balance back to 1000.
        waitFor("\n Ticket 100001 cancelled, 4 refunded. Balance: 1000");
    }

    /** The old password sent is the last one that took: a refused change keeps it. */
    @Test
    public void changePasswordKeepsOldOneAfterRefusal() throws Exception {
        login();
        select("修改密码");
        assertTrue(text().contains("\nUser Name: demo\n"));
        // Each step gives a new password and the status that should end the form. The empty
        // password is refused, so the third change has to name new1 as the old one.
        String[][] steps = {{"new1", "Password changed"}, {"", "Sorry, the new password is empty"}, {"demo123", "Password changed"}};
        for (String[] step : steps) {
            search("New Password", step[0]);
            assertTrue(waitFor(step[1]).endsWith("\n " + step[1]));
        }
    }

    @Test
    public void helpFormShowsLinksAndBack() throws Exception {
        login();
        select("帮助");
        assertEquals("help form\nPhone Soft Download: http://www.vendor.example/mobile/client.jar"
                + "\nSystem Help http://www.vendor.example/support/help.aspx", text());
        command("Back");
        waitFor(MENU);
    }

    @Test
    public void logoutShowsLoginFormAndExitEnds() throws Exception {
        login();
        command("Logout");
        // Logout keeps the name and clears the password.
        assertEquals("Welcome\nLoginName: demo\nPassword: \n ", text());
        command("Exit");
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    /** Logs in as demo and skips the update prompt, ending on the menu. */
    private static void login() throws Exception {
        type("LoginName", "demo");
        type("Password", "demo123");
        command("Login");
        // The server always offers an update after login, so the prompt is skipped before the menu
        // shows.
        waitFor("Update now?");
        command("Skip");
        waitFor(MENU);
    }

    /** From the menu: first row's keys (as typed on "", '*' is D), #1, the rows; then Submit. */
    private static void bet(String day, String... rows) throws Exception {
        select(MENU);
        // UP moves the focus to the first row, and CLEAR empties it for the day's keys.
        keys(new int[]{UP, CLEAR});
        keys(day);
        // DOWN moves to the second row, and '1' follows the # it already holds, making #1.
        keys(new int[]{DOWN, '1'});
        for (String row : rows) {
            keys(new int[]{DOWN});
            keys(row);
        }
        // From the first row, the focus passes 1 + n DOWN presses for the rows, and 21 − n more
        // make 22 in all for any n, which lands on Submit.
        int[] toSubmit = new int[21 - rows.length];
        Arrays.fill(toSubmit, DOWN);
        keys(toSubmit);
        keys(new int[]{FIRE});
    }

    private static void search(String field, String value) throws Exception {
        type(field, value);
        command("Submit");
    }

    /** Moves the focus down the menu to the entry whose text starts with entry, and selects it. */
    private static void select(String entry) throws Exception {
        Form menu = (Form) current();
        for (int i = 0; i < menu.size(); i++) {
            // Every menu item is cast to a StringItem. The focus is assumed to start on the first
            // entry, so the entry at index 2 gets DOWN, DOWN, FIRE.
            if (((StringItem) menu.get(i)).getText().startsWith(entry)) {
                int[] codes = new int[i + 1];
                Arrays.fill(codes, DOWN);
                codes[i] = FIRE;
                keys(codes);
                return;
            }
        }
        fail("no menu entry " + entry);
    }

    /** Presses Print with the HC-05 stand-in in range and waits until it has received text. */
    private static void print(String text) throws Exception {
        ReceiptPrinter.start("HC-05");
        command("Print");
        // Polls until the named printer has the text, then waits for the form to report that
        // printing is done.
        until(() -> ReceiptPrinter.received("HC-05").contains(text));
        waitFor("Print finished!");
    }

    /** Sends the screen's SMS to number; returns what went to System.out until status showed. */
    private static String sms(String number, String status) throws Exception {
        type("手机号", number);
        PrintStream out = System.out;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // Captures what the MIDlet prints as the SMS outbox. The previous stream is put back in
        // finally, even when waitFor fails.
        System.setOut(new PrintStream(sent, true));
        try {
            command("SMS");
            waitFor(status);
        } finally {
            System.setOut(out);
        }
        return sent.toString();
    }

    /** The bet screen's title, which only the toolkit's canvas shows. */
    private String title() throws Exception {
        // The title is a private field of the toolkit's Screen, so it is read by reflection from
        // the bet screen.
        Field title = Screen.class.getDeclaredField("title");
        title.setAccessible(true);
        return (String) title.get(midlet.getAddBetFormEx());
    }

    private static void until(Callable<Boolean> done) throws Exception {
        // Polls for up to 300 × 50 ms = 15 s, then asserts one last time so a timeout fails the
        // test.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }
}
