/*
 * Builds the bet-entry screen: three text widgets followed by 30 input fields, laid out by a
 * KeyPadLayout. It registers two key tables, "bet1" with digits only and "bet" with digits, pound
 * and star. The first two fields get "bet1" and the other 28 get "bet".
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

public final class BetEntryScreen extends BaseScreen {
    /**
     * Every slot is filled in the constructor, so none is null once it returns. Thirty is the same
     * count that startPlaceBet reads.
     */
    public InputField[] betFields = new InputField[30];
    public Widget titleLabel = new Widget();
    public Widget formatLabel = new Widget();
    public Widget userLabel = new Widget();

    public BetEntryScreen() {
        setTitle("下注");
        setLayout(new KeyPadLayout(2));

        // Lacks the pound and star entries that betTable has.
        Hashtable bet1Table = new Hashtable();
        bet1Table.put(new Integer(Canvas.KEY_NUM0), "0");
        bet1Table.put(new Integer(Canvas.KEY_NUM9), "9");
        bet1Table.put(new Integer(Canvas.KEY_NUM8), "8");
        bet1Table.put(new Integer(Canvas.KEY_NUM7), "7");
        bet1Table.put(new Integer(Canvas.KEY_NUM6), "6");
        bet1Table.put(new Integer(Canvas.KEY_NUM5), "5");
        bet1Table.put(new Integer(Canvas.KEY_NUM4), "4");
        bet1Table.put(new Integer(Canvas.KEY_NUM3), "3");
        bet1Table.put(new Integer(Canvas.KEY_NUM2), "2");
        bet1Table.put(new Integer(Canvas.KEY_NUM1), "1");
        bet1Table.put(new Integer(9999), "");
        Hashtable betTable = new Hashtable();
        betTable.put(new Integer(Canvas.KEY_NUM0), "0");
        betTable.put(new Integer(Canvas.KEY_NUM9), "9");
        betTable.put(new Integer(Canvas.KEY_NUM8), "8");
        betTable.put(new Integer(Canvas.KEY_NUM7), "7");
        betTable.put(new Integer(Canvas.KEY_NUM6), "6");
        betTable.put(new Integer(Canvas.KEY_NUM5), "5");
        betTable.put(new Integer(Canvas.KEY_NUM4), "4");
        betTable.put(new Integer(Canvas.KEY_NUM3), "3");
        betTable.put(new Integer(Canvas.KEY_NUM2), "2");
        betTable.put(new Integer(Canvas.KEY_NUM1), "1");
        betTable.put(new Integer(Canvas.KEY_POUND), "#");
        betTable.put(new Integer(Canvas.KEY_STAR), "*");
        betTable.put(new Integer(9999), "");
        InputField.register("bet1", bet1Table, false);
        InputField.register("bet", betTable, false);
        // The three labels are added before any field, so they come first in the screen's widget
        // order.
        addWidget(titleLabel);
        titleLabel.setText("");
        formatLabel.setText("labelBetFormat");
        addWidget(formatLabel);
        userLabel.setText("labelUser");
        addWidget(userLabel);
        betFields[0] = new InputField();
        betFields[0].setKeyMap("bet1");
        betFields[0].setKeyMaps(new String[]{"bet1"});
        // Only the first field gets a length limit, two characters.
        betFields[0].setMaxLength(2);
        addWidget(betFields[0]);
        betFields[1] = new InputField();
        betFields[1].setKeyMap("bet1");
        betFields[1].setKeyMaps(new String[]{"bet1"});
        addWidget(betFields[1]);
        // Starts at 2 because slots 0 and 1 were set up above with "bet1".
        for (int i = 2; i < 30; i++) {
            betFields[i] = new InputField();
            betFields[i].setKeyMap("bet");
            betFields[i].setKeyMaps(new String[]{"bet"});
            addWidget(betFields[i]);
        }
    }
}
