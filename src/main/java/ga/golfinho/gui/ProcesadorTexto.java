package ga.golfinho.gui;

import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XController;
import com.sun.star.frame.XDispatchHelper;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XFrame;
import com.sun.star.frame.XModel;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.text.XPageCursor;
import com.sun.star.text.XParagraphCursor;
import com.sun.star.text.XSentenceCursor;
import com.sun.star.text.XText;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextDocument;
import com.sun.star.text.XTextRange;
import com.sun.star.text.XTextViewCursor;
import com.sun.star.text.XTextViewCursorSupplier;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XSearchDescriptor;
import com.sun.star.util.XSearchable;

/**
 * Procesamento do texto a revisar.
 *
 */
public class ProcesadorTexto {

    private XTextDocument mxDoc = null;
    private XMultiServiceFactory mxFactory = null;
    private XTextViewCursor xTextViewCursor = null;
    private XParagraphCursor xParagraphCursor = null;
    private XSentenceCursor xSentenceCursor = null;
    private XController xController = null;
    private XModel xModel = null;
    com.sun.star.uno.Exception excepcion = null;
    /**
     * Becomes false when gotoNextParagraph reports that no further paragraph exists; CapturarTexto
     * stops skipping empty paragraphs once it is false.
     */
    public boolean blnHaiMaisParagrafos = true;
    private XMultiComponentFactory xMCF;
    private XText xDocumentText;
    private XTextViewCursorSupplier xViewCursorSupplier;
    private XTextCursor xModelCursor;
    private XTextRange seleccion;

    /** Procesamento do texto do documento activo.
     * @param xTextDoc Documento actual.
     * @param xMCF Servizo de xestión de compoñentes.
     */
    public ProcesadorTexto(XTextDocument xTextDoc,
            XMultiComponentFactory xMCF) {

        this.xMCF = xMCF;
        mxDoc = xTextDoc;
        // All cursors are built once from the controller that is current now. The model cursor
        // starts at the start of the view cursor, so reading begins at the caret or at the start
        // of the selection.
        xModel = UnoRuntime.queryInterface(XModel.class, xTextDoc);
        xController = xModel.getCurrentController();
        xViewCursorSupplier = UnoRuntime.queryInterface(
                XTextViewCursorSupplier.class, xController);
        xTextViewCursor = xViewCursorSupplier.getViewCursor();
        xDocumentText = xTextViewCursor.getText();
        xModelCursor =
                xDocumentText.createTextCursorByRange(xTextViewCursor.getStart());
        // Both interfaces are queried from the same model cursor, so moving one also moves the
        // other.
        xParagraphCursor = UnoRuntime.queryInterface(
                XParagraphCursor.class, xModelCursor);
        xSentenceCursor = UnoRuntime.queryInterface(
                XSentenceCursor.class, xModelCursor);
    }

    /** Captura o texto que se vai analizar.
     * Salta os parágrafos baleiros e, se o cursor está en meio dunha
     * oración, avanza ata o comezo da seguinte. Devolve o texto ata o
     * remate do parágrafo e deixa o cursor no parágrafo seguinte.
     * @return O texto capturado.
     */
    public String CapturarTexto() {

        String strTexto = "";

        // A paragraph whose start and end coincide is empty. The loop stops at the first non-empty
        // paragraph or when no further paragraph exists.
        while (xParagraphCursor.isEndOfParagraph() &&
                xParagraphCursor.isStartOfParagraph() &&
                this.blnHaiMaisParagrafos == true) {

            //se o parágrafo está baleiro, paso ó seguinte
            this.blnHaiMaisParagrafos = xParagraphCursor.gotoNextParagraph(false);
        }

        // From mid-sentence, reading moves to the start of the next sentence, and the visible
        // caret follows there.
        if (!(xSentenceCursor.isStartOfSentence())) {
            xSentenceCursor.gotoNextSentence(false);
            xTextViewCursor.gotoRange(xSentenceCursor.getStart(), false);
        }
        // Selects from the current position to the paragraph end, so text before that position in
        // this paragraph is not returned.
        xParagraphCursor.gotoEndOfParagraph(true);
        // Capturo parámetros para a avaliación.
        strTexto = xParagraphCursor.getString();

        // On the last paragraph this sets the flag to false, which ends the caller's reading.
        this.blnHaiMaisParagrafos = xParagraphCursor.gotoNextParagraph(false);

        return strTexto;
    }

