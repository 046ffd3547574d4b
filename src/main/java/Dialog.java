/*
 * Base for dialog screens: display() swaps the subclass screen in and remembers what was showing,
 * and dismiss(code) swaps back and passes the code to the listener. Subclasses supply the screen
 * through getDisplayable().
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public abstract class Dialog {
    protected Display display;
    protected DialogListener listener;
    protected Displayable restore;
    
    protected Dialog(Display d) {
        this.display=d;
    }
    
    
    public void dismiss(int resultCode) {
        // Acts only while this dialog's screen is current, so a repeated dismiss, or one before
        // display(), changes nothing and sends no callback.
        if ( display.getCurrent()==getDisplayable() ) {
            if ( restore!=null ) {
                display.setCurrent(restore);
            }
            else {
                // nothing to go back to, show an empty screen instead
                Form dummy = new Form("");
                display.setCurrent(dummy);
            }
            if ( listener!=null ) {
                listener.dialogDismissed(this, resultCode);
            }
        }
    }
    
    
    public void display() {
        Displayable current = display.getCurrent();
        Displayable next = getDisplayable();
        // Skipping when already shown keeps restore from being overwritten with the dialog's own
        // screen.
        if ( current!=next ) {
            restore=current;
            display.setCurrent(next);
        }
    }
    
    
    public DialogListener getDialogListener() {
        return listener;
    }
    
    protected abstract Displayable getDisplayable();
    
    public void setDialogListener(DialogListener l) {
        listener=l;
    }
}
