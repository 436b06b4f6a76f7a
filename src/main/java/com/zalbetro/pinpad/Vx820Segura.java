/*
 * Concrete VX820 device: fixes the model string "VX820Segura" for initialization and defaults the
 * language to "ES"; everything else is inherited.
 */
package com.zalbetro.pinpad;

import com.zalbetro.ZalbetroException;

import java.util.Map;

/**
 * Operaciones o solicitudes para los dispositivos Verifone VX820 seguros.
 *
 */
public class Vx820Segura extends PinPadVerifoneSeguraUni {
	
	public Vx820Segura(String idioma) {
		super(idioma);
	}

	public Vx820Segura() {
		this("ES");
	}
	
	public void inicializarDispositivo(Map<String, String> parametros) throws ZalbetroException {
		super.inicializarDispositivo("VX820Segura", parametros);
	}

	/**
	 * Routes through inicializarDispositivo with the same model, just like the Spanish method.
	 */
	public void prepareDevice(Map<String, String> parameters) throws ZalbetroException {
		super.inicializarDispositivo("VX820Segura", parameters);
	}
	
}
