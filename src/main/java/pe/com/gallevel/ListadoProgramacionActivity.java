/*
 * Shows the outbound trip schedules for a chosen route as a list under a scrollable strip of
 * dates. Creating the view first resets the session: it empties the application's cart, wipes the
 * user_america preferences and marks the user as logged out. It then wires a RecyclerView adapter
 * to the shared BoletoGeneral and builds the date strip from the ticket's stored dates. Tapping a
 * date sends an asynchronous schedules request for that day, and a non-empty answer replaces the
 * list and records the date as the outbound date. The ticket must be handed in with
 * setBoletoGeneral before the view is created.
 */
package pe.com.gallevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdsmdg.tastytoast.TastyToast;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import pe.com.gallevel.adapters.ProgramacionAdapter;
import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.ProgramacionBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.ProgramacionesService;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListadoProgramacionActivity extends Fragment {

    private RecyclerView programacionRecylerView;
    private RecyclerView.LayoutManager programacionLayoutManager;
    private ProgramacionAdapter programacionAdapter;
    /**
     * Starts empty so the adapter has a list to show before any date is tapped;
     * setLstProgramaciones later swaps this reference, while the adapter gets new data through
     * actualizaProgramaciones.
     */
    private List<ProgramacionBean> lstProgramaciones=new ArrayList<>();
    /**
     * Loading dialog shared by every date tap: it is shown when a request starts and dismissed in
     * each response branch.
     */
    private MaterialDialog mMaterialDialog;
    private TextView lblDestino;
    private  BoletoGeneral boletoGeneral;
    /**
     * One pattern both reads the ticket's stored dates and writes the date sent to the service and
     * stored back, so both sides stay in yyyy-MM-dd.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ApplicationTerraMovil applicationTerraMovil = (ApplicationTerraMovil) getActivity().getApplication();
        // Every key in the user_america preferences is removed with a synchronous commit, and the
        // global logged-in flag is cleared, so this list always starts from a logged-out state
        // with an empty cart.
        applicationTerraMovil.limpiaCarrito();
        SharedPreferences sp = getActivity().getSharedPreferences("user_america", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        ApplicationTerraMovil.setLogueado(false);
        View rootView = inflater.inflate(R.layout.activity_listado_programacion, container, false);
        Typeface myFont = Typeface.createFromAsset(applicationTerraMovil.getAssets(), "fonts/MyriadPro-Semibold1.otf");
        // The adapter is given the same BoletoGeneral reference that this fragment updates on each
        // successful date tap.
        programacionAdapter=new ProgramacionAdapter(getContext(),lstProgramaciones,boletoGeneral,getActivity());
        programacionLayoutManager=new LinearLayoutManager(getActivity());
        programacionRecylerView=(RecyclerView) rootView.findViewById(R.id.programacionRecylerView);
        programacionRecylerView.setLayoutManager(programacionLayoutManager);
        programacionRecylerView.setAdapter(programacionAdapter);
        mMaterialDialog = new MaterialDialog(getContext());
        lblDestino = (TextView) rootView.findViewById(R.id.lblDestino);
        // This dereferences boletoGeneral, so setBoletoGeneral must have been called before this
        // fragment's view is created.
        lblDestino.setText(boletoGeneral.getOrigenDescripcion()+" - "+boletoGeneral.getDestinoDescripcion());
        lblDestino.setTypeface(myFont);


        LinearLayout  layoutCalendario = (LinearLayout) rootView.findViewById(R.id.calendarioContenedor);
        HorizontalCalendar.Builder builderCalendarioGeneral = new HorizontalCalendar.Builder(layoutCalendario, R.id.calendarView);
        // Seven days fit on screen and the strip begins at the stored outbound date; an
        // unparseable date falls back to the current moment through obtieneFecha.
        builderCalendarioGeneral.datesNumberOnScreen(7).centerToday(true).startDate(obtieneFecha( boletoGeneral.getFechaIda())) ;
        // Only round trips bound the strip at the stored return date.
        if(applicationTerraMovil.getEsIdaVuelta()){
            builderCalendarioGeneral.endDate(obtieneFecha(boletoGeneral.getFechaVuelta()));
        }

        HorizontalCalendar horizontalCalendar = builderCalendarioGeneral.build();
        horizontalCalendar.setCalendarListener(fechaRangerClick());
        horizontalCalendar.show();
        return rootView;
    }

    private HorizontalCalendarListener fechaRangerClick(){
        return new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Date date, int position) {
                // A fresh loading view is set on each tap before the shared dialog is shown.
                mMaterialDialog.setView(new LoadingComponente(getContext()));
                mMaterialDialog.show();                ProgramacionesService programacionesService=RetrofitTerraMovil.getServicio(ProgramacionesService.class);
                // Queries the stored origin and destination numbers for the tapped day in
                // yyyy-MM-dd form; the stored outbound date only changes once a non-empty list
                // comes back.
                Call<List<ProgramacionBean>> call=programacionesService.getProgramacionesApp(boletoGeneral.getNroOrigen(),boletoGeneral.getNroDestino(),obtieneFechaString(date));
                call.enqueue(new Callback<List<ProgramacionBean>>() {
                    @Override
                    public void onResponse(Call<List<ProgramacionBean>> call, Response<List<ProgramacionBean>> response) {
                        List<ProgramacionBean> lista = response.body();
                        Log.i("PROGRAMACIONES --> ",String.valueOf(response.body()));

                        // An empty list means the service answered with no trips: the loading
                        // dialog closes, and a separate message dialog, a local that shadows the
                        // field, tells the user, leaving the shown list as it was.
                        if (lista != null && lista.size() == 0) {
                            mMaterialDialog.dismiss();
                            final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                            mMaterialDialog.setTitle("");
                            mMaterialDialog.setMessage("No hay programaciones para esta fecha.");
                            mMaterialDialog.setPositiveButton("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                }
                            });
                            mMaterialDialog.show();
                        } else if (lista == null) {
                            mMaterialDialog.dismiss();
                            TastyToast.makeText(getActivity().getApplicationContext(), "Ocurrió un problema en el servicio, por favor intentelo más tarde.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                        } else {
                            // Only a non-empty answer commits the tapped date as the outbound date
                            // and replaces the list the adapter shows.
                            boletoGeneral.setFechaIda(obtieneFechaString(date));
                            setLstProgramaciones(lista);
                            programacionAdapter.actualizaProgramaciones(lista);
                            programacionAdapter.notifyDataSetChanged();
                            mMaterialDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ProgramacionBean>> call, Throwable t) {
                        // Network or conversion failures go, with the loading dialog, to the
                        // shared Retrofit error helper.
                        RetrofitTerraMovil.mostrarTastyErrorOnFailure(t,getActivity(),mMaterialDialog);
                    }
                });
            }

            @Override
            public boolean onDateLongClicked(Date date, int calendarId) {
                return super.onDateLongClicked(date, calendarId);
            }
        };

    }

    private View.OnClickListener btnRegresarFiltroProgramacionClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Returns to the previous screen by popping the activity's fragment back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                transaction.commit();
            }
        };
    }

    /**
     * Parses a yyyy-MM-dd string; on any exception, such as an unparseable string, it logs and
     * returns the current date and time, so the calendar still gets a bound.
     */
    private Date obtieneFecha(String respuesta) {
        Date date;
        try {
            date = sdf.parse(respuesta);
        } catch (Exception e) {
            Log.e("Error", "fecha incorrecta");
            date = new Date();
        }
        return date;
    }

    private String obtieneFechaString(Date fecha){
        return sdf.format(fecha);
    }

    public void setBoletoGeneral(BoletoGeneral boletoGeneral) {
        this.boletoGeneral = boletoGeneral;
    }

    public void setLstProgramaciones(List<ProgramacionBean> lstProgramaciones) {
        this.lstProgramaciones = lstProgramaciones;
    }
}
