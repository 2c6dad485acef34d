// Stand-in for the card gateway SDK, a billing service that is not served here.
package lib.visanet.com.pe.visanetlib.presentation.custom;

/** Look of the gateway screen; the stand-in shows only the logo. */
public class VisaNetViewAuthorizationCustom {

    private int logoImage;

    public void setLogoTextMerchantTextColor(int color) {
    }

    public void setLogoTextMerchantTextSize(int size) {
    }

    public void setLogoImage(int logoImage) {
        this.logoImage = logoImage;
    }

    public int getLogoImage() {
        return logoImage;
    }

    public void setButtonColorMerchant(int color) {
    }

    public void setInputCustom(boolean inputCustom) {
    }
}
