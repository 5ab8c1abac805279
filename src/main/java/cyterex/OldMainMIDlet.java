package cyterex;

import java.io.IOException;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.ApiConfig;
import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.ActionCallbackListener;
import unnamed.BluetoothSerial;
import unnamed.JsonParser;
import unnamed.SmsSender;
import unnamed.ApiWorker;
import unnamed.AddBetScreen;
import unnamed.TextPanel;
import unnamed.AppInit;

/**
 * This is the main MIDlet. It builds every LCDUI screen lazily, routes commands by comparing the
 * source displayable and command by identity, receives ApiWorker results through DoCallBackAction,
 * and prints to a Bluetooth device found by its friendly name.
 */
public class OldMainMIDlet extends MIDlet implements ActionListener, ActionCallbackListener, DiscoveryListener, CommandListener, ItemCommandListener, ItemStateListener {

    private int menuLabelWidth = 15;
    private String phoneLabel = "手机号MobilePhone:";
    private boolean resumeFlag = false;
    private Command exitCmd;
    private Command loginCmd;
    private Command logoutCmd;
    private Command submitCmd;
    private Command searchDrawCmd;
    private Command backCmd;
    private Command selectDrawCmd;
    private Command goBetCmd;
    private Command goBalanceCmd;
    private Command goReprintCmd;
    private Command goChangePwdCmd;
    private Command goCancelBetCmd;
    private Command cancelBetSubmitCmd;
    private Command changePwdSubmitCmd;
    private Command checkAccountCmd;
    private Command searchWinCmd;
    private Command reprintSearchCmd;
    private Command goHelpCmd;
    private Command goReportCmd;
    private Command smsBalanceCmd;
    private Command printBalanceCmd;
    private Command printReprintCmd;
    private Command printWinCmd;
    private Command printDrawCmd;
    private Command smsReprintCmd;
    private Command smsWinCmd;
    private Command smsDrawCmd;
    private Form loginForm;
    private TextField loginNameField;
    private TextField passwordField;
    private StringItem loginMsg;
    private Form addBetForm;
    private TextField firstBetField;
    private TextField betField2;
    private TextField betField1;
    private TextField betField5;
    private TextField betField4;
    private TextField betField10;
    private TextField secondBetField;
    private TextField betField6;
    private TextField betField7;
    private TextField betField8;
    private TextField betField9;
    private StringItem addBetMsg;
    private TextField betField3;
    private Form mainForm;
    private StringItem goBetItem;
    private StringItem goDrawItem;
    private StringItem goCancelItem;
    private StringItem goChangePwdItem;
    private StringItem goReprintItem;
    private StringItem goBalanceItem;
    private StringItem goWinItem;
    private StringItem goHelpItem;
    private Form winReportForm;
    private TextField winDayField;
    private StringItem winMsg;
    private StringItem printWinItem;
    private Form drawReportForm;
    private TextField drawDayField;
    private StringItem drawMsg;
    private StringItem printDrawItem;
    private Form cancelBetForm;
    private StringItem cancelMsg;
    private TextField cancelBetIdField;
    private TextField cancelBetPhoneField;
    private Form changePwdForm;
    private StringItem changePwdMsg;
    private TextField newPasswordField;
    private TextField userNameField;
    private Form balanceForm;
    private StringItem remainCreditItem;
    private TextField balanceMobileField;
    private StringItem balanceMsg;
    private Form helpForm;
    private StringItem help1Item;
    private StringItem help2Item;
    private Form reprintForm;
    private TextField reprintDayField;
    private StringItem reprintMsg;
    private StringItem printReprintItem;
    private Form addBetOKForm;
    private StringItem addBetOKMsg;
    private StringItem addBetOKResult;
    private TextPanel submitEx;
    private TextPanel backEx;
    private AddBetScreen betFormEx = null;
    private String blankText = "";

    //初始化会话变量
    private String sessionToken = "";
    //保存登录用户名变量
    private String lastUserName = "";
    // 保存登录密码变量
    private String lastPassword = "";
    private RemoteDevice printerDevice = null;
    private String printerName = "HC-05";
    private LocalDevice localDevice = null;
    private DiscoveryAgent discoveryAgent = null;
    private String printText = "";
    private StringItem printStatusItem = null;
    private Command printBetOKCmd;
    private Command smsBetOKCmd;
    private TextField betOKMobileField;
    private Command printBetCmd;
    private Command smsBetCmd;
    private TextField betMobileField;
    private TextField drawMobileField;
    private TextField winMobileField;
    private TextField reprintMobileField;
    private Command backItemCmd;
    private Command reBetCmd;
    private Command printResultCmd;
    private Command smsResultCmd;
    private TextField resultMobileField;
    private Form resultForm;
    private StringItem resultResultItem;
    private StringItem resultMsg;
    private Form processForm;
    private StringItem processMsg;
    private Command updateCmd;
    private Command skipUpdateCmd;
    private Form updateForm;
    private StringItem updateMsg;
    private Font bodyFont;

    /**
     * Returns an initiliazed instance of printBetOKCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandPrintBetOK() {
        if (printBetOKCmd == null) {
            printBetOKCmd = new Command("Print", "Print", Command.ITEM, 0);
        }
        return printBetOKCmd;
    }

    /**
     * Returns an initiliazed instance of smsBetOKCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandSMSBetOK() {
        if (smsBetOKCmd == null) {
            smsBetOKCmd = new Command("SMS", "SMS", Command.ITEM, 0);
        }
        return smsBetOKCmd;
    }

    /**
     * Returns an initiliazed instance of betOKMobileField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldBetOKMobile() {
        if (betOKMobileField == null) {
            betOKMobileField = new TextField(this.phoneLabel, "", 32, TextField.ANY);
            betOKMobileField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return betOKMobileField;
    }

    /**
     * Returns an initiliazed instance of printBetCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandPrintBet() {
        if (printBetCmd == null) {
            printBetCmd = new Command("Print", "Print", Command.ITEM, 0);
        }
        return printBetCmd;
    }

    /**
     * Returns an initiliazed instance of smsBetCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandSMSBet() {
        if (smsBetCmd == null) {
            smsBetCmd = new Command("SMS", "SMS", Command.ITEM, 0);
        }
        return smsBetCmd;
    }

    /**
     * Returns an initiliazed instance of betMobileField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldBetMobile() {
        if (betMobileField == null) {
            betMobileField = new TextField(this.phoneLabel, "", 32, TextField.ANY);
            betMobileField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return betMobileField;
    }

    /**
     * Returns an initiliazed instance of printDrawCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandPrintDraw() {
        if (printDrawCmd == null) {
            printDrawCmd = new Command("Print", "Print", Command.ITEM, 0);
        }
        return printDrawCmd;
    }

    /**
     * Returns an initiliazed instance of smsDrawCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandSMSDraw() {
        if (smsDrawCmd == null) {
            smsDrawCmd = new Command("SMS", "SMS", Command.ITEM, 0);
        }
        return smsDrawCmd;
    }

    /**
     * Returns an initiliazed instance of drawMobileField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldDrawMobile() {
        if (drawMobileField == null) {
            drawMobileField = new TextField(this.phoneLabel, "", 32, TextField.ANY);
            drawMobileField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return drawMobileField;
    }

    /**
     * Returns an initiliazed instance of printWinCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandPrintWin() {
        if (printWinCmd == null) {
            printWinCmd = new Command("Print", "Print", Command.ITEM, 0);
        }
        return printWinCmd;
    }

    /**
     * Returns an initiliazed instance of smsWinCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandSMSWin() {
        if (smsWinCmd == null) {
            smsWinCmd = new Command("SMS", "SMS", Command.ITEM, 0);
        }
        return smsWinCmd;
    }

    /**
     * Returns an initiliazed instance of winMobileField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldWinMobile() {
        if (winMobileField == null) {
            winMobileField = new TextField(this.phoneLabel, "", 32, TextField.ANY);
            winMobileField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return winMobileField;
    }

    /**
     * Returns an initiliazed instance of printReprintCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandPrintReprint() {
        if (printReprintCmd == null) {
            printReprintCmd = new Command("Print", "Print", Command.ITEM, 0);
        }
        return printReprintCmd;
    }

    /**
     * Returns an initiliazed instance of smsReprintCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandSMSReprint() {
        if (smsReprintCmd == null) {
            smsReprintCmd = new Command("SMS", "SMS", Command.ITEM, 0);
        }
        return smsReprintCmd;
    }

    /**
     * Returns an initiliazed instance of reprintMobileField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldReprintMobile() {
        if (reprintMobileField == null) {
            reprintMobileField = new TextField(this.phoneLabel, "", 32, TextField.ANY);
            reprintMobileField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return reprintMobileField;
    }

    /**
     * Resets the fields of the AddBetScreen to their defaults and focuses
     * the second bet field.
     */
    private void prepareBetForm() {
        betFormEx.setTitle("Add Bet");
        betFormEx.betField3.setText(blankText);
        betFormEx.betField4.setText(blankText);
        betFormEx.betField5.setText(blankText);
        betFormEx.betField6.setText(blankText);
        betFormEx.betField7.setText(blankText);
        betFormEx.betField8.setText(blankText);
        betFormEx.betField9.setText(blankText);
        betFormEx.betField10.setText(blankText);
        betFormEx.betField11.setText(blankText);
        betFormEx.betField12.setText(blankText);
        betFormEx.betField13.setText(blankText);
        betFormEx.betField14.setText(blankText);
        betFormEx.betField15.setText(blankText);
        betFormEx.betField16.setText(blankText);
        betFormEx.betField17.setText(blankText);
        betFormEx.betField18.setText(blankText);
        betFormEx.betField19.setText(blankText);
        betFormEx.betField20.setText(blankText);
        betFormEx.betField21.setText(blankText);
        betFormEx.betField22.setText(blankText);
        betFormEx.betField1.setText("D");
        betFormEx.betField2.setText("#");
        betFormEx.betField2.setFocused(true);
        betFormEx.focusField(betFormEx.betField2);
    }

