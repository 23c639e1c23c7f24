package ga.golfinho.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnalizadorTexto
{

    public List lstSentencias = new ArrayList();    // conten as sentencias que suelen ser frases
    /**
     * AnalizarTexto does not clear this list, so errors ignored with ignore-all stay ignored in
     * later paragraphs.
     */
    public List lstRexistroErrosIgnorados = new ArrayList();    //neste array rexistranse todos os erros que se ignoran
    public Erro erro = null;
    public boolean blnErro = false;
    public boolean blnTextoAnalizado = false;
    /**
     * Starts at -1 so the first increment in BuscarErros lands on index 0.
     */
    public int intPosActual = -1; // indice no ArrayList das sentencias na posicion en que se atopa o erro
    public String strSentenciaActual = "";
    private String strParagrafo;

    private GlfCore glfCore = new GlfCore();


    public AnalizadorTexto() {
        strParagrafo = null;
    }

    public void AnalizarTexto(String strParagrafo)
    {
        this.strParagrafo = strParagrafo;

        InicializarPropiedades();
        DescomponerParagrafo();
    }

    private void InicializarPropiedades()
    {
        lstSentencias = new ArrayList();
        blnErro = false;
        blnTextoAnalizado = false;
        intPosActual = -1;
        strSentenciaActual = "";
    }

    private void DescomponerParagrafo()
    {
        char[] arrayCaracteres = strParagrafo.toCharArray();
        int intLonxitudeParagrafo = arrayCaracteres.length;
        Pattern p = Pattern.compile("\\.|\\,|\\;|\\:|\\?|\\!|\\¡|\\¿");
        String strCadea = new String();
        String strCaracter = ""; //usado para saber que caracter esta a punto de ser engadido
        for(int i = 0; i < intLonxitudeParagrafo; i++)
        {
        	//obtemos o caracter actual e comprobamos se é un sinal de puntuacion
            strCaracter = String.valueOf(arrayCaracteres[i]);
            Matcher m = p.matcher(strCaracter);

            if(!m.find()) // non é un sinal de puntuacion
            {
                strCadea += strCaracter;
                // se estamos na ultima letra engadimos a cadea ao array
                if(i == intLonxitudeParagrafo - 1)
                {
                    EngadirCadeaAArrayList(strCadea);
                    strCadea = new String();
                }
            }
            else
            {
                // An opening mark starts a new sentence, so the text before it is flushed and the
                // mark begins the next chunk. "Ola. ¿Que tal?" gives "Ola." and "¿Que tal?"; the
                // lone space between them has no letter and is dropped.
                if(strCaracter.charAt(0) == '¡' || strCaracter.charAt(0) == '¿') // é un sinal de puntuacion ¡ ou ¿ separase a sentenza
                {
                    EngadirCadeaAArrayList(strCadea);
                    strCadea = new String();
                    strCadea += strCaracter;
                }
                else // é outro sinal de puntuacion engadese a cadea ao array
                {
                    strCadea += strCaracter;
                    EngadirCadeaAArrayList(strCadea);
                    strCadea = new String();
                }
            }
        }
    }

    public void EngadirCadeaAArrayList(String strCadea)
    {
        // Only ASCII letters count, so a chunk such as "12." or one with only accented letters is
        // never stored.
        Pattern p = Pattern.compile("[a-zA-Z]");
        Matcher m = p.matcher(strCadea);

        if(m.find())
        		lstSentencias.add(strCadea);    //engadese ao array unha sentenza
    }

    /*
     * Comeza aa obter o erro sempre pola posicion anterior. Se ocorre un error posterior sairá do
     * bucle e xa non volverá a entrar a menos que se chame ao método desde fora
     */
    public void BuscarErros() throws Exception, RuntimeException, InterruptedException
    {
        blnErro = false;
        intPosActual++; // iremos aa seguinte
        while(!blnErro && intPosActual < lstSentencias.size())
        {
            strSentenciaActual = lstSentencias.get(intPosActual).toString();

            if(strSentenciaActual != null && strSentenciaActual.length() > 0)
                erro = new Erro(strSentenciaActual);

            if(erro != null && erro.strErro.length() > 0 && !ComprobarIgnorado(erro.strErro))
            {
                blnErro = true;
            }
            else
            {
            		// After Erro reports a timeout, the service is restarted before the next
            		// sentence.
            		if(Dialogo.blnErroTimeOut) {
            			if(glfCore.ComprobarServizo())
            				glfCore.MatarServizo();
            			glfCore.IniciarServicio();
            			Dialogo.blnErroTimeOut = false;
            		}

            		intPosActual++;
			    	Dialogo.cambiarPorcentaje(strSentenciaActual.length());
            }
        }

        // Set only after walking past the last sentence. Returning on an error leaves it false.
        if(intPosActual == lstSentencias.size())
            blnTextoAnalizado = true;
    }

    /**
     * An empty word moves straight on to the next sentence. Otherwise the rest of the current
     * sentence is checked first.
     */
    public void AnalizarRestoSentencia(String strSentenciaEnPalabra) throws Exception, InterruptedException
    {
    		if(!"".equals(strSentenciaEnPalabra))
    		{
	        if((Dialogo.blnIgnorarTodo == true) && (lstRexistroErrosIgnorados.contains(erro.strErro) == false))
	            lstRexistroErrosIgnorados.add(erro.strErro);

	        // Keeps the text after the first occurrence of the handled word: for "Ola mundo." and
	        // "Ola" the remainder is " mundo.".
	        strSentenciaActual = strSentenciaActual.substring(strSentenciaActual.indexOf(strSentenciaEnPalabra, 0) + strSentenciaEnPalabra.length(), strSentenciaActual.length());
	        if(strSentenciaActual != null && strSentenciaActual.length() > 0)
	            erro = new Erro(strSentenciaActual);

	        // The length test matters because erro is not replaced when the remainder is empty, so
	        // without it the previous error would be reported again.
	        if(erro != null && erro.strErro.length() > 0 && !ComprobarIgnorado(erro.strErro) && strSentenciaActual.length() > 0)
	        {
	            blnErro = true;
	        } else {
	        		if(Dialogo.blnErroTimeOut) {
	        			if(glfCore.ComprobarServizo())
	        				glfCore.MatarServizo();
	        			glfCore.IniciarServicio();
	        			Dialogo.blnErroTimeOut = false;
	        		}

	        		if(!blnTextoAnalizado)
	                BuscarErros();
	        }

		    Dialogo.cambiarPorcentaje(strSentenciaActual.length());
	    } else {
	    		BuscarErros();
	    }
    }

    private boolean ComprobarIgnorado(String strErro)
    {
        boolean bl = false;
        if(lstRexistroErrosIgnorados.contains(strErro) == true)
            bl = true;

        return bl;
    }
}
