/*
 * Shows the return trip schedules for the current ticket as a list under a date strip, in the same
 * way as the outbound listing. Creating the view stores the application's reserved seats as its
 * auxiliary list and takes the BoletoGeneral held by the application. It then builds the strip
 * between the stored outbound and return dates. Tapping a date sends an asynchronous schedules
 * request with origin and destination swapped. A non-empty answer records the date as the return
 * date and refreshes the ProgramacionAdapterVuelta list, while empty and null answers leave the
 * list as it was.
 */
package pe.com.gallevel;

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

import pe.com.gallevel.adapters.ProgramacionAdapterVuelta;
import pe.com.gallevel.application.ApplicationTerraMovil;
import pe.com.gallevel.beans.ProgramacionBean;
import pe.com.gallevel.componentes.LoadingComponente;
import pe.com.gallevel.irest.ProgramacionesService;
import pe.com.gallevel.shooping.BoletoGeneral;
import pe.com.gallevel.util.RetrofitTerraMovil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListadoProgramacionVueltaActivity extends Fragment {

    private RecyclerView programacionRecylerView;
    private RecyclerView.LayoutManager programacionLayoutManager;
    private  ProgramacionAdapterVuelta programacionAdapterVuelta;
    private List<ProgramacionBean> lstProgramaciones=new ArrayList<>();
    private MaterialDialog mMaterialDialog;
    private TextView lblDestino;
    private  BoletoGeneral boletoGeneral;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ApplicationTerraMovil applicationTerraMovil = (ApplicationTerraMovil) getActivity().getApplication();
        // The seats reserved so far are stored as the application's auxiliary list before the
        // return leg is chosen.
        applicationTerraMovil.setLstAuxiliar(applicationTerraMovil.getAsientosReservados());
        // The ticket comes from the application, so any value passed earlier through
        // setBoletoGeneral is replaced here.
        boletoGeneral=applicationTerraMovil.getBoletoGeneral();
        View rootView = inflater.inflate(R.layout.activity_listado_programacion, container, false);

        // The adapter shares the BoletoGeneral reference whose return date this fragment updates
        // on each successful tap.
        programacionAdapterVuelta=new ProgramacionAdapterVuelta(getContext(),lstProgramaciones,boletoGeneral,getActivity());
        programacionLayoutManager=new LinearLayoutManager(getActivity());
        programacionRecylerView=(RecyclerView) rootView.findViewById(R.id.programacionRecylerView);
        programacionRecylerView.setLayoutManager(programacionLayoutManager);
        programacionRecylerView.setAdapter(programacionAdapterVuelta);
        mMaterialDialog = new MaterialDialog(getContext());

        lblDestino = (TextView) rootView.findViewById(R.id.lblDestino);


        LinearLayout  layoutCalendario = (LinearLayout) rootView.findViewById(R.id.calendarioContenedor);
        HorizontalCalendar.Builder builderCalendarioGeneral = new HorizontalCalendar.Builder(layoutCalendario, R.id.calendarView);
        // The strip runs from the stored outbound date to the stored return date, with seven days
        // on screen; either bound falls back to the current moment if it cannot be parsed.
        builderCalendarioGeneral.centerToday(true)
                .datesNumberOnScreen(7)
                .startDate(obtieneFecha(boletoGeneral.getFechaIda()))
        .endDate(obtieneFecha(boletoGeneral.getFechaVuelta()))
                .build();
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
                // Origin and destination are swapped for the return query, and the origin is cut
                // to its first three characters. substring throws if that value is shorter than
                // three characters. The query asks for the tapped date.
                Call<List<ProgramacionBean>> call=programacionesService.getProgramacionesApp(boletoGeneral.getNroDestino(), boletoGeneral.getNroOrigen().substring(0, 3),obtieneFechaString(date));
                call.enqueue(new Callback<List<ProgramacionBean>>() {
                    @Override
                    public void onResponse(Call<List<ProgramacionBean>> call, Response<List<ProgramacionBean>> response) {
                        Log.i("ContentValues", "LISTA fechaRangerClick : "+String.valueOf(response.body()));
                        List<ProgramacionBean> lista = response.body();
                        // An empty list means no return trips on that day: the loading dialog
                        // closes and a separate local dialog, shadowing the field, shows the
                        // message with an OK button that closes it.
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
                            // The tapped date becomes the stored return date, as on the outbound list.
                            boletoGeneral.setFechaVuelta(obtieneFechaString(date));
                            setLstProgramaciones(lista);
                            programacionAdapterVuelta.actualizaProgramaciones(lista);
                            programacionAdapterVuelta.notifyDataSetChanged();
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
     * Parses in the same way as the outbound list, but a failed parse returns the current date and
     * time without logging.
     */
    private Date obtieneFecha(String respuesta) {
        Date date;
        try {
            date = sdf.parse(respuesta);
        } catch (Exception e) {
            date = new Date();
        }
        return date;
    }

    /**
     * Gives the yyyy-MM-dd form used both in the service query and in the stored return date.
     */
    private String obtieneFechaString(Date fecha){
        return sdf.format(fecha);
    }

    /**
     * Any value set before onCreateView is replaced there by the application's ticket.
     */
    public void setBoletoGeneral(BoletoGeneral boletoGeneral) {
        this.boletoGeneral = boletoGeneral;
    }


    /**
     * Swaps only the fragment's list reference; the adapter is refreshed separately through
     * actualizaProgramaciones.
     */
    public void setLstProgramaciones(List<ProgramacionBean> lstProgramaciones) {
        this.lstProgramaciones = lstProgramaciones;
    }
}