    /** Ir ó comezo da sentenza */
    public void IrComezoSentencia(){
        // Starts from the end of the view selection and extends back to the sentence start. The
        // view caret moves there and the cursor collapses, so the next capture rereads from that
        // sentence. The flag is reset so reading can continue.
        xSentenceCursor.gotoRange(xTextViewCursor.getEnd(), false);
        xSentenceCursor.gotoStartOfSentence(true);
        xTextViewCursor.gotoRange(xSentenceCursor.getStart(), false);
        xSentenceCursor.collapseToStart();
        this.blnHaiMaisParagrafos = true;
    }

    /** Vólvese a comezar o proceso de análise. */
    public void VolverComezarAnalise(){
        // Moves the view to the document start, and the shared model cursor to the text start.
        XPageCursor xPageCursor = UnoRuntime.queryInterface(
                XPageCursor.class, xTextViewCursor);
        xPageCursor.jumpToFirstPage();
        xPageCursor.jumpToStartOfPage();
        xSentenceCursor.gotoStart(false);
        this.blnHaiMaisParagrafos = true;
    }

    /** Proceso que marca o texto.
     * @param strTextoDeBusca Texto que se marca.
     * @param substitui Para substituir a expresión seleccionada.
     * @param comando Indica a acción que se vai realizar.
     * @throws com.sun.star.uno.Exception En caso de erro.
     */
    public void MarcarTexto(String strTextoDeBusca, String substitui, String comando)
            throws com.sun.star.uno.Exception {

        try {
            XFrame xFrame = xController.getFrame();

            XDispatchProvider documento = UnoRuntime.queryInterface(XDispatchProvider.class, xFrame);
			
            mxFactory = UnoRuntime.queryInterface(XMultiServiceFactory.class, xMCF);
			
            java.lang.Object dispatchHelperObj = mxFactory.createInstance("com.sun.star.frame.DispatchHelper");
			
            XDispatchHelper dispatcher = UnoRuntime.queryInterface(XDispatchHelper.class, dispatchHelperObj);

            // The flag value changes only when comando is "2". comando is also parsed as a Short
            // below, so it must be a numeric string; otherwise an unchecked NumberFormatException
            // escapes this method.
            int searchFlags = 65536;

                if ("2".equals(comando)){
                    //substituir todas as ocurrencias
                    searchFlags = 71680;
                }

            // Nineteen entries, each index filled once; adding one means changing this size.
            PropertyValue[] args = new PropertyValue[19];
            
            args[0] = new PropertyValue();
            args[0].Name = "SearchItem.StyleFamily";
            args[0].Value = new Short("2");

            args[1] = new PropertyValue();
            args[1].Name = "SearchItem.CellType";
            args[1].Value = new Integer(0);

            args[2] = new PropertyValue();
            args[2].Name = "SearchItem.RowDirection";
            args[2].Value = true;

            args[3] = new PropertyValue();
            args[3].Name = "SearchItem.AllTables";
            args[3].Value = false;

            args[4] = new PropertyValue();
            args[4].Name = "SearchItem.Backward";
            args[4].Value = false;
            
            args[5] = new PropertyValue();
            args[5].Name = "SearchItem.Pattern";
            args[5].Value = false;

            args[6] = new PropertyValue();
            args[6].Name = "SearchItem.Content";
            args[6].Value = false;

            args[7] = new PropertyValue();
            args[7].Name = "SearchItem.AsianOptions";
            args[7].Value = false;

            args[8] = new PropertyValue();
            args[8].Name = "SearchItem.AlgorithmType";
            args[8].Value = new Short("0");

            args[9] = new PropertyValue();
            args[9].Name = "SearchItem.SearchFlags";
            args[9].Value = new Integer(searchFlags);

            args[10] = new PropertyValue();
            args[10].Name = "SearchItem.SearchString";
            // Neither the search text nor the replacement may be null, because copying a null
            // String throws.
            args[10].Value = new String(strTextoDeBusca);

            args[11] = new PropertyValue();
            args[11].Name = "SearchItem.ReplaceString";
            args[11].Value = new String(substitui);

            args[12] = new PropertyValue();
            args[12].Name = "SearchItem.Locale";
            args[12].Value = new Short("255");

            args[13] = new PropertyValue();
            args[13].Name = "SearchItem.ChangedChars";
            args[13].Value = new Short("2");

            args[14] = new PropertyValue();
            args[14].Name = "SearchItem.DeletedChars";
            args[14].Value = new Short("2");

            args[15] = new PropertyValue();
            args[15].Name = "SearchItem.InsertedChars";
            args[15].Value = new Short("2");

            args[16] = new PropertyValue();
            args[16].Name = "SearchItem.TransliterateFlags";
            args[16].Value = new Short("1280");

            args[17] = new PropertyValue();
            args[17].Name = "SearchItem.Command";
            args[17].Value = new Short(comando); //acción a realizar

            args[18] = new PropertyValue();
            args[18].Name = "Quiet"; //non amosar a finestra do cadro de diálogo
            args[18].Value = Boolean.TRUE;

            // The value returned by the dispatch is ignored.
            dispatcher.executeDispatch(documento, ".uno:ExecuteSearch", "", 0, args);
        } catch (com.sun.star.uno.Exception e) {

            // Only UNO exceptions are wrapped with a message and rethrown; the wrapper is also
            // kept in excepcion.
            excepcion = new com.sun.star.uno.Exception("Erro no procesamento do texto: " + e.getMessage(), this);
            throw excepcion;
        }
    }

