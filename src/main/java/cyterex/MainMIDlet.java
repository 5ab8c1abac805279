/*
 * A Java ME MIDlet for a betting client. The user picks a language, logs in, and then uses a
 * seven-entry menu to place bets, query records, reports, winnings, results, statistics and
 * account data, and can print result text to a Bluetooth printer. Each screen and command is built
 * lazily by its getter and shown through switchDisplayable. commandAction routes soft keys by the
 * current screen, and actionPerformed handles the bet entry screen's Submit and Back panels. Each
 * request first shows the processing form and then starts an ApiWorker call. Because startApp
 * registers this object as ApiWorker.callback, DoCallBackAction parses the JSON reply by thread
 * code and chooses the next screen. Printing starts a Bluetooth inquiry in BTPrintText, and the
 * text is sent later from deviceDiscovered once a device with the target name appears.
 */
package cyterex;

import java.io.IOException;
import java.util.Date;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.ActionCallbackListener;
import unnamed.Labels;
import unnamed.JsonDocument;
import unnamed.HttpClient;
import unnamed.BluetoothSerial;
import unnamed.JsonParser;
import unnamed.ApiWorker;
import unnamed.BetEntryScreen;
import unnamed.TextPanel;
import unnamed.AppInit;

/**
 * One object acts as the MIDlet, the Bluetooth discovery listener, the soft-key command listener,
 * the bet screen panel listener and the API reply callback, so all screen and session state lives
 * in the fields below and is shared by every handler.
 */
