/*
 * Common screen base for AddBetScreen and BetEntryScreen, adding nothing to Screen.
 */
package unnamed;

public class BaseScreen extends Screen {
}