    /**
     * Called when the MIDlet is started; shows the login form.
     */
    public void startMIDlet() {
        switchDisplayable(null, getLoginForm());
    }

    /**
     * Called when MIDlet is resumed.
     */
    public void resumeMIDlet() {
    }

    /**
     * Switch display to a give alert, then back to a given
     * displayable.
     *
     * @param alert       the Alert which is to be displayed
     * @param nextDisplayable the Displayable to be displayed
     *                        after the alert is dismissed
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            // Display shows the alert and moves to nextDisplayable when it is dismissed. With an
            // alert, nextDisplayable must not be null or another Alert, or setCurrent throws.
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Returns an initiliazed instance of exitCmd component.
     *
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        if (exitCmd == null) {
            exitCmd = new Command("Exit", Command.EXIT, 0);
        }
        return exitCmd;
    }

    /**
     * Returns an initiliazed instance of mainForm component.
     *
     * @return the initialized component instance
     */
    public Form getMainForm() {
        if (mainForm == null) {
            // Building the item array calls each menu getter, which assigns goBetItem and the
            // other items. That is what makes the setFont calls below safe on the first build.
            mainForm = new Form("Menu", new Item[]{getStringItemGoBet(), getStringItemGoDrawReport(), getStringItemGoWinReport(), getStringItemGoReprint(), getStringItemGoBalance(), getStringItemGoCancelBet(), getStringItemGoChangePWD(), getStringItemGoHelp()});
            mainForm.addCommand(getLogoutCommand());
            mainForm.setCommandListener(this);

            goBetItem.setFont(this.bodyFont);
            goDrawItem.setFont(this.bodyFont);
            goWinItem.setFont(this.bodyFont);
            goReprintItem.setFont(this.bodyFont);
            goBalanceItem.setFont(this.bodyFont);
            goCancelItem.setFont(this.bodyFont);
            goChangePwdItem.setFont(this.bodyFont);
            goHelpItem.setFont(this.bodyFont);
        }
        return mainForm;
    }

    /**
     * Returns an initiliazed instance of addBetForm component.
     *
     * @return the initialized component instance
     */
    public Form getAddBetForm() {
        if (addBetForm == null) {
            addBetForm = new Form("Add Bet", new Item[]{getTextFieldFirst(), getTextFieldSecond(), getTextField1(), getTextField2(), getTextField3(), getTextField4(), getTextField5(), getTextField6(), getTextField7(), getTextField8(), getTextField9(), getTextField10(), getStringItemAddBetMSG()});
            addBetForm.addCommand(getItemCommandSubmit());
            addBetForm.addCommand(getItemCommandBack());
            addBetForm.addCommand(getItemCommandReturnMenu());
            addBetForm.setCommandListener(this);
            addBetForm.setItemStateListener(this);
        }
        return addBetForm;
    }

    /**
     * Returns an initiliazed instance of loginForm component.
     *
     * @return the initialized component instance
     */
    public Form getLoginForm() {
        if (loginForm == null) {
            loginForm = new Form("Welcome", new Item[]{getTextField_LoginName(), getTextField_Password(), getStringItemLoginMSG()});
            loginForm.addCommand(getExitCommand());
            loginForm.addCommand(getLoginCommand());
            loginForm.setCommandListener(this);
        }
        // The login name is reloaded on every call, not just when the form is created. Returning
        // to login (after logout or a failed login) therefore shows the saved name and discards
        // whatever was typed.
        loginNameField.setString(JsonParser.loadLoginName());
        return loginForm;
    }

    /**
     * Returns an initiliazed instance of loginNameField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextField_LoginName() {
        if (loginNameField == null) {
            loginNameField = new TextField("LoginName:", "", 32, TextField.ANY);
            loginNameField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return loginNameField;
    }

    /**
     * Returns an initiliazed instance of passwordField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextField_Password() {
        if (passwordField == null) {
            passwordField = new TextField("Password:", "", 32, TextField.PASSWORD);
            passwordField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return passwordField;
    }

    /**
     * Returns an initiliazed instance of loginCmd component.
     *
     * @return the initialized component instance
     */
    public Command getLoginCommand() {
        if (loginCmd == null) {
            loginCmd = new Command("Login", Command.ITEM, 0);
        }
        return loginCmd;
    }

    /**
     * Returns an initiliazed instance of logoutCmd component.
     *
     * @return the initialized component instance
     */
    public Command getLogoutCommand() {
        if (logoutCmd == null) {
            logoutCmd = new Command("Logout", "Logout", Command.EXIT, 0);
        }
        return logoutCmd;
    }

    /**
     * Returns an initiliazed instance of loginMsg component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemLoginMSG() {
        if (loginMsg == null) {
            loginMsg = new StringItem("", "");
        }
        return loginMsg;
    }

    /**
     * Returns an initiliazed instance of drawReportForm component.
     *
     * @return the initialized component instance
     */
    public Form getDrawReportForm() {
        if (drawReportForm == null) {
            drawReportForm = new Form("Draw Report", new Item[]{getTextFieldDrawResultDay(), getStringItemDrawMSG()});
            drawReportForm.addCommand(getItemCommandSearchDrawResult());
            drawReportForm.addCommand(getItemCommandReturnMenu());
            drawReportForm.setCommandListener(this);
        }
        return drawReportForm;
    }

    /**
     * Returns an initiliazed instance of winReportForm component.
     *
     * @return the initialized component instance
     */
    public Form getWinReportForm() {
        if (winReportForm == null) {
            winReportForm = new Form("Win Report ", new Item[]{getTextFieldWinDay(), getStringItemWinMSG()});
            winReportForm.addCommand(getItemCommandReturnMenu());
            winReportForm.addCommand(getItemCommandSearchWin());
            winReportForm.setCommandListener(this);
        }
        return winReportForm;
    }

    /**
     * Returns an initiliazed instance of balanceForm component.
     *
     * @return the initialized component instance
     */
    public Form getBalanceForm() {
        if (balanceForm == null) {
            balanceForm = new Form("Check Balance", new Item[]{getStringItemRemainCredit(), getTextFieldBalanceMobile(), getStringItemBalanceMSG()});
            balanceForm.addCommand(getItemCommandCheckAccount());
            balanceForm.addCommand(getItemCommandBack());
            balanceForm.addCommand(getItemCommandPrintBalance());
            balanceForm.addCommand(getItemCommandSMSBalance());
            balanceForm.addCommand(getItemCommandReturnMenu());
            balanceForm.setCommandListener(this);
        }
        return balanceForm;
    }

    /**
     * Returns an initiliazed instance of changePwdForm component.
     *
     * @return the initialized component instance
     */
    public Form getChangePasswordForm() {
        if (changePwdForm == null) {
            changePwdForm = new Form("Change Password", new Item[]{getTextFieldUserName(), getTextFieldNewPassword(), getStringItemChangePWDMSG()});
            changePwdForm.addCommand(getItemCommandReturnMenu());
            changePwdForm.addCommand(getItemCommandChangePWD());
            changePwdForm.setCommandListener(this);
        }
        return changePwdForm;
    }

