package ga.golfinho.gui;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;

public class ConexionCorrector
{
	/**
	 * 150000 ms is 150 s, the bound for both the connection retries and each reply wait.
	 */
	final long maximoRetardo = 150000; // milisegundos de espera antes de saudar o timeout
    Socket       socket = null;
    DataOutputStream out = null;
    BufferedReader in = null;
    InputStream inputStream = null;
    String strTexto = null;
    String strResposta = null;
    String strTemp = ""; //usado para engadir os argumentos aos comandos
    String strCheck = "CHECK|";
    String strSpell = "SPELL|";

    final static String OK = "OK";
    final static String ERROR = "ERROR";

    /**
     * Envía o texto ao corrector co comando CHECK e, se a resposta indica un erro,
     * vólveo enviar co comando SPELL para obter o detalle do erro.
     * @param strTexto
     * @return a resposta do comando SPELL, ou null se non se atopou erro
     */
    public String ConsultaCorrector(String strTexto) throws Exception
    {
        this.strTexto = strTexto;
        boolean blnRepetir = true; // para lanzar as reconexions ao estabelecer o socket
        while(blnRepetir) {
        		try {
        			blnRepetir = false;
        			ConectarCoSocket();

        			// se non conectou xa sairía do método nesta liña
        			ChequearTexto();
        			DeterSocket();
        		} catch(InterruptedException e) {
        			// Rethrown unchanged so a timeout stays distinguishable from I/O failures,
        			// which are rewrapped with a fixed message.
        			throw e;

        		} catch(UnknownHostException e) {
        			throw new Exception("Tentando conectar cun servidor descoñecido.");
    			} catch (IOException e) {
    				throw new Exception("Excepción de E/S.");
    			}
        	}

        if(AnalizarResposta(strResposta).equals(ERROR)) {
        		blnRepetir = true; // para lanzar as reconexions ao estabelecer o correxir
        	while(blnRepetir) {
	        		try {
	        			blnRepetir = false;
	        			ConectarCoSocket();
	        			CorrexirTexto();
	        			DeterSocket();
	        		} catch(InterruptedException e) {
	        			throw e;

	        		} catch(UnknownHostException e) {
	        			throw new Exception("Tentando conectar cun servidor descoñecido.");
	    			} catch (IOException e) {
	    				throw new Exception("Excepción de E/S.");
	    			}
        	}
        } else {
            // Null tells the caller that CHECK found nothing.
            strResposta = null;
        }

        return strResposta;
    }

    /**
     * After a failure it waits 500 ms and tries again. Time is measured from the first attempt, so
     * retrying stops once maximoRetardo has passed, and the last error is thrown.
     */
    public void ConectarCoSocket() throws Exception // tratámola na función que chama
    {
        long start = System.currentTimeMillis();
        long limite = 0;
        boolean blnEstadoConexion = true;
        Exception excepcion = null;

        // probo con IniciarSocket para ver se se abre ben e así comprobo se se conectou ao servizo
        do{
            blnEstadoConexion = true; // cada tentativa parte de cero
            try{
               IniciarSocket();
            } catch (Exception e) {
                blnEstadoConexion = false; // amosarei un erro
                excepcion = new Exception("Produciuse un erro ao conectar co corrector: " +
                        e.getMessage());
            }
            limite = System.currentTimeMillis() - start; // así non atascaremonos aquí se hai un erro
            if(!blnEstadoConexion){
    		        try {
						Thread.sleep(500);
					} catch (Exception e) {
						excepcion = new Exception("Produciuse un erro ao conectar co corrector: " +
		                        e.getMessage());
					}
            }
        }while(!blnEstadoConexion && limite < maximoRetardo);
        if(!blnEstadoConexion) throw excepcion;
    }

