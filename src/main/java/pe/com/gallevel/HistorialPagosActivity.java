/*
 * Shows the user's purchase history. When the view is created, it empties the shared cart and adds
 * one HistorialPagoComponente fragment per purchase in lstCompras to the listadoPagos container,
 * or shows a no-purchases message if the list is empty. The list must be set through setLstCompras
 * before the view is created, because llenaHistorialCompras reads it only then. The logout button
 * removes the stored user token and replaces this screen with LoginActivity.
 */
package pe.com.gallevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.CompraBean;
import pe.com.gallevel.componentes.HistorialPagoComponente;
import pe.com.gallevel.componentes.LoadingComponente;

public class HistorialPagosActivity extends Fragment {

    private LinearLayout listadoPagos;
    private Button btnCerrarSesion;
    private TextView txtSinHistorial;

    private List<CompraBean> lstCompras = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.activity_historial_pagos, container, false);
        listadoPagos = (LinearLayout) vista.findViewById(R.id.listadoPagos);
        txtSinHistorial = (TextView) vista.findViewById(R.id.txtSinHistorial);

        ApplicationTerraMovil session = (ApplicationTerraMovil) getActivity().getApplication();
        session.limpiaCarrito();

        llenaHistorialCompras();

        btnCerrarSesion = (Button) vista.findViewById(R.id.btnCerrarSesion);
        btnCerrarSesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences settings = getActivity().getSharedPreferences("user_america", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Only the user token is removed, unlike the full clear in
                // FiltrosProgramacionActivity; LoginActivity replaces this screen without a
                // back-stack entry.
                editor.remove("token_movil_usuario");
                editor.commit();
                FragmentTransaction transaccion = getActivity().getSupportFragmentManager().beginTransaction();
                transaccion.replace(R.id.contenedor,new LoginActivity());
                transaccion.commit();
            }
        });

        return vista;
    }


    //Muestra el listado de todas las compras que se ha realizado el usuario
    private void llenaHistorialCompras(){

        // The dialog opens and closes within this same call, because the list is already in
        // memory.
        final MaterialDialog modal = new MaterialDialog(getContext());
        modal.setView(new LoadingComponente(getContext()));
        modal.show();

        // Removes views left from a previous build before the entries are added.
        listadoPagos.removeAllViews();

        if(lstCompras.size() != 0){
            for (final CompraBean compra : lstCompras){

                HistorialPagoComponente historial_pago =  new HistorialPagoComponente();
                historial_pago.setCompra(compra);

                // Each purchase gets its own fragment in listadoPagos, all under the same tag;
                // commit only schedules the transaction, so entries appear after this method
                // returns.
                getFragmentManager().beginTransaction().add(R.id.listadoPagos, historial_pago,"listadoPagos").commit();

            }
        }else{
            txtSinHistorial.setVisibility(View.VISIBLE);
            txtSinHistorial.setText("Aún no tiene compras registradas.");
        }

        modal.dismiss();

    }

    /**
     * Must be called before the view is created; an empty list shows the no-purchases text.
     */
    public void setLstCompras(List<CompraBean> lstCompras) {
        this.lstCompras = lstCompras;
    }


}
