// Stand-in for the tasty toast library, which no registry here serves.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

/** Shows the text as a plain toast; the type is not drawn. */
public class TastyToast {

    public static final int LENGTH_LONG = 1;
    public static final int SUCCESS = 1;
    public static final int ERROR = 3;
    public static final int INFO = 4;

    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
