/*
 * Starts the external glfcore checker process, finds it by name, and kills it, so that a hung
 * service can be replaced. IniciarServicio publishes the child's stdout, stderr and stdin as
 * static streams that ConexionCorrector drains while it waits for socket replies. ComprobarServizo
 * stores the found PID in strPid, which MatarServizo then passes to kill on Linux and Mac OS X, so
 * the lookup must run before the kill. AnalizadorTexto runs this check, kill and start sequence
 * after a timeout. Every failure path sets Dialogo.blnErroNoProceso so the GUI can report it.
 */
package ga.golfinho.gui;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GlfCore {
	private ProcessBuilder pb;
	private Process proceso;
	
	/**
	 * Static so other classes can read and flush the child's pipes; each IniciarServicio call
	 * replaces all three streams.
	 */
	public static BufferedReader procesoIS;
	public static BufferedReader procesoEIS;
	public static DataOutputStream procesoOS;
	/**
	 * Set only by ComprobarServizo and only when its lookup printed something, so an older PID
	 * stays in place otherwise.
	 */
	private String strPid;

	private Exception excepcion = null;
	
	public void IniciarServicio() {
		String strErroNoServicio = "";
		String strTempErroNoServicio = "";
		try {
			if(System.getProperty("os.name").toUpperCase().indexOf("LINUX") != -1) {
				pb = new ProcessBuilder("/usr/bin/glfcore");
				pb.directory(new File("/usr/bin"));
			}else if(System.getProperty("os.name").toUpperCase().indexOf("MAC OS X") != -1) {
				pb = new ProcessBuilder("/usr/bin/glfcore");
				pb.directory(new File("/usr/bin"));
			}else if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") != -1) {
				pb = new ProcessBuilder("/usr/bin/glfcore");
				pb.directory(new File("/usr/bin"));
			}
			
			proceso = pb.start();
			procesoIS = new BufferedReader(new InputStreamReader(proceso.getInputStream()));
			procesoEIS = new BufferedReader(new InputStreamReader(proceso.getErrorStream()));
			procesoOS = new DataOutputStream(proceso.getOutputStream());
		 
			try { // comprobamos se o proceso informou dun erro ao arrincar
				// ready() only reports output that is already buffered, so a process that starts
				// silently skips this whole check.
				if(procesoIS.ready()){ // comprobo que me mande información
		       	      while((strTempErroNoServicio = procesoIS.readLine())!=null) {
		       	          strErroNoServicio += strTempErroNoServicio;
		       	      }
		       	      if(strTempErroNoServicio != ""){
		       	    	  	Dialogo.blnErroNoProceso = true;
		       	    	  	excepcion = new Exception("Non foi posible arrincar a aplicaci\u00ef\u00bf\u0153n.");
		       			// This is not an IOException, so it skips the inner handler and reaches
		       			// the outer Throwable catch, which sets the flag again and prints the
		       			// trace instead of propagating it.
		       			throw excepcion;
		       	      }

		       	      
		       	      if(procesoEIS.ready()) { // comprobo que me mande información
		       	    	  	procesoEIS.readLine(); // preparamos o buffer
		           }
		           procesoOS.flush();
		       } 
	        } catch (IOException ex) {
	        	Dialogo.blnErroNoProceso = true;
	        	ex.printStackTrace();
	        }
		} catch (Throwable t) { // calquera erro ao arrincar marca o proceso como fallido
		  	Dialogo.blnErroNoProceso = true;
		    t.printStackTrace();
		}
	}
	
	   /**
	    * Returns only the first line of the file, or null if the file is empty.
	    */
	   private String leerConfig() throws FileNotFoundException, IOException {
		   BufferedReader in = new BufferedReader(new FileReader("/usr/etc/GlfCore/config"));
		   String line;
		   line = in.readLine();
			
		   in.close();
		   return line;
	   }
	   
	   /**
	    * Returns true when the platform lookup prints any output. All output lines are joined with
	    * no separator, so the PIDs 123 and 456 become "123456". On an OS that is neither Linux nor
	    * Mac OS X, no branch runs and the result is false.
	    */
	   public boolean ComprobarServizo() throws Exception {
			Process p = null;
			BufferedReader buffer = null;
			String pid = "";
			boolean bln = false;
			
		   if(System.getProperty("os.name").toUpperCase().indexOf("LINUX") != -1) {
				try {
					p = Runtime.getRuntime().exec(new String[] { "pgrep", "GlfCore" });
					InputStream inputStream = p.getInputStream();
					buffer = new BufferedReader(new InputStreamReader(inputStream));
					String temp = "";
					while ((temp = buffer.readLine()) != null) {
						pid += temp;
					}
					// The output is read to its end before waitFor, so the child cannot stall on a
					// full pipe while this thread waits for it.
					p.waitFor();
					p.getInputStream().close();
					p.getErrorStream().close();
					p.getOutputStream().close();
					p.destroy();
					
					 if(pid != null && pid.length() > 0) {
						 	this.strPid = pid;
						 	bln = true;
					 }
					 
				} catch (IOException ex) {
					Dialogo.blnErroNoProceso = true;
					excepcion = new Exception("Non foi posible arrincar a aplicaci\u00ef\u00bf\u0153n: " + ex.getMessage());
					throw excepcion;
				} catch (InterruptedException ex) {
					Dialogo.blnErroNoProceso = true;
					excepcion = new Exception("Non foi posible arrincar a aplicaci\u00ef\u00bf\u0153n: " + ex.getMessage());
					throw excepcion;
				}
			}else if(System.getProperty("os.name").toUpperCase().indexOf("MAC OS X") != -1) {
				try {
					p = Runtime.getRuntime().exec(new String[] { "/usr/local/GlfCore/pidof", "GlfCore" });
					InputStream inputStream = p.getInputStream();
					buffer = new BufferedReader(new InputStreamReader(inputStream));
					String temp = "";
					while ((temp = buffer.readLine()) != null) {
						pid += temp;
					}
					p.waitFor();
					p.getInputStream().close();
					p.getErrorStream().close();
					p.getOutputStream().close();
					p.destroy();
					
					 if(pid != null && pid.length() > 0) {
						 	this.strPid = pid;
						 	bln = true;
					 }
					 
				} catch (IOException ex) {
					Dialogo.blnErroNoProceso = true;
					excepcion = new Exception("Non foi posible arrincar a aplicaci\u00ef\u00bf\u0153n: " + ex.getMessage());
					throw excepcion;
				} catch (InterruptedException ex) {
					Dialogo.blnErroNoProceso = true;
					excepcion = new Exception("Non foi posible arrincar a aplicaci\u00ef\u00bf\u0153n: " + ex.getMessage());
					throw excepcion;
				}
			}
		   
		   return bln;
	   }
		   
	   /**
	    * The Linux and Mac OS X branches kill the PID that ComprobarServizo saved, and the Windows
	    * branch kills every process named GlfCore through tskill. A failure to run the command
	    * sets the error flag and is rethrown as a generic Exception.
	    */
	   public void MatarServizo()  throws Exception {
			Process killpid = null;
			   
			   if (System.getProperty("os.name").toUpperCase().indexOf("LINUX") != -1) {
					try {
						killpid = Runtime.getRuntime().exec(new String[] { "kill", this.strPid });
						killpid.waitFor();
						killpid.getInputStream().close();
						killpid.getErrorStream().close();
						killpid.getOutputStream().close();
						killpid.destroy();
						
					} catch (IOException ex) {
						Dialogo.blnErroNoProceso = true;
			        	excepcion = new Exception("Non foi posible arrincar a aplicaci\u00ef\u00bf\u0153n: " + ex.getMessage());
			        	throw excepcion;
					} catch (InterruptedException ex) {
						Dialogo.blnErroNoProceso = true;
			        	excepcion = new Exception("Non foi posible arrincar a aplicaci\u00ef\u00bf\u0153n: " + ex.getMessage());
			        	throw excepcion;
					}
			  }else if(System.getProperty("os.name").toUpperCase().indexOf("MAC OS X") != -1) {
					try {
						killpid = Runtime.getRuntime().exec(new String[] { "kill", this.strPid });
						killpid.waitFor();
						killpid.getInputStream().close();
						killpid.getErrorStream().close();
						killpid.getOutputStream().close();
						killpid.destroy();
						
					} catch (IOException ex) {
						Dialogo.blnErroNoProceso = true;
			        	excepcion = new Exception("Non foi posible arrincar a aplicaci\u00ef\u00bf\u0153n: " + ex.getMessage());
			        	throw excepcion;
					} catch (InterruptedException ex) {
						Dialogo.blnErroNoProceso = true;
			        	excepcion = new Exception("Non foi posible arrincar a aplicaci\u00ef\u00bf\u0153n: " + ex.getMessage());
			        	throw excepcion;
					}
			  }else if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") != -1) {
						try {
							killpid = Runtime.getRuntime().exec(new String[] { "cmd.exe", "/C", "C:\\windows\\system32\\tskill /A GlfCore" });
							killpid.waitFor();
							killpid.getInputStream().close();
							killpid.getErrorStream().close();
							killpid.getOutputStream().close();
							killpid.destroy();
							
						} catch (IOException ex) {
							Dialogo.blnErroNoProceso = true;
				        	excepcion = new Exception("Non foi posible arrincar a aplicaci\u00ef\u00bf\u0153n: " + ex.getMessage());
				        	throw excepcion;
						} catch (InterruptedException ex) {
							// Unlike the other branches, an interrupt here is only printed: it is
							// not rethrown and the error flag is left unchanged.
							ex.printStackTrace();
						}
				}
			}

	/**
	 * Acts only on the process this instance started. It closes the shared static streams, so any
	 * later drain in ConexionCorrector reads closed readers until IniciarServicio runs again.
	 */
	public void matarProceso() {
		if(this.proceso != null) {
			this.proceso.destroy();
			try {
				// The output is flushed before it is closed, so pending bytes are handed to the
				// stream first.
				GlfCore.procesoOS.flush();

				GlfCore.procesoIS.close();
				GlfCore.procesoEIS.close();
				GlfCore.procesoOS.close();

			} catch (IOException ex) {
				Dialogo.blnErroNoProceso = true;
				ex.printStackTrace();
			}
		}
	}
}
