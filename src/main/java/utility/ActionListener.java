/*
 * Callback that receives the popup Dialog whose button was clicked.
 */
package utility;

import android.app.Dialog;

public interface ActionListener {
    public void onButtonClick(Dialog popupDialog);
}
