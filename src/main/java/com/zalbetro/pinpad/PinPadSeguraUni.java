package com.zalbetro.pinpad;

import com.zalbetro.ZalbetroException;

import java.util.Map;

/**
 * Operaciones o solicitudes para los dispositivos PinPad seguros UNI
 *
 */
public interface PinPadSeguraUni extends PinPadSegura, PinPadUni {
	
	/**
	 * Carga la llave maestra al dispositivo seguro
	 * @param parametros Parametros realacionados con el proceso de carga
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void cargarLlaveMaestra(Map<String, String> parametros) throws ZalbetroException;

	/**
	 * English-named alias of cargarLlaveMaestra; implementations route both to one native call.
	 */
	public void loadMasterKey(Map<String, String> parameters) throws ZalbetroException;
	
	/**
	 * Actualiza la llave maestra en el dispositivo seguro
	 * @param parametros Parametros realacionados con el proceso de actualizacion
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void actualizarLlaveMaestra(Map<String, String> parametros) throws ZalbetroException;

	/**
	 * English-named alias of actualizarLlaveMaestra; implementations route both to one native
	 * call.
	 */
	public void updateMasterKey(Map<String, String> parameters) throws ZalbetroException;
	
	/**
	 * Actualiza la tabla de bines de excepcion en el dispositivo seguro
	 * @param parametros Parametros realacionados con el proceso de actualizacion
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void actualizarBinesExcepcion(Map<String, String> parametros) throws ZalbetroException;

	/**
	 * English-named alias of actualizarBinesExcepcion; implementations route both to one native
	 * call.
	 */
	public void updateExceptionBins(Map<String, String> parameters) throws ZalbetroException;
	
}
