/*
 * Builds a data-entry screen of 22 text input fields titled "Add Bet", laid out by a KeyPadLayout.
 * The constructor works in three passes: it creates and adds every field, registers three key
 * tables with InputField by name, then binds each field to one of those names. The first field
 * uses "first", where the pound key enters nothing and the star key enters "D". The second uses
 * "second", whose entries match "ksk" key for key. Fields 3 to 22 use "ksk". All setup happens in
 * the constructor, and the screen holds no state beyond its fields.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

public final class AddBetScreen extends BaseScreen {
    /**
     * The fields are declared in the text order of their names (1, 10, 11, ..., 2, 20, ...). The
     * constructor creates, adds and keys them in numeric order, 1 to 22.
     */
    public InputField betField1;
    public InputField betField10;
    public InputField betField11;
    public InputField betField12;
    public InputField betField13;
    public InputField betField14;
    public InputField betField15;
    public InputField betField16;
    public InputField betField17;
    public InputField betField18;
    public InputField betField19;
    public InputField betField2;
    public InputField betField20;
    public InputField betField21;
    public InputField betField22;
    public InputField betField3;
    public InputField betField4;
    public InputField betField5;
    public InputField betField6;
    public InputField betField7;
    public InputField betField8;
    public InputField betField9;

    public AddBetScreen() {
        betField1 = new InputField();
        betField2 = new InputField();
        betField3 = new InputField();
        betField4 = new InputField();
        betField5 = new InputField();
        betField6 = new InputField();
        betField7 = new InputField();
        betField8 = new InputField();
        betField9 = new InputField();
        betField10 = new InputField();
        betField11 = new InputField();
        betField12 = new InputField();
        betField13 = new InputField();
        betField14 = new InputField();
        betField15 = new InputField();
        betField16 = new InputField();
        betField17 = new InputField();
        betField18 = new InputField();
        betField19 = new InputField();
        betField20 = new InputField();
        betField21 = new InputField();
        betField22 = new InputField();
        setTitle("Add Bet");
        setLayout(new KeyPadLayout(2));
        // Widgets are added in numeric order, betField1 first and betField22 last. Every field
        // must already exist at this point, which is why all 22 are created above.
        addWidget(betField1);
        addWidget(betField2);
        addWidget(betField3);
        addWidget(betField4);
        addWidget(betField5);
        addWidget(betField6);
        addWidget(betField7);
        addWidget(betField8);
        addWidget(betField9);
        addWidget(betField10);
        addWidget(betField11);
        addWidget(betField12);
        addWidget(betField13);
        addWidget(betField14);
        addWidget(betField15);
        addWidget(betField16);
        addWidget(betField17);
        addWidget(betField18);
        addWidget(betField19);
        addWidget(betField20);
        addWidget(betField21);
        addWidget(betField22);
        // Each table maps a key code to the text it enters.
        Hashtable kskTable = new Hashtable();
        // Key codes are boxed as Integer because Hashtable keys must be objects. Besides the ten
        // digits, pound and star, each of the three tables also maps code 9999 to empty text.
        kskTable.put(new Integer(Canvas.KEY_NUM0), "0");
        kskTable.put(new Integer(Canvas.KEY_NUM9), "9");
        kskTable.put(new Integer(Canvas.KEY_NUM8), "8");
        kskTable.put(new Integer(Canvas.KEY_NUM7), "7");
        kskTable.put(new Integer(Canvas.KEY_NUM6), "6");
        kskTable.put(new Integer(Canvas.KEY_NUM5), "5");
        kskTable.put(new Integer(Canvas.KEY_NUM4), "4");
        kskTable.put(new Integer(Canvas.KEY_NUM3), "3");
        kskTable.put(new Integer(Canvas.KEY_NUM2), "2");
        kskTable.put(new Integer(Canvas.KEY_NUM1), "1");
        kskTable.put(new Integer(Canvas.KEY_POUND), "#");
        kskTable.put(new Integer(Canvas.KEY_STAR), "*");
        kskTable.put(new Integer(9999), "");
        // Differs from kskTable in two entries only: KEY_POUND maps to empty text instead of "#",
        // and KEY_STAR maps to "D" instead of "*".
        Hashtable firstTable = new Hashtable();
        firstTable.put(new Integer(Canvas.KEY_NUM0), "0");
        firstTable.put(new Integer(Canvas.KEY_NUM9), "9");
        firstTable.put(new Integer(Canvas.KEY_NUM8), "8");
        firstTable.put(new Integer(Canvas.KEY_NUM7), "7");
        firstTable.put(new Integer(Canvas.KEY_NUM6), "6");
        firstTable.put(new Integer(Canvas.KEY_NUM5), "5");
        firstTable.put(new Integer(Canvas.KEY_NUM4), "4");
        firstTable.put(new Integer(Canvas.KEY_NUM3), "3");
        firstTable.put(new Integer(Canvas.KEY_NUM2), "2");
        firstTable.put(new Integer(Canvas.KEY_NUM1), "1");
        firstTable.put(new Integer(Canvas.KEY_POUND), "");
        firstTable.put(new Integer(Canvas.KEY_STAR), "D");
        firstTable.put(new Integer(9999), "");
        // Holds the same 13 entries as kskTable, but as a separate Hashtable object registered
        // under its own name.
        Hashtable secondTable = new Hashtable();
        secondTable.put(new Integer(Canvas.KEY_NUM0), "0");
        secondTable.put(new Integer(Canvas.KEY_NUM9), "9");
        secondTable.put(new Integer(Canvas.KEY_NUM8), "8");
        secondTable.put(new Integer(Canvas.KEY_NUM7), "7");
        secondTable.put(new Integer(Canvas.KEY_NUM6), "6");
        secondTable.put(new Integer(Canvas.KEY_NUM5), "5");
        secondTable.put(new Integer(Canvas.KEY_NUM4), "4");
        secondTable.put(new Integer(Canvas.KEY_NUM3), "3");
        secondTable.put(new Integer(Canvas.KEY_NUM2), "2");
        secondTable.put(new Integer(Canvas.KEY_NUM1), "1");
        secondTable.put(new Integer(Canvas.KEY_POUND), "#");
        secondTable.put(new Integer(Canvas.KEY_STAR), "*");
        secondTable.put(new Integer(9999), "");
        // The tables are registered under the names that the setKeyMap and setKeyMaps calls below
        // use. A field reaches its table only through this string, so renaming one here means
        // renaming it in those calls too.
        InputField.register("ksk", kskTable, false);
        InputField.register("first", firstTable, false);
        InputField.register("second", secondTable, false);
        // Each field gets its map name twice: once through setKeyMap and once as the only entry of
        // the array passed to setKeyMaps. Both carry the same name for every field here.
        betField1.setKeyMap("first");
        betField1.setKeyMaps(new String[]{"first"});
        betField2.setKeyMap("second");
        betField2.setKeyMaps(new String[]{"second"});
        // From here through betField22, all 20 remaining fields share the one "ksk" table, which
        // enters digits, "#" and "*".
        betField3.setKeyMap("ksk");
        betField3.setKeyMaps(new String[]{"ksk"});
        betField4.setKeyMap("ksk");
        betField4.setKeyMaps(new String[]{"ksk"});
        betField5.setKeyMap("ksk");
        betField5.setKeyMaps(new String[]{"ksk"});
        betField6.setKeyMap("ksk");
        betField6.setKeyMaps(new String[]{"ksk"});
        betField7.setKeyMap("ksk");
        betField7.setKeyMaps(new String[]{"ksk"});
        betField8.setKeyMap("ksk");
        betField8.setKeyMaps(new String[]{"ksk"});
        betField9.setKeyMap("ksk");
        betField9.setKeyMaps(new String[]{"ksk"});
        betField10.setKeyMap("ksk");
        betField10.setKeyMaps(new String[]{"ksk"});
        betField11.setKeyMap("ksk");
        betField11.setKeyMaps(new String[]{"ksk"});
        betField12.setKeyMap("ksk");
        betField12.setKeyMaps(new String[]{"ksk"});
        betField13.setKeyMap("ksk");
        betField13.setKeyMaps(new String[]{"ksk"});
        betField14.setKeyMap("ksk");
        betField14.setKeyMaps(new String[]{"ksk"});
        betField15.setKeyMap("ksk");
        betField15.setKeyMaps(new String[]{"ksk"});
        betField16.setKeyMap("ksk");
        betField16.setKeyMaps(new String[]{"ksk"});
        betField17.setKeyMap("ksk");
        betField17.setKeyMaps(new String[]{"ksk"});
        betField18.setKeyMap("ksk");
        betField18.setKeyMaps(new String[]{"ksk"});
        betField19.setKeyMap("ksk");
        betField19.setKeyMaps(new String[]{"ksk"});
        betField20.setKeyMap("ksk");
        betField20.setKeyMaps(new String[]{"ksk"});
        betField21.setKeyMap("ksk");
        betField21.setKeyMaps(new String[]{"ksk"});
        betField22.setKeyMap("ksk");
        betField22.setKeyMaps(new String[]{"ksk"});
    }
}