    private void ChequearTexto() throws InterruptedException, IOException, Exception
    {
        // The FORM options are sent once, before the first CHECK. The shared flag keeps later
        // queries from sending them again.
        if(!Dialogo.servicioConfigurado)
        		configurarServicio();

        strTemp = strCheck + this.strTexto;
        // Sent as ISO-8859-1 with no line terminator. The reader decodes the same charset.
        out.write(strTemp.getBytes("iso-8859-1"));

        long start = System.currentTimeMillis();
        long limite = 0;
        while(true)
        {
            // Polls every 100 ms. Running out of time is signalled as InterruptedException, which
            // Erro treats as a timeout.
            Thread.sleep(100);
            limite = System.currentTimeMillis() - start;
            if(limite >= maximoRetardo) { // tempo de reposta excesivo
            		throw new InterruptedException("Esgotouse o tempo para conectar co corrector. Consulte na documentación as posibles causas.");
            }
            if(in.ready()) {// saimos se o proceso respondeu
                this.strResposta = in.readLine();
                break;
            } else {
            		// While no reply is ready, one pending line of the glfcore process output is
            		// read and discarded.
            		BaleirarStreams();
            }
        }
    }

    private void CorrexirTexto() throws InterruptedException, IOException, Exception
    {
        String strTemp = strSpell + this.strTexto;
        out.write(strTemp.getBytes("iso-8859-1"));

        long start = System.currentTimeMillis();
        long limite = 0;
        while(true) {
            Thread.sleep(100);
            limite = System.currentTimeMillis() - start;
            if(limite >= maximoRetardo) { // tempo de reposta excesivo
            		throw new InterruptedException("Esgotouse o tempo para conectar co corrector. Consulte na documentación as posibles causas.");
            }
            if(in.ready()) {// saimos se o proceso respondeu
                this.strResposta = "";
                String tmp = null;
                // The SPELL reply is read until the server closes the connection. Lines are joined
                // with no separator.
                while((tmp = in.readLine())!=null) {
                    this.strResposta += tmp;
                }
                break;
            } else {
            		BaleirarStreams();
            }
        }
    }

    private void IniciarSocket() throws IOException
    {
        //inicializando conexion
        try {
            socket = new Socket("localhost", 3550);
            out = new DataOutputStream(socket.getOutputStream());
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "iso-8859-1"));
            return;
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new IOException("Erro ao arrincar o servizo.");
        }
    }

    private void DeterSocket()
    {
        try {
            socket.close();
            out.flush();
            out.close();
            in.close();

            out = null;
            in = null;
            socket = null;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private String AnalizarResposta(String strResposta)
    {
       // The status is the field between the first and second '|', so "x|ERROR" gives "ERROR". A
       // null reply, or one without '|', throws.
       strResposta = strResposta.split("\\|")[1];
       return strResposta;
    }

    private void BaleirarStreams() {
    		try {
    	    		if(GlfCore.procesoIS.ready()){
    	    	        GlfCore.procesoIS.readLine();

    	    	    		if(GlfCore.procesoEIS.ready()){
    	    	    			GlfCore.procesoEIS.readLine();
    	    	    		}

    	    	        GlfCore.procesoOS.flush();
    	    	    }
    		} catch (IOException ex) {
	    		ex.printStackTrace();
	    }
    }
    
    /**
     * Packs the four option flags as binary digits and then reads them as hex. For true, false,
     * true, true this gives "1011", and 0x1011 is 4113, sent as "FORM|4113". The socket is then
     * reopened, so the following CHECK goes on a new connection.
     */
    private void configurarServicio()  throws IOException {
    		String strForm = "FORM|";
    		String configuracion = "";
    		
    		// xeramos as opcions do servizo 
    		if(Dialogo.grupoOpcions1)
    			configuracion += "1";
    		else
    			configuracion += "0";
    		
    		if(Dialogo.grupoOpcions2)
    			configuracion += "1";
    		else
    			configuracion += "0";
    		
    		if(Dialogo.grupoOpcions3)
    			configuracion += "1";
    		else
    			configuracion += "0";
    		
    		if(Dialogo.grupoOpcions4)
    			configuracion += "1";
    		else
    			configuracion += "0";
    		
    		Integer tmp = Integer.decode("0x" + configuracion);
    		String mandarConfiguracion = strForm + tmp;
    		out.write(mandarConfiguracion.getBytes());
    		DeterSocket();
    		IniciarSocket();
    		Dialogo.servicioConfigurado = true;
    }
}
