/*
 * Runs one card sale through the SDK from start to finish. It prints the library version and
 * initializes a VX810 pinpad on a serial port. It then reads the card and sends the sale, shows
 * the result on the device, and releases it. The last display call runs after the release, so it
 * demonstrates the error path.
 */
import com.zalbetro.API;
import com.zalbetro.ZalbetroException;
import com.zalbetro.pinpad.Vx810Segura;

import java.util.HashMap;
import java.util.Map;

/**
 * Ejemplo de un punto de venta que usa el SDK con un PinPad VX810 seguro.
 */
public class Ejemplo {

	public static void main(String[] args) throws ZalbetroException {
		Map<String, String> version = new HashMap<>();
		API.obtenerVersion(version);
		System.out.println("SDK: " + version);

		Vx810Segura pinpad = new Vx810Segura("ES");
		Map<String, String> inicio = new HashMap<>();
		inicio.put("puerto", "/dev/ttyUSB0");
		pinpad.inicializarDispositivo(inicio);
		pinpad.desplegarTexto("HOLA");

		Map<String, String> venta = new HashMap<>();
		venta.put("monto", "150.00");
		venta.put("referencia", "VENTA-0001");
		Map<String, String> tarjeta = new HashMap<>();
		// A transaction must be open before leerTarjeta. The same venta map feeds both the read
		// and the processing step, so the amount appears on screen.
		pinpad.iniciarTransaccion();
		pinpad.leerTarjeta(venta, tarjeta);
		System.out.println("Tarjeta leida: " + tarjeta);

		Map<String, String> resultado = new HashMap<>();
		pinpad.procesarTransaccion(venta, resultado);
		System.out.println("Transaccion: " + resultado);
		pinpad.notificarResultado(venta, resultado);
		pinpad.terminarTransaccion();

		Map<String, String> informacion = new HashMap<>();
		pinpad.obtenerInformacion(informacion);
		System.out.println("Dispositivo: " + informacion);
		pinpad.liberarDispositivo();

		// Once the device is released, every call throws PP0001, so this prints that code and its
		// message.
		try {
			pinpad.desplegarTexto("LIBERADO");
		} catch (ZalbetroException e) {
			System.out.println("Error " + e.getCodigo() + ": " + e.getMessage());
		}
	}

}
