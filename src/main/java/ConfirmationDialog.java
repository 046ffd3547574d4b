/*
 * Shows a question on a form with two commands and reports the chosen one as YES or NO through the
 * inherited dismiss, which restores the previous screen and notifies the listener.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ConfirmationDialog extends Dialog implements CommandListener{
    public static final int YES = 0;
    public static final int NO = 1;
    protected Form form;
    protected Command yesCommand;
    protected Command noCommand;
    
    public ConfirmationDialog(Display display, String question) {
        this(display, question, null, null, null);
    }
    
    
    public ConfirmationDialog(Display display,
            String question, String title,
            String yesText, String noText) {
        super(display);
        // Null texts fall back to defaults, and a null question becomes empty so the form always
        // gets a non-null string to append.
        if ( yesText==null ) {yesText="Yes";}
        if ( noText==null ) { noText="No";}
        if ( question==null ) {question="";}
        yesCommand = new Command(yesText, Command.OK,1);
        noCommand = new Command(noText, Command.CANCEL,1);
        form = new Form(title);
        form.setCommandListener(this);
        form.addCommand(yesCommand);
        form.addCommand(noCommand);
        form.append(question);
    }
        
    /**
     * Commands are matched by identity, so any other command reaching this listener is ignored and
     * the dialog stays up.
     */
    public void commandAction(Command command, Displayable disp) {
        if ( command==yesCommand ) { dismiss(YES);}
        else if ( command==noCommand ) { dismiss(NO);}
    }
        
    protected Displayable getDisplayable(){
        return form;
    }
}
