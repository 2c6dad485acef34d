// Stand-in for the card gateway SDK, a billing service that is not served here. It answers
// unpaid: every card is refused.
package lib.visanet.com.pe.visanetlib;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import lib.visanet.com.pe.visanetlib.presentation.custom.VisaNetViewAuthorizationCustom;

public class VisaNet {

    public static final int VISANET_AUTHORIZATION = 58937;

    public enum Channel { MOBILE }

    /** Opens the gateway screen; its answer comes back to the activity's onActivityResult. */
    public static void authorization(Activity activity, Map<String, Object> configuration,
                                     VisaNetViewAuthorizationCustom custom) {
        Intent intent = new Intent(activity, VisaNetActivity.class);
        intent.putExtra(VisaNetActivity.EXTRA_LOGO, custom.getLogoImage());
        activity.startActivityForResult(intent, VISANET_AUTHORIZATION);
    }
}
