package com.zalbetro.pinpad;

import com.zalbetro.ZalbetroException;

import java.util.Map;

/**
 * Operaciones o solicitudes para los dispositivos PinPad seguros.
 *
 */
public interface PinPadSegura {
	
	/**
	 * Obtiene una cadena con la información del dispositivo seguro
	 * @param respuesta Respuesta
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void obtenerInformacion(Map<String, String> respuesta) throws ZalbetroException;

	/**
	 * English-named alias of obtenerInformacion; result plays the role of respuesta.
	 */
	public void getInformation(Map<String, String> result) throws ZalbetroException;
	
	/**
	 * Obtiene una cadena con la información del dispositivo
	 * @param respuesta Respuesta
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void obtenerSelector(Map<String, String> respuesta) throws ZalbetroException;

	/**
	 * English-named alias of obtenerSelector; result plays the role of respuesta.
	 */
	public void getSelector(Map<String, String> result) throws ZalbetroException;
	
	/**
	 * Cancela la operacion de actualizacion de llave
	 * @param parametros Parametros realacionados con el proceso de cancelacion
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void cancelarCargaLlave(Map<String, String> parametros) throws ZalbetroException;

	/**
	 * English-named alias of cancelarCargaLlave, with the same parameters map.
	 */
	public void cancelLoadKey(Map<String, String> parameters) throws ZalbetroException;
	
	/**
	 * Carga la tabla de bines de excepcion a la memoria del dispositivo
	 * @param parametros Parametros realacionados con el proceso de carga
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void cargarBinesExcepcion(Map<String, String> parametros) throws ZalbetroException;

	/**
	 * English-named alias of cargarBinesExcepcion, with the same parameters map.
	 */
	public void loadExceptionBins(Map<String, String> parameters) throws ZalbetroException;
	
}
