/*
 * Retrofit interface for bus schedules: search by origin, destination and date in general, test
 * and app variants, get the detail of one schedule, list boarding and drop-off points, and get the
 * seat map of a bus for a given service and schedule.
 */
package pe.com.gallevel.irest;

import com.google.gson.JsonObject;

import java.util.List;

import pe.com.gallevel.beans.EmbarqueBean;
import pe.com.gallevel.beans.ProgramacionBean;
import pe.com.gallevel.beans.ProgramacionDetalleBean;
import pe.com.gallevel.beans.RespuestaCroquisBusBean;
import pe.com.gallevel.beans.RutaBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ProgramacionesService {

    /**
     * Path values are URL-encoded, so a date that contains slashes is sent escaped inside one
     * segment and does not add segments.
     */
    @GET("listas/programacion/origen/{idorigen}/destino/{iddestino}/fecha/{fecha}")
    Call<List<ProgramacionBean>> getProgramacionesOrigen(@Path("idorigen") String idorigen, @Path("iddestino") String iddestino, @Path("fecha") String fecha);

    @GET("listas/programaciondetalle/{idNro}")
    Call<List<ProgramacionDetalleBean>> getProgramacionDetalle(@Path("idNro") int idNro);

    /**
     * Returns raw Gson JsonObject items, so callers read fields by name and not through a bean.
     */
    @GET("listas/programacion/destino/{id}/fecha/{fecha}")
    Call<List<JsonObject>> getProgramacionesDestino(@Path("id") String id, @Path("fecha") String fecha);

    /**
     * Same path as DetalleAsientoService.getLstEmbarque.
     */
    @GET("listas/listaEmbarqueAgencias/{idprogramacion}")
    Call<List<EmbarqueBean>> getLstEmbarques(@Path("idprogramacion") int idprogramacion);

    /**
     * Same template as DetalleAsientoService.getLstDestinoBajadas, but this one takes an int id.
     */
    @GET("listas/listaDestinoBajada/{iddestino}")
    Call<List<RutaBean>> getListaDestinoBajadas(@Path("iddestino") int iddestino);

    /**
     * idprogramacion is a boxed Integer, and Retrofit throws on a null path value before the
     * request is sent.
     */
    @GET("listas/croquisbus/{idbus}/servicio/{idservicio}/programacion/{idprogramacion}")
    Call<RespuestaCroquisBusBean> getAsientosBus(@Path("idbus") String idbus, @Path("idservicio") String idservicio, @Path("idprogramacion") Integer idprogramacion);

    @GET("listas/programaciontest/origen/{idorigen}/destino/{iddestino}/fecha/{fecha}")
    Call<List<ProgramacionBean>> getProgramacionesTest(@Path("idorigen") String idorigen, @Path("iddestino") String iddestino, @Path("fecha") String fecha);
    @GET("listas/programacionapp/origen/{idorigen}/destino/{iddestino}/fecha/{fecha}")
    Call<List<ProgramacionBean>> getProgramacionesApp(@Path("idorigen") String idorigen, @Path("iddestino") String iddestino, @Path("fecha") String fecha);
}
