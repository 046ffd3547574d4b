/**
 * Callback receiving the dismissed dialog and its result code, such as YES or NO.
 */
public interface DialogListener {
    void dialogDismissed(Dialog d, int resultCode);
}
