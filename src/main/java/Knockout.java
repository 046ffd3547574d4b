/*
 * Runs the game's MIDlet: it shows the logo canvas first, builds the game canvas and a name-entry
 * form on request, and switches the display between them. The last player's name is kept in the
 * "LASTNAMERS" record store as a single record made of a boolean marker followed by a UTF string.
 * The static lastPlayedName caches that stored name so the text field can be pre-filled. The
 * form's Save command writes the typed name back and moves GameCanvas.gameState on. A confirmed
 * exit clears the stored name before shutting down.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Knockout extends MIDlet implements CommandListener,DialogListener{
    public Display display;
    public GameCanvas game;
    public static LogoCanvas lg;
    private Form nameEntry_FORM;
    static TextField highScoreName_TF;
    private Command cmdBack;
    int tempvar=0;
    private ConfirmationDialog confirm;
    /**
     * Cached copy of the stored name; it is updated only after a successful read, and a confirmed
     * exit sets it to "".
     */
    static String lastPlayedName="";
    RecordStore recordscore;

    public Knockout() {
        display=Display.getDisplay(this);
        lg=new LogoCanvas(this);
    }

    /**
     * Acts only on the exit confirmation: YES stores an empty name and ends the MIDlet, any other
     * result returns to the game canvas.
     */
    public void dialogDismissed(Dialog d, int resultCode) {
        if ( d==confirm ) {
            if ( resultCode==ConfirmationDialog.YES )
            {
                lastPlayedName="";
                setLastPlayerName(lastPlayedName);
                destroyApp(true);
                notifyDestroyed();
            }
            else
            {
                display.setCurrent(game);
            }
        }
    }

    protected void startApp() {
        display.setCurrent(lg);
    }

    public void ShowForm()
    {
        display.setCurrent(nameEntry_FORM  );
    }

    protected void pauseApp() {
    }

    /**
     * Must run before ShowForm or commandAction, which use the form and text field built here; the
     * name is loaded first so the field opens pre-filled, limited to 10 characters with constraint
     * 0 (TextField.ANY).
     */
    public void CreateGameCanvas() {
        game = new GameCanvas(this);

        nameEntry_FORM  = new Form("    Enter Name    ");
        nameEntry_FORM.append("Please Enter Name");
        getLastPlayerName();
        highScoreName_TF =new  TextField("", lastPlayedName, 10, 0);
        nameEntry_FORM.append(highScoreName_TF);
        // Labelled Save but typed BACK, because commandAction decides what to do by command type.
        cmdBack =new  Command("Save",  Command.BACK, 1);
        nameEntry_FORM.addCommand(cmdBack);
        nameEntry_FORM.setCommandListener(this);
    }

    public void getLastPlayerName()
    {
        try {
            String recData = "";
            // Opening with create set to true means a first run yields an empty store, so recData
            // stays "".
            recordscore  =RecordStore.openRecordStore("LASTNAMERS", true);
            int numRecords = recordscore.getNumRecords();
            if (numRecords > 0) {
                // record layout: a boolean marker followed by the name
                byte[] rawData = recordscore .getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(rawData);
                DataInputStream dais = new DataInputStream(bais);
                dais.readBoolean();
                recData = dais.readUTF();
            }
            recordscore .closeRecordStore();
            // Assigned after the close, so a failed read leaves the previous cached name
            // unchanged.
            lastPlayedName=recData;
        }
        catch (Exception e) {
            System.out.println("error at 0991" + e);
        }
    }

    public void setLastPlayerName(String data)
    {
        try {

            recordscore =RecordStore.openRecordStore("LASTNAMERS", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // The marker is written only to fill the layout; the read side skips it.
            dos.writeBoolean(true);
            dos.writeUTF(data);
            byte[] newRawRecData = baos.toByteArray();
            int numRecords = recordscore.getNumRecords();
            if (numRecords == 0) {
                recordscore.addRecord(newRawRecData, 0, newRawRecData.length);
            }
            else {
                // The store has to be closed before it can be deleted; recreating it restarts
                // record IDs, so the new record gets ID 1 again.
                recordscore.closeRecordStore();
                RecordStore.deleteRecordStore("LASTNAMERS");
                recordscore =RecordStore.openRecordStore("LASTNAMERS", true);
                recordscore .addRecord(newRawRecData, 0, newRawRecData.length);
            }
            recordscore.closeRecordStore();
        }
        catch (Exception e) {
            System.out.println("error at 0992" + e);
        }
    }



    protected void destroyApp(boolean unconditional) {
        System.gc();
        display.setCurrent(null);
    }

    public void exitMIDlet() {
        confirm = new ConfirmationDialog(display,"Do you want to exit?");
        confirm.setDialogListener(this);
        confirm.display();
    }

    /**
     * If gameState is -2 it becomes 1 and nothing is saved; otherwise the typed name is saved,
     * read back into the cache, and gameState becomes 4. Either way the game canvas is shown
     * again.
     */
    public void commandAction(Command c, Displayable d)
    {
        if(c .getCommandType() == Command.BACK)
        {
            if(GameCanvas.gameState==-2)
                GameCanvas.gameState=1;
            else
            {
                setLastPlayerName(highScoreName_TF.getString());
                getLastPlayerName();
                GameCanvas.gameState=4;
            }
        }
        display.setCurrent(game);
        System.gc();
    }
}