    /**
     * Returns an initiliazed instance of cancelBetForm component.
     *
     * @return the initialized component instance
     */
    public Form getCancelBetForm() {
        if (cancelBetForm == null) {
            cancelBetForm = new Form("Cancel Bet", new Item[]{getTextFieldCancelBetID(), getTextFieldCancelBetPhone(), getStringItemCancelBetMSG()});
            cancelBetForm.addCommand(getItemCommandReturnMenu());
            cancelBetForm.addCommand(getItemCommandCancelBet());
            cancelBetForm.setCommandListener(this);
        }
        return cancelBetForm;
    }

    /**
     * Returns an initiliazed instance of firstBetField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldFirst() {
        if (firstBetField == null) {
            firstBetField = new TextField("", "D", 100, TextField.ANY);
        }
        return firstBetField;
    }

    /**
     * Returns an initiliazed instance of betField1 component.
     *
     * @return the initialized component instance
     */
    public TextField getTextField1() {
        if (betField1 == null) {
            betField1 = new TextField("", "", 100, TextField.ANY);
        }
        return betField1;
    }

    /**
     * Returns an initiliazed instance of betField2 component.
     *
     * @return the initialized component instance
     */
    public TextField getTextField2() {
        if (betField2 == null) {
            betField2 = new TextField("", "", 100, TextField.ANY);
        }
        return betField2;
    }

    /**
     * Returns an initiliazed instance of betField4 component.
     *
     * @return the initialized component instance
     */
    public TextField getTextField4() {
        if (betField4 == null) {
            betField4 = new TextField("", "", 100, TextField.ANY);
        }
        return betField4;
    }

    /**
     * Returns an initiliazed instance of betField5 component.
     *
     * @return the initialized component instance
     */
    public TextField getTextField5() {
        if (betField5 == null) {
            betField5 = new TextField("", "", 100, TextField.ANY);
        }
        return betField5;
    }

    /**
     * Returns an initiliazed instance of betField6 component.
     *
     * @return the initialized component instance
     */
    public TextField getTextField6() {
        if (betField6 == null) {
            betField6 = new TextField("", "", 100, TextField.ANY);
        }
        return betField6;
    }

    /**
     * Returns an initiliazed instance of betField7 component.
     *
     * @return the initialized component instance
     */
    public TextField getTextField7() {
        if (betField7 == null) {
            betField7 = new TextField("", "", 100, TextField.ANY);
        }
        return betField7;
    }

    /**
     * Returns an initiliazed instance of betField8 component.
     *
     * @return the initialized component instance
     */
    public TextField getTextField8() {
        if (betField8 == null) {
            betField8 = new TextField("", "", 100, TextField.ANY);
        }
        return betField8;
    }

    /**
     * Returns an initiliazed instance of betField9 component.
     *
     * @return the initialized component instance
     */
    public TextField getTextField9() {
        if (betField9 == null) {
            betField9 = new TextField("", "", 100, TextField.ANY);
        }
        return betField9;
    }

    /**
     * Returns an initiliazed instance of betField10 component.
     *
     * @return the initialized component instance
     */
    public TextField getTextField10() {
        if (betField10 == null) {
            betField10 = new TextField("", "", 100, TextField.ANY);
        }
        return betField10;
    }

