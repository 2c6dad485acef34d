/*
 * A RelativeLayout that inflates componente_loading into itself and rotates the image with id
 * loading. DetalleAsientoVueltaComponente uses it as the content of a loading dialog.
 */
package pe.com.gallevel.componentes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pe.com.gallevel.R;

public class LoadingComponente extends RelativeLayout {
    public LoadingComponente(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.componente_loading, this, true);

        // The 0.5 RELATIVE_TO_SELF pivots turn the image around its own centre. It makes one full
        // turn, from 0 to 360 degrees, over 15000 ms at constant speed, since no repeat count is
        // set.
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(15000);
        anim.setInterpolator(new LinearInterpolator());
        ImageView imageView = (ImageView) view.findViewById(R.id.loading);
        imageView.startAnimation(anim);

    }
}
