/*
 * Shows the detail of one schedule in a window without a title bar. The launching intent passes a
 * ProgramacionBean as JSON in the programacion extra, and the trimmed getAgenciaPrincipal value, 1
 * to 4, picks which agency supplies the main name and address and which later agencies fill the
 * boarding rows. The boarding layout is made visible only when the agency right after the main one
 * has a non-blank description. Any other principal value leaves the views as the layout defines
 * them, and the close button just finishes the activity.
 */
package pe.com.gallevel;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import pe.com.gallevel.beans.ProgramacionBean;

public class ProgramacionDetalleActivity extends Activity {
    private TextView txtProgramacionDetalleNombreAgencia, txtDireccionAgencia, txtPuntoEmbarque,
            Txtagencia2, Txthora2, Txtagencia3, Txthora3, Txtagencia4,
            Txthora4,txtHoraDetalle;
    private Button btnCerrar;
    private ImageView imagenLocal;
    private LinearLayout layoutEmbarques;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since Android requires window features to be set before
        // the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.componente_programacion_detalle);
        Typeface tipografia = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold1.otf");

        txtProgramacionDetalleNombreAgencia = (TextView) findViewById(R.id.txtProgramacionDetalleNombreAgencia);
        txtDireccionAgencia = (TextView) findViewById(R.id.txtDireccionAgencia);
        txtPuntoEmbarque = (TextView) findViewById(R.id.txtPuntoEmbarque);
        Txtagencia2=(TextView) findViewById(R.id.Txtagencia2);
        Txthora2= (TextView)findViewById(R.id.Txthora2);
        Txtagencia3=(TextView) findViewById(R.id.Txtagencia3);
        Txthora3= (TextView)findViewById(R.id.Txthora3);
        Txtagencia4=(TextView) findViewById(R.id.Txtagencia4);
        Txthora4= (TextView)findViewById(R.id.Txthora4);
        txtHoraDetalle=(TextView) findViewById(R.id.txtHoraDetalle);
        imagenLocal = (ImageView) findViewById(R.id.imagenLocal);
        layoutEmbarques = (LinearLayout) findViewById(R.id.layoutEmbarques);
        btnCerrar = (Button) findViewById(R.id.btnCerrar);

        // The launching intent must carry extras with a programacion string holding the JSON of a
        // ProgramacionBean.
        String json=this.getIntent().getExtras().getString("programacion");
        ProgramacionBean programacion = new Gson().fromJson(json, ProgramacionBean.class);
        // Only these two views get the font in every case; the others get it only in the branch
        // that fills them.
        txtPuntoEmbarque.setTypeface(tipografia);
        txtHoraDetalle.setTypeface(tipografia);

        btnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Principal 1: agency 1 is the origin, and agencies 2 to 4 with their hours fill all three
        // boarding rows.
        if(programacion.getAgenciaPrincipal().trim().equals("1")){
            Txtagencia2.setText(programacion.getAgencia2D().trim());
            Txtagencia2.setTypeface(tipografia);
            Txthora2.setText(programacion.getHora2().trim());
            Txthora2.setTypeface(tipografia);
            Txtagencia3.setText(programacion.getAgencia3D().trim());
            Txtagencia3.setTypeface(tipografia);
            Txthora3.setText(programacion.getHora3().trim());
            Txthora3.setTypeface(tipografia);
            Txtagencia4.setText(programacion.getAgencia4D().trim());
            Txtagencia4.setTypeface(tipografia);
            Txthora4.setText(programacion.getHora4().trim());
            Txthora4.setTypeface(tipografia);
            txtDireccionAgencia.setText(programacion.getDireccion1D());
            txtDireccionAgencia.setTypeface(tipografia);
            txtProgramacionDetalleNombreAgencia.setText(programacion.getAgencia1D());
            txtProgramacionDetalleNombreAgencia.setTypeface(tipografia);
            // The rows show only if agency 2 is not blank after trimming; for example a blank
            // agency 2 keeps the layout at its inflated visibility even when agencies 3 and 4 are
            // set.
            if(!programacion.getAgencia2D().trim().equals("")){
                layoutEmbarques.setVisibility(View.VISIBLE);
            }
        }

        // Principal 2: agency 2 is the origin and only rows 3 and 4 are filled, so row 2 keeps its
        // layout text. These checks are separate ifs, but a trimmed value can match only one of
        // them.
        if(programacion.getAgenciaPrincipal().trim().equals("2")){
            Txtagencia3.setText(programacion.getAgencia3D().trim());
            Txtagencia3.setTypeface(tipografia);
            Txthora3.setText(programacion.getHora3().trim());
            Txthora3.setTypeface(tipografia);
            Txtagencia4.setText(programacion.getAgencia4D().trim());
            Txtagencia4.setTypeface(tipografia);
            Txthora4.setText(programacion.getHora4().trim());
            Txthora4.setTypeface(tipografia);
            txtDireccionAgencia.setText(programacion.getDireccion2D());
            txtDireccionAgencia.setTypeface(tipografia);
            txtProgramacionDetalleNombreAgencia.setText(programacion.getAgencia2D());
            txtProgramacionDetalleNombreAgencia.setTypeface(tipografia);
            if(!programacion.getAgencia3D().trim().equals("")){
                layoutEmbarques.setVisibility(View.VISIBLE);
            }
        }
        // Principal 3: row 4 is filled and shown only when agency 4 is not blank, so its hour is
        // read only in that case.
        if(programacion.getAgenciaPrincipal().trim().equals("3")){
            txtDireccionAgencia.setText(programacion.getDireccion3D());
            txtDireccionAgencia.setTypeface(tipografia);
            txtProgramacionDetalleNombreAgencia.setText(programacion.getAgencia3D());
            txtProgramacionDetalleNombreAgencia.setTypeface(tipografia);
            if(!programacion.getAgencia4D().trim().equals("")){
                Txtagencia4.setText(programacion.getAgencia4D().trim());
                Txtagencia4.setTypeface(tipografia);
                Txthora4.setText(programacion.getHora4().trim());
                Txthora4.setTypeface(tipografia);
                layoutEmbarques.setVisibility(View.VISIBLE);
            }
        }
        // Principal 4 is the last agency, so only the name and address are set and the boarding
        // layout is left as inflated.
        if(programacion.getAgenciaPrincipal().trim().equals("4")){
            txtDireccionAgencia.setText(programacion.getDireccion4D());
            txtDireccionAgencia.setTypeface(tipografia);
            txtProgramacionDetalleNombreAgencia.setText(programacion.getAgencia4D());
            txtProgramacionDetalleNombreAgencia.setTypeface(tipografia);
        }
    }
}