    /**
     * Returns an initiliazed instance of secondBetField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldSecond() {
        if (secondBetField == null) {
            secondBetField = new TextField("", "#", 100, TextField.ANY);
        }
        return secondBetField;
    }

    /**
     * Returns an initiliazed instance of submitCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandSubmit() {
        if (submitCmd == null) {
            submitCmd = new Command("Submit", Command.ITEM, 0);
        }
        return submitCmd;
    }

    /**
     * Returns an initiliazed instance of backCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandReturnMenu() {
        if (backCmd == null) {
            backCmd = new Command("Back", "Back", Command.BACK, 0);
        }
        return backCmd;
    }

    /**
     * Returns an initiliazed instance of searchDrawCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandSearchDrawResult() {
        if (searchDrawCmd == null) {
            searchDrawCmd = new Command("Submit", "Submit", Command.ITEM, 0);
        }
        return searchDrawCmd;
    }

    /**
     * Returns an initiliazed instance of goBetItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemGoBet() {
        if (goBetItem == null) {
            // Menu labels are padded to menuLabelWidth (15) characters through JsonParser.padRight,
            // so the buttons line up. The trailing spaces added after padding differ from entry to
            // entry.
            goBetItem = new StringItem("", JsonParser.padRight("4D投注 Bet", this.menuLabelWidth) + "  ", Item.BUTTON);
            goBetItem.addCommand(getItemCommandGoBet());
            goBetItem.setItemCommandListener(this);
            goBetItem.setDefaultCommand(getItemCommandGoBet());
            goBetItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return goBetItem;
    }

    /**
     * Returns an initiliazed instance of goBetCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandGoBet() {
        if (goBetCmd == null) {
            goBetCmd = new Command("Select", "Select", Command.ITEM, 0);
        }
        return goBetCmd;
    }

    /**
     * Returns an initiliazed instance of selectDrawCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandGoDrawResult() {
        if (selectDrawCmd == null) {
            selectDrawCmd = new Command("Select", "Select", Command.ITEM, 0);
        }
        return selectDrawCmd;
    }

    /**
     * Returns an initiliazed instance of goDrawItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemGoDrawReport() {
        if (goDrawItem == null) {
            goDrawItem = new StringItem("", JsonParser.padRight("4D成绩 Result", this.menuLabelWidth) + "  ", Item.BUTTON);
            goDrawItem.addCommand(getItemCommandGoDrawResult());
            goDrawItem.setItemCommandListener(this);
            goDrawItem.setDefaultCommand(getItemCommandGoDrawResult());
            goDrawItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return goDrawItem;
    }

    /**
     * Returns an initiliazed instance of goReprintItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemGoReprint() {
        if (goReprintItem == null) {
            goReprintItem = new StringItem("", JsonParser.padRight("查单 Reprint", this.menuLabelWidth) + "  ", Item.BUTTON);
            goReprintItem.addCommand(getItemCommandGoReprint());
            goReprintItem.setItemCommandListener(this);
            goReprintItem.setDefaultCommand(getItemCommandGoReprint());
            goReprintItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return goReprintItem;
    }

    /**
     * Returns an initiliazed instance of goBalanceItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemGoBalance() {
        if (goBalanceItem == null) {
            goBalanceItem = new StringItem("", JsonParser.padRight("结余 Balance", this.menuLabelWidth) + "  ", Item.BUTTON);
            goBalanceItem.addCommand(getItemCommandGoBalance());
            goBalanceItem.setItemCommandListener(this);
            goBalanceItem.setDefaultCommand(getItemCommandGoBalance());
            goBalanceItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return goBalanceItem;
    }

    /**
     * Returns an initiliazed instance of goCancelItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemGoCancelBet() {
        if (goCancelItem == null) {
            goCancelItem = new StringItem("", JsonParser.padRight("取消投注Cancel", this.menuLabelWidth), Item.BUTTON);
            goCancelItem.addCommand(getItemCommandGoCancelBet());
            goCancelItem.setItemCommandListener(this);
            goCancelItem.setDefaultCommand(getItemCommandGoCancelBet());
            goCancelItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return goCancelItem;
    }

    /**
     * Returns an initiliazed instance of goChangePwdItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemGoChangePWD() {
        if (goChangePwdItem == null) {
            goChangePwdItem = new StringItem("", JsonParser.padRight("修改密码pwd", this.menuLabelWidth), Item.BUTTON);
            goChangePwdItem.addCommand(getItemCommandGoChangePWD());
            goChangePwdItem.setItemCommandListener(this);
            goChangePwdItem.setDefaultCommand(getItemCommandGoChangePWD());
            goChangePwdItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return goChangePwdItem;
    }

    /**
     * Returns an initiliazed instance of goReprintCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandGoReprint() {
        if (goReprintCmd == null) {
            goReprintCmd = new Command("Select", "Select", Command.ITEM, 0);
        }
        return goReprintCmd;
    }

    /**
     * Returns an initiliazed instance of goBalanceCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandGoBalance() {
        if (goBalanceCmd == null) {
            goBalanceCmd = new Command("Select", "Select", Command.ITEM, 0);
        }
        return goBalanceCmd;
    }

    /**
     * Returns an initiliazed instance of goCancelBetCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandGoCancelBet() {
        if (goCancelBetCmd == null) {
            goCancelBetCmd = new Command("Select", "Select", Command.ITEM, 0);
        }
        return goCancelBetCmd;
    }

    /**
     * Returns an initiliazed instance of goChangePwdCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandGoChangePWD() {
        if (goChangePwdCmd == null) {
            goChangePwdCmd = new Command("Select", "Select", Command.ITEM, 0);
        }
        return goChangePwdCmd;
    }

    /**
     * Returns an initiliazed instance of searchWinCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandSearchWin() {
        if (searchWinCmd == null) {
            searchWinCmd = new Command("Submit", "Submit", Command.ITEM, 0);
        }
        return searchWinCmd;
    }

    /**
     * Returns an initiliazed instance of backItemCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandBack() {
        if (backItemCmd == null) {
            backItemCmd = new Command("Back", "Back", Command.ITEM, 0);
        }
        return backItemCmd;
    }

    /**
     * Returns an initiliazed instance of checkAccountCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandCheckAccount() {
        if (checkAccountCmd == null) {
            checkAccountCmd = new Command("Check", "Check", Command.ITEM, 0);
        }
        return checkAccountCmd;
    }

    /**
     * Returns an initiliazed instance of changePwdSubmitCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandChangePWD() {
        if (changePwdSubmitCmd == null) {
            changePwdSubmitCmd = new Command("Submit", "Submit", Command.ITEM, 0);
        }
        return changePwdSubmitCmd;
    }

    /**
     * Returns an initiliazed instance of cancelBetSubmitCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandCancelBet() {
        if (cancelBetSubmitCmd == null) {
            cancelBetSubmitCmd = new Command("Submit", "Submit", Command.ITEM, 0);
        }
        return cancelBetSubmitCmd;
    }

    /**
     * Returns an initiliazed instance of drawDayField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldDrawResultDay() {
        if (drawDayField == null) {
            drawDayField = new TextField("Search Bet List:", "D", 32, TextField.ANY);
        }
        return drawDayField;
    }

    /**
     * Returns an initiliazed instance of drawMsg component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemDrawMSG() {
        if (drawMsg == null) {
            drawMsg = new StringItem("", "");
            drawMsg.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return drawMsg;
    }

    /**
     * Returns an initiliazed instance of winDayField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldWinDay() {
        if (winDayField == null) {
            winDayField = new TextField("Search Bet List:", "D", 32, TextField.ANY);
            winDayField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return winDayField;
    }

    /**
     * Returns an initiliazed instance of winMsg component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemWinMSG() {
        if (winMsg == null) {
            winMsg = new StringItem("", "");
            winMsg.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return winMsg;
    }

    /**
     * Returns an initiliazed instance of remainCreditItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemRemainCredit() {
        if (remainCreditItem == null) {
            remainCreditItem = new StringItem("Balance:", "");

            remainCreditItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER);
        }
        return remainCreditItem;
    }

    /**
     * Returns an initiliazed instance of userNameField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldUserName() {
        if (userNameField == null) {
            userNameField = new TextField("User Name:", "", 32, TextField.ANY);
        }
        return userNameField;
    }

    /**
     * Returns an initiliazed instance of newPasswordField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldNewPassword() {
        if (newPasswordField == null) {
            newPasswordField = new TextField("New Password:", "", 32, TextField.ANY);
        }
        return newPasswordField;
    }

    /**
     * Returns an initiliazed instance of changePwdMsg component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemChangePWDMSG() {
        if (changePwdMsg == null) {
            changePwdMsg = new StringItem("", "");
        }
        return changePwdMsg;
    }

    /**
     * Returns an initiliazed instance of cancelBetIdField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldCancelBetID() {
        if (cancelBetIdField == null) {
            cancelBetIdField = new TextField("订单号BetNo:", "", 32, TextField.ANY);
        }
        return cancelBetIdField;
    }

    /**
     * Returns an initiliazed instance of cancelMsg component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemCancelBetMSG() {
        if (cancelMsg == null) {
            cancelMsg = new StringItem("", "");
            cancelMsg.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return cancelMsg;
    }

    /**
     * Returns an initiliazed instance of addBetMsg component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemAddBetMSG() {
        if (addBetMsg == null) {
            addBetMsg = new StringItem("", "");
            addBetMsg.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return addBetMsg;
    }

    /**
     * Returns an initiliazed instance of goWinItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemGoWinReport() {
        if (goWinItem == null) {
            goWinItem = new StringItem("", JsonParser.padRight("中奖 Report", this.menuLabelWidth) + "  ", Item.BUTTON);
            goWinItem.addCommand(getItemCommandGoReport());
            goWinItem.setDefaultCommand(getItemCommandGoReport());
            goWinItem.setItemCommandListener(this);
            goWinItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return goWinItem;
    }

    /**
     * Returns an initiliazed instance of goHelpItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemGoHelp() {
        if (goHelpItem == null) {
            goHelpItem = new StringItem("", JsonParser.padRight("帮助 Help", this.menuLabelWidth) + "   ", Item.BUTTON);
            goHelpItem.addCommand(getItemCommandGoHelp());
            goHelpItem.setDefaultCommand(getItemCommandGoHelp());
            goHelpItem.setItemCommandListener(this);
            goHelpItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return goHelpItem;
    }

    /**
     * Returns an initiliazed instance of goReportCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandGoReport() {
        if (goReportCmd == null) {
            goReportCmd = new Command("Select", "Select", Command.ITEM, 0);
        }
        return goReportCmd;
    }

    /**
     * Returns an initiliazed instance of reprintForm component.
     *
     * @return the initialized component instance
     */
    public Form getReprintForm() {
        if (reprintForm == null) {
            reprintForm = new Form("查单 Reprint", new Item[]{getTextFieldReprintDay(), getStringItemReprintMSG()});
            reprintForm.addCommand(getItemCommandReprintSearch());
            reprintForm.addCommand(getItemCommandReturnMenu());
            reprintForm.setCommandListener(this);
        }
        return reprintForm;
    }

    /**
     * Returns an initiliazed instance of reprintDayField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldReprintDay() {
        if (reprintDayField == null) {
            reprintDayField = new TextField("Reprint:", "D", 32, TextField.ANY);
        }
        return reprintDayField;
    }

    /**
     * Returns an initiliazed instance of reprintMsg component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemReprintMSG() {
        if (reprintMsg == null) {
            reprintMsg = new StringItem("", "");
        }
        return reprintMsg;
    }

    /**
     * Returns an initiliazed instance of reprintSearchCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandReprintSearch() {
        if (reprintSearchCmd == null) {
            reprintSearchCmd = new Command("Submit", "Submit", Command.ITEM, 0);
        }
        return reprintSearchCmd;
    }

    /**
     * Returns an initiliazed instance of helpForm component.
     *
     * @return the initialized component instance
     */
    public Form getHelpForm() {
        if (helpForm == null) {
            helpForm = new Form("help form", new Item[]{getStringItemHelp1(), getStringItemHelp2()});
            helpForm.addCommand(getItemCommandReturnMenu());
            helpForm.setCommandListener(this);
        }
        return helpForm;
    }

