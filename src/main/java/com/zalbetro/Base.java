/*
 * Loads the native library, through PinPadVerifoneSeguraUni's static initializer, before any
 * subclass code runs; failure becomes a plain Error.
 */
package com.zalbetro;

import com.zalbetro.pinpad.PinPadVerifoneSeguraUni;

public abstract class Base {
	
	static {
		String libreria = null;
		try {
			libreria = PinPadVerifoneSeguraUni.obtenerLibreria();
		} catch (UnsatisfiedLinkError ule) {
		}
		
		if(libreria == null) {
			throw new Error("Imposible cargar libreria nativa");
		}
		
	}

}
