package com.zalbetro.pinpad;

import com.zalbetro.ZalbetroException;

import java.util.Map;

/**
 * Operaciones o solicitudes para los dispositivos PinPad unificados.
 *
 */
public interface PinPadUni extends PinPad {
	
	/**
	 * Procesa una transaccion completa.
	 * El resultado de una transaccion se almacena en el parametro respuesta.
	 * @param parametros Parametros realacionados con el proceso de transaccion
	 * @param respuesta Respuesta
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void procesarTransaccion(Map<String, String> parametros, Map<String, String> respuesta) throws ZalbetroException;

	/**
	 * English-named alias of procesarTransaccion; result plays the role of respuesta.
	 */
	public void processTransaction(Map<String, String> parameters, Map<String, String> result) throws ZalbetroException;
	
	/**
	 * Lee datos de la tarjeta en el dispositivo PinPad.
	 * El resultado de una transaccion se almacena en el parametro respuesta.
	 * @param parametros Parametros realacionados con el proceso de transaccion
	 * @param respuesta Respuesta
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void leerTarjeta(Map<String, String> parametros,
			Map<String, String> respuesta) throws ZalbetroException;

	/**
	 * English-named alias of leerTarjeta; result plays the role of respuesta.
	 */
	public void readCard(Map<String, String> parameters, Map<String, String> result) throws ZalbetroException;
	
	/**
	 * Lee datos extendidos de la tarjeta en el dispositivo PinPad.
	 * El resultado de una transaccion se almacena en el parametro tarjeta.
	 * @param parametros Parametros realacionados con el proceso de transaccion
	 * @param tarjeta Respuesta
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void leerTarjetaEx(Map<String, String> parametros,
			Map<String, String> tarjeta) throws ZalbetroException;
	
	/**
	 * English-named alias of leerTarjetaEx; card plays the role of tarjeta.
	 */
	public void readCardEx(Map<String, String> parameters,
			Map<String, String> card) throws ZalbetroException;

}