    /**
     * Returns an initiliazed instance of goHelpCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandGoHelp() {
        if (goHelpCmd == null) {
            goHelpCmd = new Command("Select", "Select", Command.ITEM, 0);
        }
        return goHelpCmd;
    }

    /**
     * Returns an initiliazed instance of printBalanceCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandPrintBalance() {
        if (printBalanceCmd == null) {
            printBalanceCmd = new Command("Print", "Print", Command.ITEM, 0);
        }
        return printBalanceCmd;
    }

    /**
     * Returns an initiliazed instance of smsBalanceCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandSMSBalance() {
        if (smsBalanceCmd == null) {
            smsBalanceCmd = new Command("SMS", Command.ITEM, 0);
        }
        return smsBalanceCmd;
    }

    /**
     * Returns an initiliazed instance of balanceMobileField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldBalanceMobile() {
        if (balanceMobileField == null) {
            balanceMobileField = new TextField(this.phoneLabel, "", 32, TextField.ANY);
            balanceMobileField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return balanceMobileField;
    }

    /**
     * Returns an initiliazed instance of balanceMsg component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemBalanceMSG() {
        if (balanceMsg == null) {
            balanceMsg = new StringItem("", "");
            balanceMsg.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return balanceMsg;
    }

    /**
     * Returns an initiliazed instance of printWinItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemPrintWin() {
        if (printWinItem == null) {
            printWinItem = new StringItem("", "PrintReport");
            printWinItem.addCommand(getItemCommandPrintWin());
            printWinItem.setItemCommandListener(this);
        }
        return printWinItem;
    }

    /**
     * Returns an initiliazed instance of cancelBetPhoneField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldCancelBetPhone() {
        if (cancelBetPhoneField == null) {
            cancelBetPhoneField = new TextField("手机号Phone:", "", 32, TextField.ANY);
            cancelBetPhoneField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return cancelBetPhoneField;
    }

    /**
     * Returns an initiliazed instance of printReprintItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemPrintReprint() {
        if (printReprintItem == null) {
            printReprintItem = new StringItem("", "Print Reprint");
            printReprintItem.addCommand(getItemCommandPrintReprint());
            printReprintItem.setItemCommandListener(this);
            printReprintItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return printReprintItem;
    }

    /**
     * Returns an initiliazed instance of help1Item component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemHelp1() {
        if (help1Item == null) {
            help1Item = new StringItem("Phone Soft Download:", "http://www.vendor.example/mobile/client.jar");

            help1Item.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return help1Item;
    }

    /**
     * Returns an initiliazed instance of help2Item component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemHelp2() {
        if (help2Item == null) {
            help2Item = new StringItem("System Help", "http://www.vendor.example/support/help.aspx");

            help2Item.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return help2Item;
    }

    /**
     * Returns an initiliazed instance of reBetCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandReBet() {
        if (reBetCmd == null) {
            reBetCmd = new Command("ReBet", "ReBet", Command.ITEM, 0);
        }
        return reBetCmd;
    }

    /**
     * Returns an initiliazed instance of addBetOKForm component.
     *
     * @return the initialized component instance
     */
    public Form getAddBetOKForm() {
        if (addBetOKForm == null) {
            addBetOKForm = new Form("", new Item[]{getStringItemAddBetOKResult(), getStringItemAddBetOKMSG(), getTextFieldBetOKMobile()});
            addBetOKForm.addCommand(getItemCommandReturnMenu());
            addBetOKForm.addCommand(getItemCommandReBet());
            addBetOKForm.addCommand(getItemCommandPrintBetOK());
            addBetOKForm.addCommand(getItemCommandSMSBetOK());
            addBetOKForm.setCommandListener(this);
        }
        return addBetOKForm;
    }

    /**
     * Returns an initiliazed instance of printResultCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandPrintResult() {
        if (printResultCmd == null) {
            printResultCmd = new Command("Print", "Print", Command.ITEM, 0);
        }
        return printResultCmd;
    }

    /**
     * Returns an initiliazed instance of smsResultCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandSMSResult() {
        if (smsResultCmd == null) {
            smsResultCmd = new Command("SMS", "SMS", Command.ITEM, 0);
        }
        return smsResultCmd;
    }

    /**
     * Returns an initiliazed instance of resultMobileField component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldResultMobile() {
        if (resultMobileField == null) {
            resultMobileField = new TextField(this.phoneLabel, "", 32, TextField.ANY);
            resultMobileField.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return resultMobileField;
    }

    /**
     * Returns an initiliazed instance of resultResultItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemResultResult() {
        if (resultResultItem == null) {
            resultResultItem = new StringItem("", "");
            resultResultItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return resultResultItem;
    }

    /**
     * Returns an initiliazed instance of resultMsg component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemResultMSG() {
        if (resultMsg == null) {
            resultMsg = new StringItem("", "");
            resultMsg.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return resultMsg;
    }

    /**
     * Returns an initiliazed instance of resultForm component.
     *
     * @return the initialized component instance
     */
    public Form getResultForm() {
        if (resultForm == null) {
            resultForm = new Form("", new Item[]{getStringItemResultMSG(), getStringItemResultResult(), getTextFieldResultMobile()});
            resultForm.addCommand(getItemCommandReturnMenu());
            resultForm.addCommand(getItemCommandPrintResult());
            resultForm.addCommand(getItemCommandSMSResult());
            resultForm.setCommandListener(this);
        }
        return resultForm;
    }

    /**
     * Returns the shared "processing" form shown while a request runs.
     *
     * @param title not used
     * @return the initialized component instance
     */
    public Form getProcessForm(String title) {
        if (processForm == null) {
            // The "\n" items above and below the message only add blank space around it.
            processForm = new Form("", new Item[]{new StringItem("\n", "\n"), getStringItemProcessMSG(), new StringItem("\n", "\n")});
            processForm.setCommandListener(this);
            getStringItemProcessMSG().setFont(bodyFont);
        }
        return processForm;
    }

    /**
     * Returns an initiliazed instance of processMsg component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemProcessMSG() {
        if (processMsg == null) {
            processMsg = new StringItem("", "Processing...", Item.BUTTON);
            processMsg.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        // The font is applied on every call, not only when the item is created, so the item picks
        // up whatever bodyFont holds at that moment.
        processMsg.setFont(bodyFont);
        return processMsg;
    }

    /**
     * Returns an initiliazed instance of updateCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandUpdate() {
        if (updateCmd == null) {
            updateCmd = new Command("Update", "Update", Command.ITEM, 0);
        }
        return updateCmd;
    }

    /**
     * Returns an initiliazed instance of skipUpdateCmd component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommandUnupdate() {
        if (skipUpdateCmd == null) {
            skipUpdateCmd = new Command("Skip", "Skip", Command.ITEM, 0);
        }
        return skipUpdateCmd;
    }

    /**
     * Returns an initiliazed instance of updateMsg component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemUpdateMSG() {
        if (updateMsg == null) {
            updateMsg = new StringItem("", "是否升级？", Item.BUTTON);
            updateMsg.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        updateMsg.setFont(bodyFont);
        return updateMsg;
    }

    /**
     * Returns an initiliazed instance of updateForm component.
     *
     * @return the initialized component instance
     */
    public Form getUpdateForm() {
        if (updateForm == null) {
            updateForm = new Form("", new Item[]{new StringItem("", ""), getStringItemUpdateMSG(), new StringItem("", "")});
            updateForm.addCommand(getItemCommandUpdate());
            updateForm.addCommand(getItemCommandUnupdate());

            updateForm.setCommandListener(this);
        }
        return updateForm;
    }

    /**
     * Returns an initiliazed instance of addBetOKMsg component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemAddBetOKMSG() {
        if (addBetOKMsg == null) {
            addBetOKMsg = new StringItem("", "");
            addBetOKMsg.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return addBetOKMsg;
    }

    /**
     * Returns an initiliazed instance of addBetOKResult component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemAddBetOKResult() {
        if (addBetOKResult == null) {
            addBetOKResult = new StringItem("", "");
            addBetOKResult.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return addBetOKResult;
    }

    /**
     * Returns an initiliazed instance of printDrawItem component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemPrintDraw() {
        if (printDrawItem == null) {
            printDrawItem = new StringItem("", "Print Report");
            printDrawItem.addCommand(getItemCommandPrintDraw());
            printDrawItem.setItemCommandListener(this);
            printDrawItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_VCENTER
                    | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER
                    | Item.LAYOUT_2);
        }
        return printDrawItem;
    }

    /**
     * Returns an initiliazed instance of betField3 component.
     *
     * @return the initialized component instance
     */
    public TextField getTextField3() {
        if (betField3 == null) {
            betField3 = new TextField("", "", 32, TextField.ANY);
        }
        return betField3;
    }