public class MainMIDlet extends MIDlet 
                        implements DiscoveryListener, CommandListener, 
                                   ActionListener, ActionCallbackListener
{
    //set while paused, so that startApp resumes instead of initialising again
    private boolean paused = false;
    
    /**
     * Set by ChooseTypeFormAction, where 1 means English. It indexes Labels.titles for the login
     * title and picks the language tag that is passed to HttpClient.setup, both before and after
     * login.
     */
    private int languageIndex = 0;//0 is Chinese
    /**
     * Filled from the login reply's BetType field and written to the bet screen's format label for
     * new bets and for rebuys.
     */
    private String betType = "";//betting classification
    /**
     * Copied from userName after a successful login and shown as the user on the bet screen when a
     * new bet is started from the menu.
     */
    private String userAccount = "";
    /**
     * Taken from the user text field when the login reply arrives, and also saved through
     * JsonParser.saveValue. It is shown on the account info form and on the rebuy screen.
     */
    private String userName = "";
    /**
     * Session token from the login reply, handed to HttpClient.setup together with the language
     * tag; it stays empty until the first successful login.
     */
    private String token = "";
    /**
     * Commands are created lazily by their getters and compared by identity in commandAction, so a
     * screen must be given the same cached instance that its branch tests for.
     */
    private Command okCommandForm2;
    private Command backCommand;
    private Command itemCommandForm2ReBuy;
    private Command itemCommandForm2Print;
    private Command exitCommand;
    private Command okCommand1;
    private Command backCommand1;
    private Command okCommandForm4;
    private Command okCommandFormReportForm5;
    private Command okCommandForm6;
    private Command okCommandForm7;
    private Command okCommandForm8;
    private Command okCommandForm9;
    private Command okCommandForm10;
    private Command backCommand6;
    private Command okCommandForm11;
    private Command okCommandForm12;
    private Command okCommandLogin;
    private Command exitCommand3;
    private Command okCommandForm3;
    private Command itemCommandTest;
    private Command exitCommand4;
    private Command exitCommand5;
    private Command backCommand7;
    private Command backCommand8;
    private Command backCommand9;
    private Command backCommand10;
    private Command backCommand11;
    private Command backCommand12;
    private Command backCommand13;
    private Command backCommand14;
    private Command backCommand15;
    private Command backCommand16;
    private Command okCommand2;
    /**
     * Receipt form whose text is filled by most reply codes; its OK command prints that text and
     * its Back command returns to the main menu.
     */
    private javax.microedition.lcdui.Form form1Result;
    private StringItem stringItemForm1Result;
    private StringItem stringItemForm1Msg;
    /**
     * Order lookup form with Back, Rebuy and Print commands; Rebuy copies its result lines into
     * the bet entry fields.
     */
    private javax.microedition.lcdui.Form form2Result;
    private StringItem stringItemForm2Result;
    private StringItem stringItemForm2Msg;
    /**
     * Login form holding the user and password fields and a message line that is used for
     * validation and login errors.
     */
    private javax.microedition.lcdui.Form loginForm;
    private StringItem stringItemMsgLogin;
    private TextField textFieldUser;
    private TextField textFieldPwd;
    /**
     * Shown while a request runs. Its Exit command only switches to the main menu; it does not
     * touch the running request.
     */
    private javax.microedition.lcdui.Form processForm;
    private StringItem stringItem;
    /**
     * A single alert with no timeout, reused for print start notices and for exceptions caught in
     * DoCallBackAction.
     */
    private Alert alertForm;
    /**
     * Implicit menu list. MainFormAction dispatches on the text of the selected entry, so the
     * labels appended in getMainForm must match the strings compared there.
     */
    private List mainForm;
    /**
     * First screen after a fresh start; choosing an entry sets languageIndex and moves on to the
     * login form.
     */
    private List chooseTypeForm;
    private javax.microedition.lcdui.Form betRecordForm4;
    private StringItem stringItem6;
    private DateField dateFieldBetRecord;
    private ChoiceGroup choiceGroupDateTypeBetRecord;
    private TextField textFieldNumBetRecord;
    private StringItem stringItemMsgBetRecord;
    private javax.microedition.lcdui.Form reportForm5;
    private StringItem stringItem7;
    private DateField dateFieldStartReportForm;
    private StringItem stringItem8;
    private DateField dateFieldEndReportForm;
    private StringItem stringItemMsgForm5;
    private StringItem stringItem9;
    private DateField dateFieldGoodBetForm6;
    private StringItem stringItem5;
    private DateField dateFieldGoodBetForm6End;
    private javax.microedition.lcdui.Form goodBetForm6;
    private StringItem stringItemMsgGoodBet;
    private StringItem stringItem10;
    private DateField dateFieldScoreForm7;
    private javax.microedition.lcdui.Form scoreForm7;
    private StringItem stringItemMsgScoreForm7;
    private javax.microedition.lcdui.Form betReportForm8;
    private StringItem stringItemBetReportForm8;
    private StringItem stringItem2;
    private DateField dateFieldStartBetReportForm8;
    private StringItem stringItem4;
    private DateField dateFieldEndBetReportForm8;
    private javax.microedition.lcdui.Form accountInfoForm9;
    private StringItem stringItemMsgAccountInfoForm9;
    private StringItem stringItemUserAccountInfoForm9;
    private TextField textFieldPageAccountInfoForm9;
    private javax.microedition.lcdui.Form msgForm;
    private StringItem stringItemMsg;
    /**
     * Icon fields. Each getter loads its file once and leaves the field null if loading fails, so
     * the list entry then has no icon and the load is tried again on the next call.
     */
    private Image imageLang0;
    private Image image5;
    private Image image6;
    private Image image3;
    private Image image4;
    private Image image9;
    private Image image7;
    private Image image8;
    private Image image12;
    private Image image1;
    private Image image2;
    private Image image11;
    private Image image10;
    private Image imageLang1;
    /**
     * Bet entry screen with at least 30 text fields in betFields. Index 0 holds the draw code
     * starting with D, index 1 a line starting with #, and indices 2 to 29 hold the bet lines that
     * actionPerformed validates.
     */
    private BetEntryScreen addBetFormNew;
    /**
     * Panels placed on the bet screen; actionPerformed tells Submit from Back by comparing the
     * event source with these exact instances.
     */
    private TextPanel itemCommandSubmitEx;
    private TextPanel itemCommandReturnMenuEx;
    
    /**
     * Loads one image and discards the result. An IOException is only printed, so construction
     * still succeeds when the resource is missing.
     */
    public MainMIDlet()
    {
        try 
        {
            Image.createImage("/res/1.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * A fresh start always begins at the language list; login and the menu come only after a
     * language is chosen.
     */
    public void startMIDlet() 
    {
        switchDisplayable(null, getChooseTypeForm());
    }
    
    /**
     * Empty, so a startApp call after a pause runs no setup and leaves the current screen as it
     * was.
     */
    public void resumeMIDlet() 
    {
    }
    
    /**
     * With an alert, Display shows the alert first and moves to nextDisplayable when it is
     * dismissed; with a null alert it switches directly. exitMIDlet passes null for both arguments
     * to clear the screen.
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) 
    {
        Display display = getDisplay();
        if (alert == null) 
        {
            display.setCurrent(nextDisplayable);
        } 
        else 
        {
            display.setCurrent(alert, nextDisplayable);
        }
    }
    
    /**
     * Routes first by the screen that raised the command, then by which cached Command it is.
     * Commands that match no branch do nothing. Every request branch shows the processing form
     * before it starts the worker, so the reply handler can replace that form with the result.
     */
    public void commandAction(Command command, Displayable displayable) 
    {
        if (displayable == chooseTypeForm) 
        {
            // An IMPLICIT list delivers List.SELECT_COMMAND when an entry is chosen, which is how
            // the language choice arrives here.
            if (command == List.SELECT_COMMAND) 
            {
                ChooseTypeFormAction();
                return;
            }
            
            if (command == exitCommand4) 
            {
                exitMIDlet();
                return;
            }
        } 
        else if (displayable == loginForm) 
        {
            if (command == exitCommand) 
            {
                exitMIDlet();
                return;
            }
            
            if (command == okCommandLogin) 
            {
                // Clears any earlier error so that a new message reflects only this attempt.
                stringItemMsgLogin.setText("");
                String user = textFieldUser.getString().trim();
                String pwd = textFieldPwd.getString().trim();
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // stops here without any request being sent.
                if ((user.equals("") || pwd.equals(""))) {
                    stringItemMsgLogin.setText("请输入完整的登录信息");
                    return;
                }
                
                // The reply arrives as thread code 100. It either returns to this form with an
                // error message or stores the session and continues.
                switchDisplayable(null, getProcessForm());
                ApiWorker.startJsonLogin(user, pwd);
                return;
            }
        } 
        else if (displayable == mainForm) 
        {
            if (command == List.SELECT_COMMAND) 
            {
                MainFormAction();
                return;
            }
            
            if (command == exitCommand5) 
            {
                exitMIDlet();
                return;
            }
        } 
        else if (displayable == msgForm) 
        {
            if (command == okCommand2) 
            {
                switchDisplayable(null, getMainForm());
                return;
            }
        } 
        else if (displayable == processForm) 
        {
            if (command == exitCommand3) 
            {
                switchDisplayable(null, getMainForm());
                return;
            }
        } 
        else if (displayable == accountInfoForm9) 
        {
            if (command == backCommand13) 
            {
                switchDisplayable(null, getMainForm());
                return;
            }
            
            if (command == okCommandForm9) 
            {
                String page = getTextFieldPageAccountInfoForm9().getString().trim();
                // Refreshes the user line from userName before the account statistics request
                // starts.
                getStringItemUserAccountInfoForm9().setText(this.userName);
                switchDisplayable(null, getProcessForm());
                ApiWorker.startAccountStatistic();
                return;
            }
        } 
        else if (displayable == betRecordForm4) 
        {
            if (command == backCommand8) 
            {
                switchDisplayable(null, getMainForm());
                return;
            }
            
            if (command == okCommandForm4) 
            {
                // Dates go through JsonParser.formatDate. The date type is the selected choice
                // index as a string, "0" for the first option (the default) and "1" for the
                // second. The page number is sent as typed after trimming.
                String betDate = JsonParser.formatDate(getDateFieldBetRecord().getDate());
                String dateType = String.valueOf(getChoiceGroupDateTypeBetRecord().getSelectedIndex());
                String pageNumber = getTextFieldNumBetRecord().getString().trim();
                
                switchDisplayable(null, getProcessForm());
                ApiWorker.startBetHistory(betDate, dateType, pageNumber);
                
                return;
            }
        } 
        else if (displayable == betReportForm8) 
        {
            if (command == backCommand12) 
            {
                switchDisplayable(null, getMainForm());
                return;
            }
            
            if (command == okCommandForm8) 
            {
                String startDate = JsonParser.formatDate(getDateFieldStartBetReportForm8().getDate());
                String endDate = JsonParser.formatDate(getDateFieldEndBetReportForm8().getDate());
                
                switchDisplayable(null, getProcessForm());
                ApiWorker.startBetStatistic(startDate);
                return;
            }
        } 
        else if (displayable == form1Result) 
        {
            if (command == backCommand1) 
            {
                switchDisplayable(null, getMainForm());
                return;
            }
            
            if (command == okCommand1) 
            {
                // An alert set as the current screen on its own returns to the previously current
                // screen when dismissed, here the receipt form. Its text is set after it is shown.
                switchDisplayable(null, getAlertForm());
                getAlertForm().setString("准备打印 Ready to Print");
                // Print progress and errors are written to the receipt form's message item, not to
                // the alert.
                BTPrintText(stringItemForm1Result.getText(), stringItemForm1Msg);
                return;
            }
        } 
        else if (displayable == form2Result) 
        {
            if (command == backCommand) 
            {
                switchDisplayable(null, getMainForm());
                return;
            }
            
            if (command == itemCommandForm2Print) 
            {
                switchDisplayable(null, getAlertForm());
                getAlertForm().setString("准备打印 Ready to Print ");
                BTPrintText(stringItemForm2Result.getText(), stringItemForm2Msg);
                return;
            }
            
            if (command == itemCommandForm2ReBuy) 
            {
                // Fields 2 to 29 are cleared while fields 0 and 1 keep their earlier text. Then
                // each result line from index 1 onward goes to the field with the same index, so
                // the first line is skipped. For example, the text "head\nD1\n#1\n1234#1" puts
                // "D1", "#1" and "1234#1" into fields 1 to 3, and field 0 keeps its earlier value.
                getAddBetFormNew().formatLabel.setText(betType);
                getAddBetFormNew().userLabel.setText(userName); 
                for (int i = 2; i < 30; i++) 
                {
                    getAddBetFormNew().betFields[i].setText("");
                }
                String text = getStringItemForm2Result().getText();
                String[] strings = JsonParser.split(text, "\n");
                for (int i = 1; i < strings.length; i++) 
                {
                    getAddBetFormNew().betFields[i].setText(strings[i]);
                }
                getAddBetFormNew().show();
                return;
            }
        } 
        else if (displayable == goodBetForm6) 
        {
            if (command == backCommand10) 
            {
                switchDisplayable(null, getMainForm());
                return;
            }
            
            if (command == okCommandForm6) 
            {
                // Both the start date and the end date of the range are sent, each formatted by
                // JsonParser.formatDate.
                String startDate = JsonParser.formatDate(getDateFieldGoodBetForm6().getDate());
                String endDate = JsonParser.formatDate(getDateFieldGoodBetForm6End().getDate());
                
                switchDisplayable(null, getProcessForm());
                ApiWorker.startWinningReports(startDate, endDate);
                
                return;
            }
        } 
        else if (displayable == reportForm5) 
        {
            if (command == backCommand9) 
            {
                switchDisplayable(null, getMainForm());
                return;
            }
            
            if (command == okCommandFormReportForm5) 
            {
                // Start and end dates are read when the key is pressed, so the defaults are the
                // time each field was first created unless the user changed them.
                String startDate = JsonParser.formatDate(getDateFieldStartReportForm().getDate());
                String endDate = JsonParser.formatDate(getDateFieldEndReportForm().getDate());
                
                switchDisplayable(null, getProcessForm());
                ApiWorker.startReports(startDate, endDate);
                return;
            }
        } 
        else if (displayable == scoreForm7) 
        {
            if (command == backCommand11) 
            {
                switchDisplayable(null, getMainForm());
                return;
            }
            
            if (command == okCommandForm7) 
            {
                // A single draw date is sent for the results query.
                String drawdate = JsonParser.formatDate(getDateFieldScoreForm7().getDate());
                
                switchDisplayable(null, getProcessForm());
                ApiWorker.startDrawResults(drawdate);
                return;
            }
        }
    }
    
    /**
     * The two source checks are separate ifs, but one event source can match only one panel.
     * Submit validates every line before any request starts. Each failure writes a message to the
     * title label and returns, leaving the screen open so the user can correct it.
     */
    public void actionPerformed(ActionEvent evt) 
    {
        if (evt.getSource() == itemCommandReturnMenuEx) 
        {
            switchDisplayable(null, getMainForm());
        }
        
        if (evt.getSource() == itemCommandSubmitEx) 
        {
            // Resets the screen title before validation so that a stale title is not left over.
            addBetFormNew.setTitle("下注");
            String[] numList = new String[30];
            String betstr = "";
            int count = 0;
            // Counts every non-empty trimmed field, including fields 0 and 1. This is why the
            // later check needs at least three for one real bet line.
            for (int i = 0; i < 30; i++) 
            {
                numList[i] = addBetFormNew.betFields[i].getText().trim();
                if (!numList[i].equals("")) 
                {
                    count++;
                }
            }
            
            // These prefix checks use the untrimmed text. If either line is wrong, both fields are
            // reset to the bare prefixes "D" and "#" so the user can start them again.
            if (!getAddBetFormNew().betFields[0].getText().startsWith("D") ||
                !getAddBetFormNew().betFields[1].getText().startsWith("#")) 
            {
                getAddBetFormNew().titleLabel.setText("输入错误，第一行必须是D开头，第二行必须是#开头");
                getAddBetFormNew().betFields[0].setText("D");
                getAddBetFormNew().betFields[1].setText("#");
                return;
            } 
            else if (!getAddBetFormNew().betFields[0].getText().equals("D") &&
                     !getAddBetFormNew().betFields[0].getText().equals("D1") &&
                     !getAddBetFormNew().betFields[0].getText().equals("D2") &&
                     !getAddBetFormNew().betFields[0].getText().equals("D3") &&
                     !getAddBetFormNew().betFields[0].getText().equals("D4")) 
            {
                // Reached when field 0 starts with D but is not exactly D, D1, D2, D3 or D4. The
                // text is untrimmed, so "D5" and "D1 " with a trailing space both land here.
                getAddBetFormNew().titleLabel.setText("输入错误，第一行必须是D,D1,D2,D3,D4");
                return;
            } else 
            {
                // Only fields 2 to 29 are checked for format. Field 1 is checked only for its #
                // prefix above.
                for (int i = 2; i < 30; i++) 
                {
                    // Reset for each line so that a bad first piece on one line does not mark
                    // later lines invalid.
                    boolean firstPieceValid = true;
                    numList[i] = addBetFormNew.betFields[i].getText().trim();
                    if (!numList[i].equals("")) 
                    {
                        boolean lineValid = true;
                        betstr = numList[i];
                        // Each line is split on # and must give 2 to 6 pieces. For example,
                        // "1234#1" gives "1234" and "1", which pass, while "1234" alone gives one
                        // piece and is rejected.
                        String[] split = JsonParser.split(betstr, "#");
                        if (split.length < 2 | split.length > 6) 
                        {
                            lineValid = false;
                        } 
                        else 
                        {
                            for (int j = 0; j < split.length; j++) 
                            {
                                if (j == 0) 
                                {
                                    // The first piece may contain only digits and *, so "12*4"
                                    // passes and "12a4" fails. An empty first piece passes this
                                    // loop.
                                    for (int k = 0; k < split[0].length(); k++) 
                                    {
                                        String t = "*1234567890";
                                        if (t.indexOf(split[0].charAt(k)) == -1) 
                                        {
                                            firstPieceValid = false;
                                        }
                                    }
                                    
                                    if (!firstPieceValid) 
                                    {
                                        lineValid = false;
                                    }
                                }
                                
                                if (j != 0) 
                                {
                                    // Later pieces that are empty or only spaces are accepted.
                                    // Otherwise every character must be a digit, so "1 2" fails
                                    // because of the space.
                                    if (split[j].trim().length() > 0) 
                                    {
                                        for (int k = 0; k < split[j].length(); k++) 
                                        {
                                            String t = "1234567890";
                                            if (t.indexOf(split[j].charAt(k)) == -1) 
                                            {
                                                lineValid = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        
                        if (lineValid == false) 
                        {
                            getAddBetFormNew().titleLabel.setText("第" + (i + 1) + "行输入错误，投注格式不对");
                            return;
                        }
                    }
                }
            }
            
            // count includes fields 0 and 1. Fewer than three therefore means no bet line was
            // filled, and nothing is sent.
            if (count < 3) 
            {
                getAddBetFormNew().titleLabel.setText("请输入起码一个投注，不然无法提交");
                return;
            }
            
            getAddBetFormNew().titleLabel.setText("");
            
            switchDisplayable(null, getProcessForm());
            // numList carries the trimmed text of all 30 fields, including the D and # lines, with
            // empty strings for blank fields. The reply comes back as thread code 101.
            ApiWorker.startPlaceBet(numList);
        }
    }
    
    /**
     * Parses callbackString as JSON and reads its httpcode field to choose a branch. Any
     * exception, such as unparsable text or a missing field, shows the shared alert with the
     * message and the raw reply. Codes not listed here are ignored, which leaves the current
     * screen in place.
     */
    public void DoCallBackAction(int threadCode, String callbackString) 
    {
        try 
        {
            JsonDocument doc = new JsonDocument(callbackString);
            switch (threadCode) 
            {
                case 100:   //登录
                    // On any non-200 login reply the login form is shown again. The typed user and
                    // password stay in their fields for another try.
                    if (doc.getInt("httpcode") != 200) 
                    {
                        switchDisplayable(null, getLoginForm());
                        stringItemMsgLogin.setText("登录出错，请检查账号或密码");
                        return;
                    }
                    
                    // The user name is read from the field when the reply arrives, so it is
                    // whatever the field holds at that moment, not a copy taken when login was
                    // pressed.
                    userName = getTextFieldUser().getString();
                    userAccount = userName;
                    token = doc.getString("Token");
                    betType = doc.getString("BetType");
                    // HttpClient is configured again with the new token in place of the empty one
                    // that ChooseTypeFormAction used. An IOException from setup is caught by the
                    // outer handler and shown in the alert.
                    if (languageIndex == 0) 
                    {
                        HttpClient.setup(this.token, "zh-CN");
                    } else 
                    {
                        HttpClient.setup(this.token, "en-US");
                    }
                    JsonParser.saveValue("UserName", userName);
                    // A follow-up request starts right after login, and the processing form stays
                    // up until its reply is handled.
                    ApiWorker.startAnnouncement();
                    break;
                    
                //投注
                case 101: 
                    {
                        // A reply counts as answered for 200 or any code from 400 to 499. For
                        // example, 404 shows the server's Message and Data as a receipt, while 500
                        // returns to the bet screen with the code in its title, so the entered
                        // lines are kept for another try.
                        if (doc.getInt("httpcode") != 200 && !(doc.getInt("httpcode") >= 400 & doc.getInt("httpcode") < 500)) 
                        {
                            getAddBetFormNew().titleLabel.setText("出错，请检查网络或服务，http code=" + doc.getInt("httpcode"));
                            getAddBetFormNew().show();
                            return;
                        }
                        
                        String pageData = doc.getString("Message") + "\n" + doc.getString("Data");
                        getStringItemForm1Result().setText(pageData);
                        switchDisplayable(null, getForm1Result());
                    }
                    break;
                    
                // Cases 104 to 109 work the same way. Codes other than 200 and 4xx put an error
                // with the code on the receipt form instead of the bet screen. Otherwise Message
                // and Data, joined by a newline, become the receipt text.
                case 104: 
                    {
                        if (doc.getInt("httpcode") != 200 && !(doc.getInt("httpcode") >= 400 & doc.getInt("httpcode") < 500)) 
                        {
                            getStringItemForm1Result().setText("出错，请检查网络或服务，http code=" + doc.getInt("httpcode"));
                            switchDisplayable(null, getForm1Result());
                            return;
                        }
                        
                        String pageData = doc.getString("Message") + "\n" + doc.getString("Data");
                        getStringItemForm1Result().setText(pageData);
                        switchDisplayable(null, getForm1Result());
                    }
                    break;
                    
                case 105: 
                    {
                        if (doc.getInt("httpcode") != 200 && !(doc.getInt("httpcode") >= 400 & doc.getInt("httpcode") < 500)) 
                        {
                            getStringItemForm1Result().setText("出错，请检查网络或服务，http code=" + doc.getInt("httpcode"));
                            switchDisplayable(null, getForm1Result());
                            return;
                        }
                        
                        String pageData = doc.getString("Message") + "\n" + doc.getString("Data");
                        getStringItemForm1Result().setText(pageData);
                        switchDisplayable(null, getForm1Result());
                    }
                    break;
                    
                case 106: 
                    {
                        if (doc.getInt("httpcode") != 200 && !(doc.getInt("httpcode") >= 400 & doc.getInt("httpcode") < 500)) 
                        {
                            getStringItemForm1Result().setText("出错，请检查网络或服务，http code=" + doc.getInt("httpcode"));
                            switchDisplayable(null, getForm1Result());
                            return;
                        }
                        
                        String pageData = doc.getString("Message") + "\n" + doc.getString("Data");
                        getStringItemForm1Result().setText(pageData);
                        switchDisplayable(null, getForm1Result());
                    }
                    break;
                    
                case 107: 
                    {
                        if (doc.getInt("httpcode") != 200 && !(doc.getInt("httpcode") >= 400 & doc.getInt("httpcode") < 500)) 
                        {
                            getStringItemForm1Result().setText("出错，请检查网络或服务，http code=" + doc.getInt("httpcode"));
                            switchDisplayable(null, getForm1Result());
                            return;
                        }
                        
                        String pageData = doc.getString("Message") + "\n" + doc.getString("Data");
                        getStringItemForm1Result().setText(pageData);
                        switchDisplayable(null, getForm1Result());
                    }
                    break;
                    
                case 108: 
                    {
                        if (doc.getInt("httpcode") != 200 && !(doc.getInt("httpcode") >= 400 & doc.getInt("httpcode") < 500)) 
                        {
                            getStringItemForm1Result().setText("出错，请检查网络或服务，http code=" + doc.getInt("httpcode"));
                            switchDisplayable(null, getForm1Result());
                            return;
                        }
                        
                        String pageData = doc.getString("Message") + "\n" + doc.getString("Data");
                        getStringItemForm1Result().setText(pageData);
                        switchDisplayable(null, getForm1Result());
                    }
                    break;
                    
                case 109:
                    {
                        if (doc.getInt("httpcode") != 200 && !(doc.getInt("httpcode") >= 400 & doc.getInt("httpcode") < 500)) 
                        {
                            getStringItemForm1Result().setText("出错，请检查网络或服务，http code=" + doc.getInt("httpcode"));
                            switchDisplayable(null, getForm1Result());
                            return;
                        }
                        
                        String pageData = doc.getString("Message") + "\n" + doc.getString("Data");
                        getStringItemForm1Result().setText(pageData);
                        switchDisplayable(null, getForm1Result());
                    }
                    break;
                    
                case 113: 
                    // A 200 reply shows the Data field on the message form. Any other code shows
                    // the exception field there instead. Both paths end on the message form, whose
                    // OK command leads to the main menu.
                    if (doc.getInt("httpcode") == 200) 
                    {
                        getStringItemMsg().setText(doc.getString("Data"));
                        switchDisplayable(null, getMsgForm());
                        return;
                    }
                    
                    getStringItemMsg().setText(doc.getString("exception"));
                    switchDisplayable(null, getMsgForm());
                    break;
                    
            }

        } catch (Exception ex) 
        {
            // The alert is shown with no next screen, so dismissing it returns to the screen that
            // was current, usually the processing form.
            switchDisplayable(null, getAlertForm());
            getAlertForm().setString("\n" + ex.getMessage() + "\n" + callbackString);
        }
    }
        
    /**
     * Every getter of this kind builds its object on the first call and caches it in the field, so
     * later calls return the same instance that commandAction compares against.
     */
    public Command getExitCommand() 
    {
        if (exitCommand == null) 
        {
            exitCommand = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand;
    }
    
    /**
     * The title is read from Labels.titles only on first creation, so choosing another language
     * later does not change the title of the login form that was already built.
     */
    public Form getLoginForm() 
    {
        if (loginForm == null) 
        {
            loginForm = new javax.microedition.lcdui.Form(Labels.titles[this.languageIndex][0],
                    new Item[]
                    {
                        getTextFieldUser(), getTextFieldPwd(), getStringItemMsgLogin()
                    });
            loginForm.addCommand(getExitCommand());
            loginForm.addCommand(getOkCommandLogin());
            loginForm.setCommandListener(this);
        }
        return loginForm;
    }
    
    /**
     * The processing form has an empty title and a single status line. Its only command is the
     * Exit that leads back to the menu.
     */
    public Form getProcessForm() 
    {
        if (processForm == null) 
        {
            processForm = new javax.microedition.lcdui.Form("",
                    new Item[]
                    {
                        getStringItem()
                    });
            processForm.addCommand(getExitCommand3());
            processForm.setCommandListener(this);
        }
        return processForm;
    }
    
    public Command getBackCommand6() 
    {
        if (backCommand6 == null) 
        {
            backCommand6 = new Command("Back", Command.BACK, 0);
        }
        return backCommand6;
    }
    
    /**
     * In MIDP a lower priority value means a more important command, so 9 ranks this below the
     * priority 0 Exit when the device orders the soft keys.
     */
    public Command getOkCommandLogin() 
    {
        if (okCommandLogin == null) 
        {
            okCommandLogin = new Command("登入", Command.OK, 9);
        }
        return okCommandLogin;
    }
    
    public Command getExitCommand3() 
    {
        if (exitCommand3 == null) 
        {
            exitCommand3 = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand3;
    }
    
    /**
     * The seven flags match the seven entries. Entry text must stay identical to the strings in
     * MainFormAction, or a choice will do nothing.
     */
    public List getMainForm() 
    {
        if (mainForm == null) 
        {
            mainForm = new List("list", List.IMPLICIT);
            mainForm.append("下注", getImage1());
            mainForm.append("投注记录", getImage4());
            mainForm.append("报表", getImage5());
            mainForm.append("中奖", getImage6());
            mainForm.append("成绩", getImage7());
            mainForm.append("投注统计", getImage8());
            mainForm.append("账户资讯", getImage9());
            mainForm.addCommand(getExitCommand5());
            mainForm.setCommandListener(this);
            mainForm.setSelectedFlags(new boolean[]
                    {
                        false, false, false, false, false, false, false
                    });
        }
        return mainForm;
    }
    
    /**
     * Finds the chosen entry by its text. For a new bet, all 30 fields are cleared and then seeded
     * with "D1", "#1" and the sample line "1234#1", which pass the checks in actionPerformed. A
     * text that matches no branch does nothing.
     */
    public void MainFormAction() 
    {
        String selection = getMainForm().getString(getMainForm().getSelectedIndex());
        if (selection != null) 
        {
            if (selection.equals("下注")) 
            {
                getAddBetFormNew().titleLabel.setText("  ");
                getAddBetFormNew().formatLabel.setText(betType);
                getAddBetFormNew().userLabel.setText(userAccount);
                for (int i = 0; i < 30; i++) 
                {
                    addBetFormNew.betFields[i].setText("");
                }
                getAddBetFormNew().betFields[0].setText("D1");
                getAddBetFormNew().betFields[1].setText("#1");
                getAddBetFormNew().betFields[2].setText("1234#1");
                getAddBetFormNew().show();
                return;
            }
            
            if (selection.equals("投注记录")) 
            {
                switchDisplayable(null, getBetRecordForm4());
                return;
            }
            
            if (selection.equals("报表")) 
            {
                switchDisplayable(null, getReportForm5());
                return;
            }
            
            if (selection.equals("中奖")) 
            {
                switchDisplayable(null, getGoodBetForm6());
                return;
            }
            
            if (selection.equals("成绩")) 
            {
                switchDisplayable(null, getScoreForm7());
                return;
            }
            
            if (selection.equals("投注统计")) 
            {
                switchDisplayable(null, getBetReportForm8());
                return;
            }
            
            if (selection.equals("账户资讯")) 
            {
                // The user line is refreshed from userName each time the account form is opened,
                // since the form itself is built only once.
                getStringItemUserAccountInfoForm9().setText(this.userName);
                switchDisplayable(null, getAccountInfoForm9());
                return;
            }
        }
    }
    
    public TextField getTextFieldUser() 
    {
        if (textFieldUser == null) 
        {
            textFieldUser = new TextField("用户：", "demo", 32, TextField.ANY);
        }
        return textFieldUser;
    }
    
    public TextField getTextFieldPwd() 
    {
        if (textFieldPwd == null) 
        {
            textFieldPwd = new TextField("密码：", "YOUR_PASSWORD", 32, TextField.PASSWORD);
        }
        return textFieldPwd;
    }
    
    public StringItem getStringItem() 
    {
        if (stringItem == null) 
        {
            stringItem = new StringItem("", "处理中 Processing...");
        }
        return stringItem;
    }
    
    public Command getExitCommand4() 
    {
        if (exitCommand4 == null) 
        {
            exitCommand4 = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand4;
    }
    
    /**
     * Two flags, one per language entry. The entry text is what ChooseTypeFormAction compares
     * against.
     */
    public List getChooseTypeForm() 
    {
        if (chooseTypeForm == null) 
        {
            chooseTypeForm = new List("选择Choose", List.IMPLICIT);
            chooseTypeForm.append("中文", getImageLang0());
            chooseTypeForm.append("English", getImageLang1());
            chooseTypeForm.addCommand(getExitCommand4());
            chooseTypeForm.setCommandListener(this);
            chooseTypeForm.setSelectedFlags(new boolean[]
                    {
                        false, false
                    });
        }
        return chooseTypeForm;
    }
    
    /**
     * A selection that matches neither label leaves languageIndex unchanged. HttpClient is set up
     * with an empty token until the login reply supplies one. An IOException is only printed, and
     * the login form is still shown.
     */
    public void ChooseTypeFormAction() 
    {
        String selection = getChooseTypeForm().getString(getChooseTypeForm().getSelectedIndex());
        if (selection != null) 
        {
            if (selection.equals("中文")) 
            {
                languageIndex = 0;
            } else 
            {
                if (selection.equals("English")) 
                {
                    languageIndex = 1;
                }
            }
        }
        
        try 
        {
            if (languageIndex == 0) 
            {
                HttpClient.setup("", "zh-CN");
            } else 
            {
                HttpClient.setup("", "en-US");
            }
        } catch (IOException ex) 
        {
            ex.printStackTrace();
        }
        switchDisplayable(null, getLoginForm());
    }
    
    /**
     * Items appear in array order: the message line first, then the date label, date, date type
     * choice and page field.
     */
    public javax.microedition.lcdui.Form getBetRecordForm4() 
    {
        if (betRecordForm4 == null) 
        {
            betRecordForm4 = new javax.microedition.lcdui.Form("投注记录",
                    new Item[]
                    {
                        getStringItemMsgBetRecord(), getStringItem6(), getDateFieldBetRecord(), getChoiceGroupDateTypeBetRecord(), getTextFieldNumBetRecord()
                    });
            betRecordForm4.addCommand(getBackCommand8());
            betRecordForm4.addCommand(getOkCommandForm4());
            betRecordForm4.setCommandListener(this);
        }
        return betRecordForm4;
    }
    
    /**
     * Message line, then start and end date pairs; OK sends both dates for the report request.
     */
    public Form getReportForm5() 
    {
        if (reportForm5 == null) 
        {
            reportForm5 = new javax.microedition.lcdui.Form("报表",
                    new Item[]
                    {
                        getStringItemMsgForm5(), getStringItem7(), getDateFieldStartReportForm(), getStringItem8(), getDateFieldEndReportForm()
                    });
            reportForm5.addCommand(getBackCommand9());
            reportForm5.addCommand(getOkCommandFormReportForm5());
            reportForm5.setCommandListener(this);
        }
        return reportForm5;
    }
    
    public Form getGoodBetForm6() 
    {
        if (goodBetForm6 == null) 
        {
            goodBetForm6 = new javax.microedition.lcdui.Form("中奖",
                    new Item[]
                    {
                        getStringItemMsgGoodBet(), getStringItem9(), getDateFieldGoodBetForm6(), getStringItem5(), getDateFieldGoodBetForm6End()
                    });
            goodBetForm6.addCommand(getBackCommand10());
            goodBetForm6.addCommand(getOkCommandForm6());
            goodBetForm6.setCommandListener(this);
        }
        return goodBetForm6;
    }
    
    public Form getScoreForm7() 
    {
        if (scoreForm7 == null) 
        {
            scoreForm7 = new javax.microedition.lcdui.Form("成绩",
                    new Item[]
                    {
                        getStringItemMsgScoreForm7(), getStringItem10(), getDateFieldScoreForm7()
                    });
            scoreForm7.addCommand(getBackCommand11());
            scoreForm7.addCommand(getOkCommandForm7());
            scoreForm7.setCommandListener(this);
        }
        return scoreForm7;
    }
    
    public Form getBetReportForm8() 
    {
        if (betReportForm8 == null) 
        {
            betReportForm8 = new javax.microedition.lcdui.Form("投注统计",
                    new Item[]
                    {
                        getStringItemBetReportForm8(), getStringItem2(), getDateFieldStartBetReportForm8(), getStringItem4(), getDateFieldEndBetReportForm8()
                    });
            betReportForm8.addCommand(getBackCommand12());
            betReportForm8.addCommand(getOkCommandForm8());
            betReportForm8.setCommandListener(this);
        }
        return betReportForm8;
    }
    
    /**
     * Message line, user line and page field. The user line is refreshed by MainFormAction and by
     * the OK branch in commandAction.
     */
    public Form getAccountInfoForm9() 
    {
        if (accountInfoForm9 == null) 
        {
            accountInfoForm9 = new javax.microedition.lcdui.Form("账户咨询",
                    new Item[]
                    {
                        getStringItemMsgAccountInfoForm9(), getStringItemUserAccountInfoForm9(), getTextFieldPageAccountInfoForm9()
                    });
            accountInfoForm9.addCommand(getBackCommand13());
            accountInfoForm9.addCommand(getOkCommandForm9());
            accountInfoForm9.setCommandListener(this);
        }
        return accountInfoForm9;
    }
    
    public Command getExitCommand5() 
    {
        if (exitCommand5 == null) 
        {
            exitCommand5 = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand5;
    }
    
    public Command getBackCommand7() 
    {
        if (backCommand7 == null) 
        {
            backCommand7 = new Command("Back", Command.BACK, 0);
        }
        return backCommand7;
    }
    
    public Command getBackCommand8() 
    {
        if (backCommand8 == null) 
        {
            backCommand8 = new Command("Back", Command.BACK, 0);
        }
        return backCommand8;
    }
    
    public Command getBackCommand9() 
    {
        if (backCommand9 == null) 
        {
            backCommand9 = new Command("Back", Command.BACK, 0);
        }
        return backCommand9;
    }
    
    public Command getBackCommand10() 
    {
        if (backCommand10 == null) 
        {
            backCommand10 = new Command("Back", Command.BACK, 0);
        }
        return backCommand10;
    }
    
    public Command getBackCommand11() 
    {
        if (backCommand11 == null) 
        {
            backCommand11 = new Command("Back", Command.BACK, 0);
        }
        return backCommand11;
    }
    
    public Command getBackCommand12() 
    {
        if (backCommand12 == null) 
        {
            backCommand12 = new Command("Back", Command.BACK, 0);
        }
        return backCommand12;
    }
    
    public Command getBackCommand13() 
    {
        if (backCommand13 == null) 
        {
            backCommand13 = new Command("Back", Command.BACK, 0);
        }
        return backCommand13;
    }
    
    public Command getBackCommand14() 
    {
        if (backCommand14 == null) 
        {
            backCommand14 = new Command("Back", Command.BACK, 0);
        }
        return backCommand14;
    }
    
    public Command getBackCommand15() 
    {
        if (backCommand15 == null) 
        {
            backCommand15 = new Command("Back", Command.BACK, 0);
        }
        return backCommand15;
    }
    
    public Command getBackCommand16() 
    {
        if (backCommand16 == null) 
        {
            backCommand16 = new Command("Back", Command.BACK, 0);
        }
        return backCommand16;
    }
    
    /**
     * The message form's only command is OK, which commandAction maps to the main menu. This makes
     * it the landing screen after the code 113 reply.
     */
    public Form getMsgForm() 
    {
        if (msgForm == null) 
        {
            msgForm = new javax.microedition.lcdui.Form("消息",
                    new Item[]
                    {
                        getStringItemMsg()
                    });
            msgForm.addCommand(getOkCommand2());
            msgForm.setCommandListener(this);
        }
        return msgForm;
    }
    
    public StringItem getStringItemMsg() 
    {
        if (stringItemMsg == null) 
        {
            stringItemMsg = new StringItem("", "");
        }
        return stringItemMsg;
    }
    
    public Command getOkCommand2() 
    {
        if (okCommand2 == null) 
        {
            okCommand2 = new Command("Ok", Command.OK, 0);
        }
        return okCommand2;
    }
    
    public Image getImageLang0() 
    {
        if (imageLang0 == null) 
        {
            try 
            {
                imageLang0 = Image.createImage("/res/lang0.png");
            } catch (IOException ex) 
            {

            }
        }
        return imageLang0;
    }
    
    public Image getImage5() 
    {
        if (image5 == null) 
        {
            try 
            {
                image5 = Image.createImage("/res/list1 (5).png");
            } catch (IOException ex) 
            {

            }
        }
        return image5;
    }
    
    public Image getImage6() 
    {
        if (image6 == null) 
        {
            try 
            {
                image6 = Image.createImage("/res/list1 (6).png");
            } catch (IOException ex) 
            {

            }
        }
        return image6;
    }
    
    public Image getImage3() 
    {
        if (image3 == null) 
        {
            try 
            {
                image3 = Image.createImage("/res/list1 (3).png");
            } catch (IOException ex) 
            {

            }
        }
        return image3;
    }
    
    public Image getImage4() 
    {
        if (image4 == null) 
        {
            try 
            {
                image4 = Image.createImage("/res/list1 (4).png");
            } catch (IOException ex) 
            {

            }
        }
        return image4;
    }
    
    public Image getImage9() 
    {
        if (image9 == null) 
        {
            try 
            {
                image9 = Image.createImage("/res/list1 (9).png");
            } catch (IOException ex) 
            {

            }
        }
        return image9;
    }
    
    public Image getImage7() 
    {
        if (image7 == null) 
        {
            try 
            {
                image7 = Image.createImage("/res/list1 (7).png");
            } catch (IOException ex) 
            {

            }
        }
        return image7;
    }
    
    public Image getImage8() 
    {
        if (image8 == null) 
        {
            try 
            {
                image8 = Image.createImage("/res/list1 (8).png");
            } catch (IOException ex) 
            {

            }
        }
        return image8;
    }

    public Image getImage12() 
    {
        if (image12 == null) 
        {
            try 
            {
                image12 = Image.createImage("/res/list1 (12).png");
            } catch (IOException ex) 
            {

            }
        }
        return image12;
    }
    
    public Image getImage1() 
    {
        if (image1 == null) 
        {
            try 
            {
                image1 = Image.createImage("/res/list1 (1).png");
            } catch (IOException ex) 
            {

            }
        }
        return image1;
    }
    
    public Image getImage2() 
    {
        if (image2 == null) 
        {
            try 
            {
                image2 = Image.createImage("/res/list1 (2).png");
            } catch (IOException ex) 
            {

            }
        }
        return image2;
    }
    
    public Image getImage11() 
    {
        if (image11 == null) 
        {
            try 
            {
                image11 = Image.createImage("/res/list1 (11).png");
            } catch (IOException ex) 
            {

            }
        }
        return image11;
    }

    public Image getImage10() 
    {
        if (image10 == null) 
        {
            try 
            {
                image10 = Image.createImage("/res/list1 (10).png");
            } catch (IOException ex) 
            {

            }
        }
        return image10;
    }
    
    public Image getImageLang1() 
    {
        if (imageLang1 == null) 
        {
            try 
            {
                imageLang1 = Image.createImage("/res/lang1.png");
            } catch (IOException ex) 
            {

            }
        }
        return imageLang1;
    }
    
    public Command getOkCommandForm2() 
    {
        if (okCommandForm2 == null) 
        {
            okCommandForm2 = new Command("发送", Command.OK, 0);
        }
        return okCommandForm2;
    }
    
    public Command getBackCommand() 
    {
        if (backCommand == null) 
        {
            backCommand = new Command("Back", Command.BACK, 0);
        }
        return backCommand;
    }
    
    public Command getItemCommandForm2ReBuy() 
    {
        if (itemCommandForm2ReBuy == null) 
        {
            itemCommandForm2ReBuy = new Command("重买", Command.ITEM, 0);
        }
        return itemCommandForm2ReBuy;
    }
    
    public Command getItemCommandForm2Print() 
    {
        if (itemCommandForm2Print == null) 
        {
            itemCommandForm2Print = new Command("打印", Command.ITEM, 0);
        }
        return itemCommandForm2Print;
    }
    
    public Command getOkCommand1() 
    {
        if (okCommand1 == null) 
        {
            okCommand1 = new Command("打印", Command.OK, 0);
        }
        return okCommand1;
    }
    
    public Command getBackCommand1() 
    {
        if (backCommand1 == null) 
        {
            backCommand1 = new Command("返回", Command.BACK, 0);
        }
        return backCommand1;
    }
    
    public Command getOkCommandForm4() 
    {
        if (okCommandForm4 == null) 
        {
            okCommandForm4 = new Command("发送", Command.OK, 0);
        }
        return okCommandForm4;
    }
    
    public Command getOkCommandFormReportForm5() 
    {
        if (okCommandFormReportForm5 == null) 
        {
            okCommandFormReportForm5 = new Command("发送", Command.OK, 0);
        }
        return okCommandFormReportForm5;
    }
    
    public Command getOkCommandForm6() 
    {
        if (okCommandForm6 == null) 
        {
            okCommandForm6 = new Command("发送", Command.OK, 0);
        }
        return okCommandForm6;
    }
    
    public Command getOkCommandForm7() 
    {
        if (okCommandForm7 == null) 
        {
            okCommandForm7 = new Command("发送", Command.OK, 0);
        }
        return okCommandForm7;
    }
    
    public Command getOkCommandForm8() 
    {
        if (okCommandForm8 == null) 
        {
            okCommandForm8 = new Command("发送", Command.OK, 0);
        }
        return okCommandForm8;
    }
    
    public Command getOkCommandForm9() 
    {
        if (okCommandForm9 == null) 
        {
            okCommandForm9 = new Command("发送", Command.OK, 0);
        }
        return okCommandForm9;
    }
    
    public Command getOkCommandForm10() 
    {
        if (okCommandForm10 == null) 
        {
            okCommandForm10 = new Command("发送", Command.OK, 0);
        }
        return okCommandForm10;
    }
    
    public Command getOkCommandForm11() 
    {
        if (okCommandForm11 == null) 
        {
            okCommandForm11 = new Command("发送", Command.OK, 0);
        }
        return okCommandForm11;
    }
    
    public Command getOkCommandForm12() 
    {
        if (okCommandForm12 == null) 
        {
            okCommandForm12 = new Command("发送", Command.OK, 0);
        }
        return okCommandForm12;
    }
    
    public StringItem getStringItem6() 
    {
        if (stringItem6 == null) 
        {
            stringItem6 = new StringItem("", "查询日期：");
        }
        return stringItem6;
    }
    
    /**
     * Date fields take the current time when first created, not each time they are shown, so a
     * form left open past midnight keeps the earlier day.
     */
    public DateField getDateFieldBetRecord() 
    {
        if (dateFieldBetRecord == null) 
        {
            dateFieldBetRecord = new DateField("", DateField.DATE);
            dateFieldBetRecord.setDate(new java.util.Date(System.currentTimeMillis()));
        }
        return dateFieldBetRecord;
    }
    
    /**
     * The selected index becomes the dateType of the bet record query. The first option is
     * selected by default and is sent as "0".
     */
    public ChoiceGroup getChoiceGroupDateTypeBetRecord() 
    {
        if (choiceGroupDateTypeBetRecord == null) 
        {
            choiceGroupDateTypeBetRecord = new ChoiceGroup("", Choice.EXCLUSIVE);
            choiceGroupDateTypeBetRecord.append("下注日期", null);
            choiceGroupDateTypeBetRecord.append("开彩日期", null);
            choiceGroupDateTypeBetRecord.setSelectedFlags(new boolean[]
                    {
                        true, false
                    });
        }
        return choiceGroupDateTypeBetRecord;
    }
    
    /**
     * The page field accepts any text. It is trimmed and then sent without further checks.
     */
    public TextField getTextFieldNumBetRecord() 
    {
        if (textFieldNumBetRecord == null) 
        {
            textFieldNumBetRecord = new TextField("页数：", "1", 32, TextField.ANY);
        }
        return textFieldNumBetRecord;
    }
    
    public StringItem getStringItem7() 
    {
        if (stringItem7 == null) 
        {
            stringItem7 = new StringItem("", "开始日期：");
        }
        return stringItem7;
    }
    
    public DateField getDateFieldStartReportForm() 
    {
        if (dateFieldStartReportForm == null) 
        {
            dateFieldStartReportForm = new DateField("", DateField.DATE);
            dateFieldStartReportForm.setDate(new java.util.Date(System.currentTimeMillis()));
        }
        return dateFieldStartReportForm;
    }
    
    public StringItem getStringItem8() 
    {
        if (stringItem8 == null) 
        {
            stringItem8 = new StringItem("", "结束日期：");
        }
        return stringItem8;
    }
    
    public DateField getDateFieldEndReportForm() 
    {
        if (dateFieldEndReportForm == null) 
        {
            dateFieldEndReportForm = new DateField("", DateField.DATE);
            dateFieldEndReportForm.setDate(new java.util.Date(System.currentTimeMillis()));
        }
        return dateFieldEndReportForm;
    }
    
    public StringItem getStringItem9() 
    {
        if (stringItem9 == null) 
        {
            stringItem9 = new StringItem("", "开始日期：");
        }
        return stringItem9;
    }
    
    public DateField getDateFieldGoodBetForm6() 
    {
        if (dateFieldGoodBetForm6 == null) 
        {
            dateFieldGoodBetForm6 = new DateField("", DateField.DATE);
            dateFieldGoodBetForm6.setDate(new java.util.Date(System.currentTimeMillis()));
        }
        return dateFieldGoodBetForm6;
    }
    
    public StringItem getStringItem10() 
    {
        if (stringItem10 == null) 
        {
            stringItem10 = new StringItem("", "开彩日期：");
        }
        return stringItem10;
    }
    
    public DateField getDateFieldScoreForm7() 
    {
        if (dateFieldScoreForm7 == null) 
        {
            dateFieldScoreForm7 = new DateField("", DateField.DATE);
            dateFieldScoreForm7.setDate(new java.util.Date(System.currentTimeMillis()));
        }
        return dateFieldScoreForm7;
    }
    
    /**
     * The message item sits above the result item, so print progress appears above the receipt
     * text. OK prints and Back returns to the menu.
     */
    public javax.microedition.lcdui.Form getForm1Result() 
    {
        if (form1Result == null) 
        {
            form1Result = new javax.microedition.lcdui.Form("收据",
                    new Item[]
                    {
                        getStringItemForm1Msg(), getStringItemForm1Result()
                    });
            form1Result.addCommand(getOkCommand1());
            form1Result.addCommand(getBackCommand1());
            form1Result.setCommandListener(this);
        }
        return form1Result;
    }
    
    public StringItem getStringItemForm1Result() 
    {
        if (stringItemForm1Result == null) 
        {
            stringItemForm1Result = new StringItem("", "1111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111");
        }
        return stringItemForm1Result;
    }
    
    /**
     * The order lookup form's commands are Back, Rebuy and Print, all handled in the form2Result
     * branch of commandAction.
     */
    public javax.microedition.lcdui.Form getForm2Result() 
    {
        if (form2Result == null) 
        {
            form2Result = new javax.microedition.lcdui.Form("查单",
                    new Item[]
                    {
                        getStringItemForm2Msg(), getStringItemForm2Result()
                    });
            form2Result.addCommand(getBackCommand());
            form2Result.addCommand(getItemCommandForm2ReBuy());
            form2Result.addCommand(getItemCommandForm2Print());
            form2Result.setCommandListener(this);
        }
        return form2Result;
    }
    
    public StringItem getStringItemForm2Result() 
    {
        if (stringItemForm2Result == null) 
        {
            stringItemForm2Result = new StringItem("", "", Item.PLAIN);
        }
        return stringItemForm2Result;
    }
    
    public StringItem getStringItemMsgLogin() 
    {
        if (stringItemMsgLogin == null) 
        {
            stringItemMsgLogin = new StringItem("", "");
        }
        return stringItemMsgLogin;
    }
    
    /**
     * Alert.FOREVER keeps the alert on screen until the user dismisses it, so long error texts and
     * raw replies can be read.
     */
    public Alert getAlertForm() 
    {
        if (alertForm == null) 
        {
            alertForm = new Alert("信息提示");
            alertForm.setTimeout(Alert.FOREVER);
        }
        return alertForm;
    }
    
    public Command getOkCommandForm3() 
    {
        if (okCommandForm3 == null) 
        {
            okCommandForm3 = new Command("发送", Command.OK, 0);
        }
        return okCommandForm3;
    }
    
    public StringItem getStringItemMsgBetRecord() 
    {
        if (stringItemMsgBetRecord == null) 
        {
            stringItemMsgBetRecord = new StringItem("", "");
        }
        return stringItemMsgBetRecord;
    }
    
    public StringItem getStringItemMsgForm5() 
    {
        if (stringItemMsgForm5 == null) 
        {
            stringItemMsgForm5 = new StringItem("", "");
        }
        return stringItemMsgForm5;
    }
    
    public StringItem getStringItemMsgGoodBet() 
    {
        if (stringItemMsgGoodBet == null) 
        {
            stringItemMsgGoodBet = new StringItem("", "");
        }
        return stringItemMsgGoodBet;
    }
    
    public StringItem getStringItemMsgScoreForm7() 
    {
        if (stringItemMsgScoreForm7 == null) 
        {
            stringItemMsgScoreForm7 = new StringItem("", "");
        }
        return stringItemMsgScoreForm7;
    }
    
    public StringItem getStringItemBetReportForm8() 
    {
        if (stringItemBetReportForm8 == null) 
        {
            stringItemBetReportForm8 = new StringItem("", "");
        }
        return stringItemBetReportForm8;
    }
    
    public StringItem getStringItem2() 
    {
        if (stringItem2 == null) 
        {
            stringItem2 = new StringItem("", "开始日期：");
        }
        return stringItem2;
    }
    
    public StringItem getStringItem4() 
    {
        if (stringItem4 == null) 
        {
            stringItem4 = new StringItem("", "结束日期：");
        }
        return stringItem4;
    }
    
    public DateField getDateFieldStartBetReportForm8() 
    {
        if (dateFieldStartBetReportForm8 == null) 
        {
            dateFieldStartBetReportForm8 = new DateField("", DateField.DATE);
            dateFieldStartBetReportForm8.setDate(new java.util.Date(System.currentTimeMillis()));
        }
        return dateFieldStartBetReportForm8;
    }
    
    public DateField getDateFieldEndBetReportForm8() 
    {
        if (dateFieldEndBetReportForm8 == null) 
        {
            dateFieldEndBetReportForm8 = new DateField("", DateField.DATE);
            dateFieldEndBetReportForm8.setDate(new java.util.Date(System.currentTimeMillis()));
        }
        return dateFieldEndBetReportForm8;
    }
    
    public StringItem getStringItemMsgAccountInfoForm9() 
    {
        if (stringItemMsgAccountInfoForm9 == null) 
        {
            stringItemMsgAccountInfoForm9 = new StringItem("", "");
        }
        return stringItemMsgAccountInfoForm9;
    }
    
    public TextField getTextFieldPageAccountInfoForm9() 
    {
        if (textFieldPageAccountInfoForm9 == null) 
        {
            textFieldPageAccountInfoForm9 = new TextField("页数：", "1", 32, TextField.ANY);
        }
        return textFieldPageAccountInfoForm9;
    }
    
    public StringItem getStringItemUserAccountInfoForm9() 
    {
        if (stringItemUserAccountInfoForm9 == null) 
        {
            stringItemUserAccountInfoForm9 = new StringItem("用户：", "");
        }
        return stringItemUserAccountInfoForm9;
    }
    
    public StringItem getStringItemForm2Msg() 
    {
        if (stringItemForm2Msg == null) 
        {
            stringItemForm2Msg = new StringItem("", "");
        }
        return stringItemForm2Msg;
    }
    
    public Command getItemCommandTest() 
    {
        if (itemCommandTest == null) 
        {
            itemCommandTest = new Command("测试打印机", Command.OK, 0);
        }
        return itemCommandTest;
    }
    
    public StringItem getStringItem5() 
    {
        if (stringItem5 == null) 
        {
            stringItem5 = new StringItem("", "结束日期：");
        }
        return stringItem5;
    }
    
    public DateField getDateFieldGoodBetForm6End() 
    {
        if (dateFieldGoodBetForm6End == null) 
        {
            dateFieldGoodBetForm6End = new DateField("", DateField.DATE);
            dateFieldGoodBetForm6End.setDate(new java.util.Date(System.currentTimeMillis()));
        }
        return dateFieldGoodBetForm6End;
    }
    
    public StringItem getStringItemForm1Msg() 
    {
        if (stringItemForm1Msg == null) 
        {
            stringItemForm1Msg = new StringItem("", "");
        }
        return stringItemForm1Msg;
    }
    
    public Display getDisplay() 
    {
        return Display.getDisplay(this);
    }
    
    /**
     * Clears the screen, runs the empty destroyApp, then calls notifyDestroyed to tell the
     * platform the MIDlet has ended. The Exit commands on the language, login and main screens all
     * lead here.
     */
    public void exitMIDlet() 
    {
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }
    
    /**
     * Called when MIDlet is started. Checks whether the MIDlet have been already
     * started and initialize/starts or resumes the MIDlet.
     */
    public void startApp() 
    {
        // Registers this object as the worker callback on every start, including resumes. On a
        // fresh start AppInit and Labels run before the first screen, because getLoginForm later
        // reads Labels.titles.
        ApiWorker.callback = this;
        if (paused) 
        {
            resumeMIDlet();
        } else 
        {
            AppInit.init(this);
            Labels.load();
            startMIDlet();
        }
        // Cleared after either branch, so a later pauseApp followed by startApp takes the resume
        // path again.
        paused = false;
    }
    
    /**
     * Called when MIDlet is paused.
     */
    public void pauseApp() 
    {
        // Only records the pause; open screens, session fields and any Bluetooth inquiry are left
        // as they are.
        paused = true;
    }
    
    /**
     * Called to signal the MIDlet to terminate.
     * @param unconditional if true, then the MIDlet has to be unconditionally terminated and all resources has to be released.
     */
    public void destroyApp(boolean unconditional) 
    {
    }
    
    /**
     * Adds both panels and registers this object as the listener, so actionPerformed receives
     * Submit and Back from this screen.
     */
    public BetEntryScreen getAddBetFormNew() 
    {
        if (addBetFormNew == null) 
        {
            addBetFormNew = new BetEntryScreen();
            addBetFormNew.addItemCommand(getItemCommandSubmitEx());
            addBetFormNew.addItemCommand(getItemCommandReturnMenuEx());
            addBetFormNew.setListener(this);
        }
        return addBetFormNew;
    }
    
    public TextPanel getItemCommandSubmitEx() 
    {
        if (itemCommandSubmitEx == null) 
        {
            itemCommandSubmitEx = new TextPanel("Submit");
        }
        return itemCommandSubmitEx;
    }
    
    public TextPanel getItemCommandReturnMenuEx() 
    {
        if (itemCommandReturnMenuEx == null) 
        {
            itemCommandReturnMenuEx = new TextPanel("Back");
        }
        return itemCommandReturnMenuEx;
    }
    
    
    /**
     * Inquiry results are matched against this value by exact, case-sensitive friendly name.
     */
    private String targetDeviceName = "MPT-II";    //打印机的设备名
    /**
     * Set in deviceDiscovered when the matching device is found.
     */
    private RemoteDevice remoteDevice = null;        //远程设备
    private LocalDevice localDevice = null;        //本地设备
    private DiscoveryAgent discoveryAgent = null;    //查询代理
    /**
     * Holds the text framed by a leading newline and two trailing ones; deviceDiscovered adds two
     * more newlines when it sends.
     */
    private String printText = "";                //要打印的内容
    /**
     * Status item of the screen that asked to print. Each setText replaces the text, so only the
     * latest step stays visible.
     */
    private StringItem printStatus = null;    //打印状态，显示蓝牙搜索状态用
    
    /*
     * 打印票据
     * */
    public void BTPrintText(String printText, StringItem printStatus) 
    {
        //打印内容及其进度
        this.printText = "\n" + printText + "\n\n";
        // Keeps the caller's status item so that the later deviceDiscovered callback can report
        // into the same form.
        this.printStatus = printStatus;
        remoteDevice = null;
        try 
        {
            if (remoteDevice != null) 
            {
                this.printStatus.setText("Print start!\n");
                //发送打印内容
                BluetoothSerial.sendString(this.printText + "\n\n");
                
                //进纸
                BluetoothSerial.sendCarriageReturn(4);
                this.printStatus.setText("Print finish!\n");

            } else 
            {
                this.printStatus.setText("Start-BTPrintText\n");
                // The local device and discovery agent are fetched on the first print and reused
                // by later ones.
                if (localDevice == null) 
                {
                    this.printStatus.setText("Start-getLocalDevice\n");
                    localDevice = LocalDevice.getLocalDevice();
                    this.printStatus.setText("End-getLocalDevice\n");
                }
                if (discoveryAgent == null) 
                {
                    this.printStatus.setText("Start-getDiscoveryAgent\n");
                    discoveryAgent = localDevice.getDiscoveryAgent();
                    this.printStatus.setText("End-getDiscoveryAgent\n");
                }
                this.printStatus.setText("Start-startInquiry\n");
                //搜索启动，结果由deviceDiscovered处理
                discoveryAgent.startInquiry(DiscoveryAgent.GIAC, this);
                // startInquiry returns once the general inquiry (GIAC) has begun. Found devices
                // arrive asynchronously in deviceDiscovered, after these status lines have been
                // written.
                this.printStatus.setText("End-startInquiry\n");
                this.printStatus.setText("End-BTPrintText\n");
                this.printStatus.setText("Printing...\n");
            }
        } catch (Exception ex) 
        {
            // Failures such as Bluetooth being unavailable when getLocalDevice or startInquiry is
            // called are shown in the status item with the method name.
            this.printStatus.setText("BTPrintText:" + ex.getMessage());
            ex.printStackTrace();
        }
    }
    
    /*
     * 查找目标蓝牙打印机，找到后连接并打印
     * */
    public void deviceDiscovered(RemoteDevice device, DeviceClass deviceClass) 
    {
        // Called once for each device the inquiry finds. getFriendlyName(false) may reuse a cached
        // name instead of always asking the device. A device with any other name is ignored and
        // the inquiry goes on.
        try 
        {
            //当搜索到打印机时继续往下执行
            String friendlyName = device.getFriendlyName(false);
            // On a match the inquiry is cancelled before connecting, so the search stops before
            // the connection is opened.
            if (friendlyName.equals(targetDeviceName)) 
            {
                //搜索到打印机的状态
                printStatus.setText("Print start!\n");
                
                //获得远程设备地址
                device.getBluetoothAddress();
                
                //设置远程设备
                this.remoteDevice = device;
                
                //取消查询动作
                discoveryAgent.cancelInquiry(this);
                
                //连接上打印机
                if (BluetoothSerial.connect(device) != 0) 
                {
                    // A non-zero result from connect counts as failure. Both failure checks throw,
                    // so the catch reports the message and closes what is open.
                    throw new IOException("Connect failed");
                }
                
                //发送打印内容到打印机
                if (!BluetoothSerial.sendString(printText + "\n\n")) 
                {
                    throw new IOException("Send failed");
                }
                
                //进纸
                BluetoothSerial.sendCarriageReturn(4);
                
                //关闭打印机连接
                BluetoothSerial.outputStream.close();
                // Output is closed before input, and both are closed before the connection itself.
                // A thrown exception skips the remaining closes; the catch closes what is left.
                BluetoothSerial.inputStream.close();
                BluetoothSerial.connection.close();
                
                //打印结束的状态
                printStatus.setText("Print finished!\n");
            }
            
        } catch (Exception ex) 
        {
            // The status shows the method name and the message, and BluetoothSerial.close then
            // releases whatever the earlier steps left open.
            printStatus.setText("deviceDiscovered:" + ex.getMessage());
            ex.printStackTrace();
            BluetoothSerial.close();
        }
    }
    
    /**
     * Service search is not started anywhere here, so this DiscoveryListener callback has no work
     * to do.
     */
    public void servicesDiscovered(int transID, ServiceRecord[] records) 
    {
    }
    
    public void serviceSearchCompleted(int transID, int respCode) 
    {
    }
    
    /**
     * Empty, so an inquiry that ends without finding the target name leaves the last status line
     * from BTPrintText on screen.
     */
    public void inquiryCompleted(int discType) 
    {
    }
    
}
