/*
 * Builds one grammar-check result for a piece of text: the constructor sends the text through
 * ConexionCorrector and, if a detailed reply comes back, ConstruirErro cuts the tagged fields out
 * of it into the public fields that AnalizadorTexto reads. A timeout shows a dialog and raises
 * Dialogo.blnErroTimeOut instead of failing, leaving strErro empty, which callers treat as no
 * error.
 */
package ga.golfinho.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class Erro
{
    /**
     * Stays empty when the checker found nothing or timed out; callers test its length to decide
     * whether an error exists.
     */
    public String strErro = "";
    public String strObservacions = "";
    public String strTextoASubstituir = "";

    public List lstSuxerencias = new ArrayList();   // almacena as suxestions

    private ConexionCorrector conexionCorrector = null;

    private String tmpTextoObtido = "";

    public Erro(String strTexto) throws Exception, InterruptedException
    {
        conexionCorrector = new ConexionCorrector();
        // conecta con servizo
        String resposta = null;
        try {
        		resposta = conexionCorrector.ConsultaCorrector(strTexto);
        } catch (InterruptedException ex) {
        		JOptionPane.showMessageDialog(null, "Tiempo agotado para el texto: " + strTexto);
        		// Raised so the analyser restarts the checking service before it moves on to the
        		// next sentence.
        		Dialogo.blnErroTimeOut = true;
        } catch (Exception ex) {
        		throw ex;
        }
        if (resposta != null && !resposta.trim().endsWith("SPELL|")) {
            this.ConstruirErro(resposta); // contruimos erro
        }
    }

    /*
     * Aqui extraemos a informacion das diferentes "marcas" e gardámola nas variables cos mesmos nomes.
     */
     private void ConstruirErro(String strTexto)
     {
        int offset = 0;

        int intErro = strTexto.indexOf("<ERROR>", offset); //retorna -1 se non o atopa no valor dado
        // Each start index is moved past its opening tag, so "<ERROR>" found at index 0 gives a
        // text start of 7.
        intErro += 7; // a marca e de 7
        int intPecheErro = strTexto.indexOf("</ERROR>", offset);

        int intMensaxe = strTexto.indexOf("<DESC>", offset);
        intMensaxe += 6;
        int intPecheMensaxe = strTexto.indexOf("</DESC>", offset);

        int intSuxestion = strTexto.indexOf("<SUGGEST>", offset);
        intSuxestion += 9;
        int intPecheSuxestion = strTexto.indexOf("</SUGGEST>", offset);

        int intTextoASubstituir = strTexto.indexOf("<REPLACE>", offset);
        intTextoASubstituir += 9;
        int intPecheTextoASubstituir = strTexto.indexOf("</REPLACE>", offset);

        strTextoASubstituir = strTexto.substring(intTextoASubstituir, intPecheTextoASubstituir).trim();

        strErro = strTexto.substring(intErro, intPecheErro).trim();
        strObservacions = strTexto.substring(intMensaxe, intPecheMensaxe).trim();
        // An empty tag pair adds no suggestion: "<SUGGEST></SUGGEST>" at index 0 gives start 0+9=9
        // and close 9, so the indices are equal.
        if(intPecheSuxestion != intSuxestion) {
            String strSuxestion = strTexto.substring(intSuxestion, intPecheSuxestion).trim();
            lstSuxerencias.add(strSuxestion);
        }
     }
}