    /** Busca a posición dun texto.
     * @param textoBusca O texto que buscamos no documento.
     * @return Un obxecto que indica onde se atopa no documento.
     */
    public Object BuscarPosicionTexto(String textoBusca) {

        Object resultado = null;

        /*
         * Crear un obxecto buscable en calquera documento.
         */
        XSearchable xSearchable = UnoRuntime.queryInterface(
                XSearchable.class, mxDoc);

        /*
         * Cada obxecto buscable conten un descritor para optimizar
         * a busca.
         */
        XSearchDescriptor xSrchDescr = xSearchable.createSearchDescriptor();

        // Introduce o texto a buscar.
        xSrchDescr.setSearchString(textoBusca);

        // The search starts at the caret, so a match before it is not found; findNext returns null
        // when there is no match.
        resultado = xSearchable.findNext(xTextViewCursor.getStart(), xSrchDescr);

        return resultado;
    }

    /** Desmarca o texto tras unha revisión finalizada. */
    public void DesmarcarTexto(){

        xTextViewCursor.collapseToStart();
    }

    /** Substitúe o texto marcado por outro.
     * @param rango O lugar onde se fai a substitución.
     * @param strNovoTexto O texto que substitúe o anterior.
     * @throws com.sun.star.uno.Exception En caso de erro.
     */
    public void SubstituirTexto(Object rango, String strNovoTexto)
        throws com.sun.star.uno.Exception {

        // rango must support XTextRange, such as a result of BuscarPosicionTexto.
        seleccion = UnoRuntime.queryInterface(XTextRange.class, rango);
        
        seleccion.setString(strNovoTexto);
    }

    /** Calcula o tamaño do documento. */
    public void calcularTamanho(){
        // This local flag shadows the field, so counting does not change the reading state used by
        // CapturarTexto.
        boolean blnHaiMaisParagrafos = true;
        Dialogo.tamanhoDocumento = 0;
        Dialogo.tamanhoChequeado = 0;
        // Saves all three positions so the caller's place can be restored; the sentence and
        // paragraph positions come from the same model cursor.
        XTextRange xtrSentence = xSentenceCursor.getStart(); //Obtemos a posición orixe
        XTextRange xtrPar = xParagraphCursor.getStart(); //para poder volver máis tarde
        XTextRange xtrView = xTextViewCursor.getStart();
        int counttexto = 0;
        String strTexto = "";

        while (blnHaiMaisParagrafos == true) {

            while (xParagraphCursor.isEndOfParagraph() &&
                xParagraphCursor.isStartOfParagraph() &&
                blnHaiMaisParagrafos == true) {
                //se o parágrafo está baleiro, paso ó seguinte
                blnHaiMaisParagrafos = xParagraphCursor.gotoNextParagraph(false);
            }

            // Same skipping steps as CapturarTexto, so the count covers the same text that capture
            // would return.
            if (!(xSentenceCursor.isStartOfSentence())) {
                xSentenceCursor.gotoNextSentence(false);
                xTextViewCursor.gotoRange(xSentenceCursor.getStart(), false);
            }
            xParagraphCursor.gotoEndOfParagraph(true);

            strTexto = xParagraphCursor.getString();
            // Example: paragraphs "Ola." and "Adeus." add 4 + 6 = 10; empty paragraphs add
            // nothing.
            counttexto += strTexto.length();

            blnHaiMaisParagrafos = xParagraphCursor.gotoNextParagraph(false);
        }
        Dialogo.tamanhoDocumento = counttexto;
        //volvo ó punto orixinal
        xSentenceCursor.gotoRange(xtrSentence, false);
        xParagraphCursor.gotoRange(xtrPar, false);
        xTextViewCursor.gotoRange(xtrView, false);
    }
}
