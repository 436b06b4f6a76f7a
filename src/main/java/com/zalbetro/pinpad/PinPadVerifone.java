/*
 * Routes each PinPad operation straight to a native method, and the Spanish-named and
 * English-named method of each pair call the same native entry. The constructor passes the
 * language to native code first, so a language is selected before any device call on the instance.
 * Device initialization takes an extra model string, which the concrete subclasses supply from
 * their one-argument methods. No Java-side state is kept; results come back through the maps the
 * caller passes in.
 */
package com.zalbetro.pinpad;

import com.zalbetro.ZalbetroException;

import java.util.Map;

/**
 * Operaciones o solicitudes para los dispositivos PinPad Verifone.
 *
 */
public abstract class PinPadVerifone implements PinPad {
	
	/**
	 * Runs on every construction, reached from each subclass constructor through super.
	 */
	PinPadVerifone(String idioma) {
		n_seleccionarIdioma(idioma);
	}
	
	/**
	 * Package-private overload; Vx810Segura passes "VX810Segura" and Vx820Segura passes
	 * "VX820Segura" as the model.
	 */
	void inicializarDispositivo(String modeloDispositivo, Map<String, String> parametros) throws ZalbetroException {
		n_inicializarDispositivo(modeloDispositivo, parametros);
	}
	
	public void liberarDispositivo() throws ZalbetroException {
		n_liberarDispositivo();
	}
	
	public void desplegarTexto(String texto) throws ZalbetroException {
		n_desplegarTexto(texto);
	}

	public void iniciarTransaccion() throws ZalbetroException {
		n_iniciarTransaccion();
	}
	
	public void notificarResultado(Map<String, String> solicitud,
			Map<String, String> respuesta) throws ZalbetroException {
		n_notificarResultado(solicitud, respuesta);
	}
	
	public void terminarTransaccion() throws ZalbetroException {
		n_terminarTransaccion();
	}
	
	/**
	 * Makes the same native call as the overload above, with the model string unchanged.
	 */
	void prepareDevice(String modeloDispositivo, Map<String, String> parametros) throws ZalbetroException {
		n_inicializarDispositivo(modeloDispositivo, parametros);
	}
	
	public void releaseDevice() throws ZalbetroException {
		n_liberarDispositivo();
	}
	
	public void displayText(String texto) throws ZalbetroException {
		n_desplegarTexto(texto);
	}

	public void startTransaction() throws ZalbetroException {
		n_iniciarTransaccion();
	}
	
	public void notifyResult(Map<String, String> solicitud,
			Map<String, String> respuesta) throws ZalbetroException {
		n_notificarResultado(solicitud, respuesta);
	}
	
	public void endTransaction() throws ZalbetroException {
		n_terminarTransaccion();
	}
	
	/**
	 * Called only from the constructor, so it runs once per instance before any other native call.
	 */
	native void n_seleccionarIdioma(String idioma);
	
	native void n_inicializarDispositivo(String modeloDispositivo, Map<String, String> parametros) throws ZalbetroException;
	
	native void n_liberarDispositivo() throws ZalbetroException;
	
	native void n_desplegarTexto(String texto) throws ZalbetroException;
	
	native void n_iniciarTransaccion() throws ZalbetroException;
	
	native void n_notificarResultado(Map<String, String> solicitud,
			Map<String, String> respuesta) throws ZalbetroException;

	native void n_terminarTransaccion() throws ZalbetroException;
	
}
