/*
 * Adds transaction processing and card reading to the Verifone base, and each Spanish and English
 * method forwards to one native that fills the caller's result map. The constructor only passes
 * the language up, so language selection still happens first.
 */
package com.zalbetro.pinpad;

import com.zalbetro.ZalbetroException;

import java.util.Map;

/**
 * Operaciones o solicitudes para los dispositivos PinPad unificados Verifone.
 *
 */
public abstract class PinPadVerifoneUni extends PinPadVerifone implements PinPadUni {
	
	PinPadVerifoneUni(String idioma) {
		super(idioma);
	}
	
	/**
	 * Parameters go in the first map; native code writes the outcome into the second, which the
	 * caller provides and reads afterwards.
	 */
	public void procesarTransaccion(Map<String, String> parametros, Map<String, String> respuesta) throws ZalbetroException {
		n_procesarTransaccion(parametros, respuesta);
	}
	
	public void leerTarjeta(Map<String, String> parametros,
			Map<String, String> respuesta) throws ZalbetroException {
		n_leerTarjeta(parametros, respuesta);
	}
	
	public void leerTarjetaEx(Map<String, String> parametros,
			Map<String, String> tarjeta) throws ZalbetroException {
		n_leerTarjetaEx(parametros, tarjeta);
	}

	public void processTransaction(Map<String, String> parameters, Map<String, String> result) throws ZalbetroException {
		n_procesarTransaccion(parameters, result);
	}
	
	public void readCard(Map<String, String> parameters, Map<String, String> result) throws ZalbetroException {
		n_leerTarjeta(parameters, result);
	}

	public void readCardEx(Map<String, String> parameters, Map<String, String> card) throws ZalbetroException {
		n_leerTarjetaEx(parameters, card);
	}
	
	native void n_procesarTransaccion(Map<String, String> parametros, Map<String, String> respuesta) throws ZalbetroException;
	
	native void n_leerTarjeta(Map<String, String> parametros,
			Map<String, String> respuesta) throws ZalbetroException;
	
	/**
	 * Card data goes into the tarjeta map rather than a returned value.
	 */
	native void n_leerTarjetaEx(Map<String, String> parametros,
			Map<String, String> tarjeta) throws ZalbetroException;

}
