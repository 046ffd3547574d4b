/*
 * Checks that starting a game writes the name to record 1 of LASTNAMERS, and that
 * getLastPlayerName reads it back into Knockout.lastPlayedName after that field has been cleared.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LastNameTest {

    @Test
    public void theSavedNameIsTheOneTheNameFormHoldsAtTheNextStart() throws Exception {
        Phone.start();
        Phone.menu();
        Phone.newGame(1, "Bob");
        assertEquals("Bob", Phone.record("LASTNAMERS", 1).readUTF());
        Knockout.lastPlayedName = "";
        Phone.midlet.getLastPlayerName();
        assertEquals("Bob", Knockout.lastPlayedName);
    }
}