    /**
     * Returns a display instance.
     *
     * @return the display instance.
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        // Setting the current displayable to null asks the device to move the MIDlet to the
        // background before it is destroyed.
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }

    public void startApp() {
        // bodyFont must exist before any menu item is built, because getMainForm applies it. It is
        // therefore set here before startMIDlet can show any form.
        bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

        // ApiWorker delivers every asynchronous result to this callback. It is registered before
        // any request can start, and again on every startApp.
        ApiWorker.callback = this;
        // startApp runs again after pauseApp. The flag makes AppInit.init and the login form run
        // only on the first start, not on resume.
        if (resumeFlag) {
            resumeMIDlet();
        } else {
            AppInit.init(this);
            startMIDlet();
        }

        // The flag is cleared here so a later startApp without a pause would initialise again. It
        // is set only by pauseApp.
        resumeFlag = false;
    }

    public void pauseApp() {
        resumeFlag = true;
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Reformats the bet input fields of the add-bet form as they are edited.
     *
     * @param item the Item whose state changed
     */
    public void itemStateChanged(Item item) {
        try {
            TextField field = (TextField) item;
            // The cast is unchecked: a state change from any Item that is not a TextField throws
            // ClassCastException, which the catch below prints and then ignores. Each reformat
            // uses setString, and under MIDP a change the application makes itself does not fire
            // itemStateChanged again, so this does not recurse.
            if (field.equals(this.betField1) || field.equals(this.betField2) || field.equals(this.betField3) || field.equals(this.betField4) || field.equals(this.betField5)
                    || field.equals(this.betField6) || field.equals(this.betField7) || field.equals(this.betField8) || field.equals(this.betField9) || field.equals(this.betField10)) {
                // setString throws IllegalArgumentException if the formatted text is longer than
                // the field's maximum size (100, or 32 for betField3). The catch below then leaves
                // the text as the user typed it.
                field.setString(JsonParser.formatBet(field.getString()));
            }
            //默认D
            if (field.equals(this.firstBetField)) {
                String sValue = field.getString();
                // The first character is always dropped and replaced with "D", whatever it was.
                // "D1234" becomes "D" + formatBet("1234"), and "X1234" also becomes "D" +
                // formatBet("1234"). A value of length 0 or 1, such as "" or "D", is left
                // untouched.
                if (sValue.length() > 1) {
                    sValue = sValue.substring(1);
                    field.setString("D" + JsonParser.formatBet(sValue));
                }
            }
            //默认#
            if (field.equals(this.secondBetField)) {
                String sValue = field.getString();
                // This is the same rule as the first field, with "#" as the forced prefix. "#56"
                // becomes "#" + formatBet("56").
                if (sValue.length() > 1) {
                    sValue = sValue.substring(1);
                    field.setString("#" + JsonParser.formatBet(sValue));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is called once for each device the inquiry finds. Only a device whose friendly name
     * equals printerName is printed to; every other device is ignored.
     */
    public void deviceDiscovered(RemoteDevice remoteDevice, DeviceClass deviceClass) {
        try {
            // With false, the stack may return a cached name instead of asking the remote device.
            // A null name makes equals throw, and the catch below then reports the exception.
            String name = remoteDevice.getFriendlyName(false);
            if (name.equals(this.printerName)) {
                printStatusItem.setLabel("Print start!\n");
                remoteDevice.getBluetoothAddress();
                printerDevice = remoteDevice;
                // Stopping the inquiry first prevents further deviceDiscovered calls, and so a
                // second print, while this device is being written to.
                discoveryAgent.cancelInquiry(this);

                // Two blank lines are appended, then a carriage return. After that the output
                // stream, the input stream and the connection are closed in that order, so each
                // print opens its own connection; on a failure the catch closes them.
                if (BluetoothSerial.connect(remoteDevice) != 0) {
                    throw new IOException("Connect failed");
                }
                if (!BluetoothSerial.sendString(printText + "\n\n")) {
                    throw new IOException("Send failed");
                }
                BluetoothSerial.sendCarriageReturn(4);
                BluetoothSerial.outputStream.close();
                BluetoothSerial.inputStream.close();
                BluetoothSerial.connection.close();
                printStatusItem.setLabel("Print finished!\n");
            }

        } catch (Exception e) {

            // On failure the message goes into the item's text, while progress messages elsewhere
            // go into its label.
            printStatusItem.setText(e.getMessage());
            e.printStackTrace();
            BluetoothSerial.close();
        }
    }

    public void servicesDiscovered(int transID, ServiceRecord[] records) {
    }

    public void serviceSearchCompleted(int transID, int respCode) {
    }

    public void inquiryCompleted(int discType) {
    }

    /**
     * Printing is asynchronous. This method only stores the text and the status item and starts a
     * Bluetooth inquiry. The actual send happens later in deviceDiscovered, which reads printText
     * and printStatusItem, so a second call before the first print finishes overwrites both.
     */
    public void BTPrintText(String text, StringItem statusItem) {
        printText = text;
        printStatusItem = statusItem;
        // printerDevice is cleared on every call, so every print goes through a fresh inquiry
        // rather than reusing the device found last time.
        printerDevice = null;

        try {

            if (printerDevice != null) {
                printStatusItem.setLabel("Print start!\n");
                BluetoothSerial.sendString(printText + "\n\n");
                BluetoothSerial.sendCarriageReturn(4);
                printStatusItem.setLabel("Print finish!\n");
            } else {
                printStatusItem.setLabel("Start-BTPrintText\n");
                // localDevice and discoveryAgent are fetched once and kept for the life of the
                // MIDlet. Later calls reuse them.
                if (localDevice == null) {
                    printStatusItem.setLabel("Start-getLocalDevice\n");
                    localDevice = LocalDevice.getLocalDevice();
                    printStatusItem.setLabel("End-getLocalDevice\n");
                }

                if (discoveryAgent == null) {
                    printStatusItem.setLabel("Start-getDiscoveryAgent\n");
                    discoveryAgent = localDevice.getDiscoveryAgent();
                    printStatusItem.setLabel("End-getDiscoveryAgent\n");
                }
                printStatusItem.setLabel("Start-startInquiry\n");
                // GIAC is the general inquiry access code, so any discoverable device in range is
                // reported to deviceDiscovered on this listener.
                discoveryAgent.startInquiry(DiscoveryAgent.GIAC, this);
                printStatusItem.setLabel("End-startInquiry\n");
                printStatusItem.setLabel("End-BTPrintText\n");
                // Each setLabel replaces the previous one, so once this method returns, only
                // "Printing..." is visible. If the inquiry finishes without a device named
                // printerName, inquiryCompleted does nothing and the label stays at "Printing...".
                printStatusItem.setLabel("Printing...\n");

            }

        } catch (Exception e) {
            // Any failure in getting the local device or starting the inquiry is shown as the
            // exception message in the status label.
            printStatusItem.setLabel(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * AddBetScreen is not an LCDUI Displayable. Its Submit and Back buttons are TextPanels
     * reported through actionPerformed, not through commandAction.
     */
    public AddBetScreen getAddBetFormEx() {
        if (betFormEx == null) {
            betFormEx = new AddBetScreen();
            betFormEx.addItemCommand(getItemCommandSubmitEx());
            betFormEx.addItemCommand(getItemCommandReturnMenuEx());
            betFormEx.setListener(this);
        }
        return betFormEx;
    }

    public TextPanel getItemCommandSubmitEx() {
        if (submitEx == null) {
            submitEx = new TextPanel("Submit");
        }
        return submitEx;
    }

    public TextPanel getItemCommandReturnMenuEx() {
        if (backEx == null) {
            backEx = new TextPanel("Back");
        }
        return backEx;
    }

    private void startApiAddTransaction() {
        betFormEx.setTitle("");
        // betField3 through betField22 map, in order, to betNo[0] through betNo[19]. betField1 and
        // betField2 (the "D" and "#" prefix fields) are passed separately as the first two
        // arguments.
        String[] betNo = new String[20];
        betNo[0] = betFormEx.betField3.getText().trim();
        betNo[1] = betFormEx.betField4.getText().trim();
        betNo[2] = betFormEx.betField5.getText().trim();
        betNo[3] = betFormEx.betField6.getText().trim();
        betNo[4] = betFormEx.betField7.getText().trim();
        betNo[5] = betFormEx.betField8.getText().trim();
        betNo[6] = betFormEx.betField9.getText().trim();
        betNo[7] = betFormEx.betField10.getText().trim();
        betNo[8] = betFormEx.betField11.getText().trim();
        betNo[9] = betFormEx.betField12.getText().trim();
        betNo[10] = betFormEx.betField13.getText().trim();
        betNo[11] = betFormEx.betField14.getText().trim();
        betNo[12] = betFormEx.betField15.getText().trim();
        betNo[13] = betFormEx.betField16.getText().trim();
        betNo[14] = betFormEx.betField17.getText().trim();
        betNo[15] = betFormEx.betField18.getText().trim();
        betNo[16] = betFormEx.betField19.getText().trim();
        betNo[17] = betFormEx.betField20.getText().trim();
        betNo[18] = betFormEx.betField21.getText().trim();
        betNo[19] = betFormEx.betField22.getText().trim();
        // This request does not return a result here. The outcome arrives later through
        // DoCallBackAction with action 4, which either shows the bet screen again or the success
        // form.
        //显示处理界面
        switchDisplayable(null, getProcessForm("处理中 Processing..."));
        ApiWorker.startAddTransaction(sessionToken, betFormEx.betField1.getText().trim(), betFormEx.betField2.getText().trim(),
                betNo, "");
    }

    public void commandAction(Command command, Displayable displayable) {
        // Commands such as backCmd and backItemCmd are shared by many forms, so the displayable
        // decides which screen's branch handles them. Each displayable matches at most one of the
        // checks below, so only one branch acts, even though the chains are split into separate if
        // blocks.
        if (displayable == this.resultForm) {
            if (command == backCmd || command == backItemCmd) {
                switchDisplayable(null, getMainForm());
            } else if (command == printResultCmd) {
                this.BTPrintText(this.resultResultItem.getText(), this.resultMsg);
            } else if (command == smsResultCmd) {
                SmsSender smsSender = new SmsSender();
                smsSender.send(this.resultMobileField.getString(), this.resultResultItem.getText(), this.resultMsg);
            }
        } else if (displayable == this.addBetOKForm) {
            if (command == backCmd || command == backItemCmd) {
                switchDisplayable(null, getMainForm());
            } else if (command == printBetOKCmd) {
                this.BTPrintText(this.addBetOKMsg.getText(), this.addBetOKResult);
            } else if (command == smsBetOKCmd) {
                SmsSender smsSender = new SmsSender();
                smsSender.send(this.betOKMobileField.getString(), this.addBetOKMsg.getText(), this.addBetOKResult);
            } else if (command == reBetCmd) {
                getAddBetFormEx().show();
                prepareBetForm();
            }
        } else if (displayable == this.addBetForm) {
            if (command == backCmd || command == backItemCmd) {
                switchDisplayable(null, getMainForm());
            } else if (command == submitCmd) {
                //显示处理界面
                switchDisplayable(null, getProcessForm("处理中 Processing..."));
                String[] betNo = new String[10];
                betNo[0] = betField1.getString().trim();
                betNo[1] = betField2.getString().trim();
                betNo[2] = betField3.getString().trim();
                betNo[3] = betField4.getString().trim();
                betNo[4] = betField5.getString().trim();
                betNo[5] = betField6.getString().trim();
                betNo[6] = betField7.getString().trim();
                betNo[7] = betField8.getString().trim();
                betNo[8] = betField9.getString().trim();
                betNo[9] = betField10.getString().trim();
                // Unlike the AddBetScreen path, this call returns its result directly. The
                // processing form set just above is replaced by one of the two forms below,
                // depending on that result.
                String betResult = ApiWorker.addTransaction(this.sessionToken, this.firstBetField.getString().trim(), this.secondBetField.getString().trim(),
                        betNo, "");
                // Failure means an empty result or one that starts with "Error". Any other text
                // counts as success and is shown to the user.
                if ("".equals(betResult) || betResult.indexOf("Error") == 0) {
                    switchDisplayable(null, getAddBetForm());
                    addBetMsg.setLabel("");
                    addBetMsg.setText("Add Bet Fail!");
                    addBetForm.setTitle("Add Bet Fail!");
                } else {
                    addBetMsg.setLabel("");
                    addBetMsg.setText("Add Bet Success!");
                    betField1.setString(this.blankText);
                    betField2.setString(this.blankText);
                    betField3.setString(this.blankText);
                    betField4.setString(this.blankText);
                    betField5.setString(this.blankText);
                    betField6.setString(this.blankText);
                    betField7.setString(this.blankText);
                    betField8.setString(this.blankText);
                    betField9.setString(this.blankText);
                    betField10.setString(this.blankText);
                    firstBetField.setString("D");
                    secondBetField.setString("#");
                    switchDisplayable(null, getAddBetOKForm());
                    addBetOKResult.setLabel("Add Bet Success!");
                    // The result uses "*" as a line separator. For example, "No:123*Amt:5" is
                    // displayed as two lines.
                    addBetOKMsg.setText(JsonParser.replaceAll(betResult, "*", "\n"));

                }
            }
        }
        if (displayable == this.balanceForm) {
            if (command == this.checkAccountCmd) {
                //显示处理界面
                switchDisplayable(null, getProcessForm("处理中 Processing..."));
                ApiWorker.startBalance(this.sessionToken);
            } else if (command == printBalanceCmd) {
                this.BTPrintText(this.remainCreditItem.getText(), this.balanceMsg);
            } else if (command == smsBalanceCmd) {
                SmsSender smsSender = new SmsSender();
                smsSender.send(this.balanceMobileField.getString(), this.remainCreditItem.getText(), this.balanceMsg);
            } else if (command == backCmd || command == backItemCmd) {
                switchDisplayable(null, getMainForm());
            }
        }
        if (displayable == this.cancelBetForm) {
            if (command == this.cancelBetSubmitCmd) {
                switchDisplayable(null, getProcessForm("处理中 Processing..."));
                ApiWorker.startCancelBet(this.sessionToken, this.cancelBetIdField.getString().trim());
            } else if (command == backCmd || command == backItemCmd) {
                switchDisplayable(null, getMainForm());
            }
        }
        if (displayable == this.changePwdForm) {
            if (command == this.changePwdSubmitCmd) {
                switchDisplayable(null, getProcessForm("处理中 Processing..."));
                // The old password sent is lastPassword, captured at login and updated only by a
                // successful change in DoCallBackAction case 2. It is not read from any field on
                // this form.
                ApiWorker.startChangePassword(this.sessionToken, this.lastPassword, this.newPasswordField.getString().trim());
            } else if (command == backCmd || command == backItemCmd) {
                switchDisplayable(null, getMainForm());
            }
        }
        if (displayable == this.drawReportForm) {
            if (command == backCmd || command == backItemCmd) {
                switchDisplayable(null, getMainForm());
            } else if (command == this.searchDrawCmd) {
                //显示处理界面
                switchDisplayable(null, getProcessForm("处理中 Processing..."));
                ApiWorker.startDrawReport(this.sessionToken, this.drawDayField.getString().trim());
            } else if (command == printDrawCmd) {
                this.BTPrintText(this.drawMsg.getText(), this.drawMsg);
            } else if (command == smsDrawCmd) {
                SmsSender smsSender = new SmsSender();
                smsSender.send(this.drawMobileField.getString(), this.drawMsg.getText(), this.drawMsg);
            }
        } else if (displayable == this.helpForm) {
            if (command == backCmd || command == backItemCmd) {
                switchDisplayable(null, getMainForm());
            }
        } else if (displayable == this.loginForm) {
            if (command == loginCmd) {
                //显示处理界面
                switchDisplayable(null, getProcessForm("处理中 Processing..."));
                ApiWorker.startSession(this.loginNameField.getString().trim(), this.passwordField.getString().trim());
            } else if (command == exitCmd) {
                exitMIDlet();
            }
        } else if (displayable == this.mainForm) {
            if (command == logoutCmd) {
                switchDisplayable(null, getLoginForm());
            }
        } else if (displayable == this.updateForm) {
            if (command == this.updateCmd) {
                try {
                    // platformRequest can throw, for example ConnectionNotFoundException. In that
                    // case the exception is printed and the MIDlet keeps running, because
                    // destroyApp and notifyDestroyed are skipped.
                    platformRequest(ApiConfig.updateUrl);
                    destroyApp(true);
                    notifyDestroyed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (command == backCmd || command == backItemCmd || command == skipUpdateCmd) {
                switchDisplayable(null, getMainForm());
            }
        } else if (displayable == this.reprintForm) {
            if (command == this.reprintSearchCmd) {
                //显示处理界面
                switchDisplayable(null, getProcessForm("处理中 Processing..."));
                ApiWorker.startReprint(this.sessionToken, this.reprintDayField.getString().trim());
            } else if (command == backCmd || command == backItemCmd) {
                switchDisplayable(null, getMainForm());
            } else if (command == printReprintCmd) {
                this.BTPrintText(this.reprintMsg.getText(), this.reprintMsg);
            } else if (command == smsReprintCmd) {
                SmsSender smsSender = new SmsSender();
                smsSender.send(this.reprintMobileField.getString(), this.reprintMsg.getText(), this.reprintMsg);
            }
        } else if (displayable == this.winReportForm) {
            if (command == backCmd || command == backItemCmd) {
                switchDisplayable(null, getMainForm());
                return;
            } else if (command == this.searchWinCmd) {
                //显示处理界面
                switchDisplayable(null, getProcessForm("处理中 Processing..."));
                ApiWorker.startWinReport(this.sessionToken, this.winDayField.getString().trim());
            } else if (command == this.printWinCmd) {
                this.BTPrintText(this.winMsg.getText(), this.winMsg);
            } else if (command == this.smsWinCmd) {
                SmsSender smsSender = new SmsSender();
                smsSender.send(this.winMobileField.getString(), this.winMsg.getText(), this.winMsg);
            }

        }

    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == backEx) {
            switchDisplayable(null, getMainForm());
        }
        if (e.getSource() == submitEx) {
            startApiAddTransaction();
        }
    }

    /**
     * This receives results from ApiWorker requests. It works because startApp registers this
     * object as ApiWorker.callback. actionNumber selects the screen to update, and result is the
     * raw response text, with an empty string treated as failure everywhere.
     */
    public void DoCallBackAction(int actionNumber, String result) {
        switch (actionNumber) {
            case 1:
                // Login fails on an empty result or one that starts with "Error". The password
                // field is cleared on both failure and success.
                if ("".equals(result) || result.indexOf("Error") == 0) {
                    switchDisplayable(null, getLoginForm());
                    this.passwordField.setString("");
                    loginMsg.setLabel("");
                    loginMsg.setText("Your LoginName or Password is error!");
                } else {
                    loginMsg.setLabel("");
                    loginMsg.setText("");
                    // The response text itself becomes the session token, which is passed to every
                    // later ApiWorker request. lastPassword is also kept because the
                    // change-password request sends it as the old password.
                    this.sessionToken = result;
                    this.lastUserName = this.loginNameField.getString().trim();
                    this.lastPassword = this.passwordField.getString().trim();
                    // The saved login name is the untrimmed field text, while lastUserName is
                    // trimmed. getLoginForm reloads this saved name every time the form is
                    // returned.
                    JsonParser.saveLoginName(this.loginNameField.getString());
                    this.passwordField.setString("");
                    //显示主菜单界面
                    switchDisplayable(null, getMainForm());
                    ApiWorker.startCheckVersion(this.sessionToken);
                }
                break;
            case 2:
                switchDisplayable(null, getChangePasswordForm());

                // lastPassword moves to the new password only when the result is non-empty and
                // contains neither "Sorry" nor "Error". Otherwise the next change still sends the
                // old one. The result text is shown in every case.
                if (!"".equals(result) && result.indexOf("Sorry") == -1 && result.indexOf("Error") == -1) {
                    this.lastPassword = this.newPasswordField.getString().trim();
                }
                changePwdMsg.setLabel("");
                changePwdMsg.setText(result);

                break;

            case 3:
                // A result that starts with "Sorry" is shown as-is on the reprint form. A result
                // that is empty or contains "Error" anywhere is shown with a "Search  Fail!"
                // prefix. Anything else goes to the result form with each "*" turned into a
                // newline.
                if (!"".equals(result) && result.indexOf("Sorry") == 0) {
                    //显示查单界面
                    switchDisplayable(null, getReprintForm());
                    reprintMsg.setLabel("");
                    reprintMsg.setText(result);
                } else if ("".equals(result) || result.indexOf("Error") != -1) {
                    //显示查单界面
                    switchDisplayable(null, getReprintForm());
                    reprintMsg.setLabel("");
                    reprintMsg.setText("Search  Fail!" + result);
                } else {
                    switchDisplayable(null, getResultForm());
                    resultResultItem.setLabel("");
                    resultResultItem.setText(JsonParser.replaceAll(result, "*", "\n"));
                }
                break;

            case 4:
                // On failure the bet screen is shown again with the response as its title, and the
                // entered bets are kept. On success, prepareBetForm clears them before the success
                // form is shown.
                if ("".equals(result) || result.indexOf("Error") != -1 || result.indexOf("Sorry") != -1) {
                    getAddBetFormEx().show();
                    this.betFormEx.setTitle(result);
                } else {
                    betFormEx.setTitle("Add Bet Success!");
                    prepareBetForm();
                    //显示下注OK的界面
                    switchDisplayable(null, getAddBetOKForm());
                    addBetOKResult.setLabel("Add Bet Success!");
                    addBetOKMsg.setText(JsonParser.replaceAll(result, "*", "\n"));
                }
                break;
            case 5:
                switchDisplayable(null, getCancelBetForm());
                // Any non-empty response, including an error text, is shown as-is. Only an empty
                // response produces "Cancel Bet Fail!".
                if (!"".equals(result)) {
                    cancelMsg.setLabel("");
                    cancelMsg.setText(result);
                } else {
                    cancelMsg.setLabel("");
                    cancelMsg.setText("Cancel Bet Fail!");
                }
                break;
            case 6:
                switchDisplayable(null, getBalanceForm());
                // Here "Error" anywhere in the response marks failure. In cases 7 and 8, only an
                // "Error" prefix does.
                if ("".equals(result) || result.indexOf("Error") != -1) {
                    remainCreditItem.setText("Search Fail!" + result);
                } else {
                    remainCreditItem.setText(result);

                }
                break;
            case 7:
                // Cases 7 and 8 follow the same pattern. A leading "Sorry" stays on the search
                // form as-is. An empty result or a leading "Error" gets a "Search Fail!" prefix
                // there. Any other text goes to the shared result form, where only resultMsg's
                // label is cleared.
                if (!"".equals(result) && result.indexOf("Sorry") == 0) {
                    switchDisplayable(null, getDrawReportForm());
                    drawMsg.setLabel("");
                    drawMsg.setText(result);
                } else if ("".equals(result) || result.indexOf("Error") == 0) {
                    switchDisplayable(null, getDrawReportForm());
                    drawMsg.setLabel("");
                    drawMsg.setText("Search Fail!" + result);
                } else {
                    switchDisplayable(null, getResultForm());
                    this.resultMsg.setLabel("");
                    resultResultItem.setText(JsonParser.replaceAll(result, "*", "\n"));
                }
                break;
            case 8:
                if (!"".equals(result) && result.indexOf("Sorry") == 0) {
                    switchDisplayable(null, getWinReportForm());
                    winMsg.setLabel("");
                    winMsg.setText(result);
                } else if ("".equals(result) || result.indexOf("Error") == 0) {
                    switchDisplayable(null, getWinReportForm());
                    winMsg.setLabel("");
                    winMsg.setText("Search Fail!" + result);
                } else {
                    switchDisplayable(null, getResultForm());
                    this.resultMsg.setLabel("");
                    resultResultItem.setText(JsonParser.replaceAll(result, "*", "\n"));
                }
                break;
            case 9:
                // The response is expected as "version*message". Non-empty responses that do not
                // start with "Error" are checked.
                if (!"".equals(result) && result.indexOf("Error") != 0) {
                    try {
                        String[] versionInfo = JsonParser.split(result, "*");
                        // Versions are compared as floats. For example, "1.2" against a
                        // MIDlet-Version of "1.1" shows the update form. "1.10" parses as 1.1 and
                        // so counts as lower than "1.9". A three-part version such as "1.0.3"
                        // fails to parse, and the catch below skips the prompt.
                        float serverVersion = Float.parseFloat(versionInfo[0]);
                        float clientVersion = Float.parseFloat(this.getAppProperty("MIDlet-Version"));
                        if (serverVersion > clientVersion) {
                            //显示升级询问界面
                            switchDisplayable(null, getUpdateForm());
                            updateMsg.setText(versionInfo[1]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Each menu button opens its form first and then resets that form's fields. The getters called
     * here guarantee that the fields exist even on the first visit.
     */
    public void commandAction(Command c, Item item) {
        if (item == this.goBalanceItem && c == this.goBalanceCmd) {
            switchDisplayable(null, getBalanceForm());
            remainCreditItem.setText("");
            balanceMsg.setText("");
            balanceMsg.setLabel("");
        }
        if (item == this.goBetItem && c == this.goBetCmd) {
            getAddBetFormEx().show();
            prepareBetForm();
        }
        if (item == this.goCancelItem && c == this.goCancelBetCmd) {
            switchDisplayable(null, getCancelBetForm());
            //重新初始化
            cancelBetIdField.setString("");

        }
        if (item == this.goChangePwdItem && c == this.goChangePwdCmd) {
            switchDisplayable(null, getChangePasswordForm());
            // The user name is prefilled from the last successful login. The new password starts
            // empty each time.
            this.userNameField.setString(this.lastUserName);
            this.newPasswordField.setString("");
        }
        if (item == this.goHelpItem && c == this.goHelpCmd) {
            switchDisplayable(null, getHelpForm());
        }
        if (item == this.goDrawItem && c == this.selectDrawCmd) {
            switchDisplayable(null, getDrawReportForm());
            //重新初始化
            getTextFieldDrawResultDay().setString("D");
            getStringItemDrawMSG().setLabel("");
            getStringItemDrawMSG().setText("");
        }
        if (item == this.goReprintItem && c == this.goReprintCmd) {
            //显示查单界面
            switchDisplayable(null, getReprintForm());
            //重新初始化
            getTextFieldReprintDay().setString("D");
            getStringItemReprintMSG().setLabel("");
            getStringItemReprintMSG().setText("");
        }
        if (item == this.goWinItem && c == this.goReportCmd) {
            switchDisplayable(null, getWinReportForm());
            //重新初始化
            getTextFieldWinDay().setString("D");
            getStringItemWinMSG().setLabel("");
            getStringItemWinMSG().setText("");
        }
        if (item == this.updateMsg) {
            if (c == this.backCmd) {
                switchDisplayable(null, getMainForm());
            }
        }
    }
}
