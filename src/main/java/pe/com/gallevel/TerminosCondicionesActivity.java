package pe.com.gallevel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class TerminosCondicionesActivity extends Activity {

    private Button btnCerrarTerminos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_terminos_condiciones);

        btnCerrarTerminos = this.findViewById(R.id.btnCerrarTerminos);
        btnCerrarTerminos.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Closing only finishes this screen and returns to whichever one opened it.
                finish();

            }
        });


    }
}
