/*
 * Drives the corrector window through its buttons on a fresh Writer document per test, checking
 * the dialog fields, the document text and whether the service runs. Helpers start the check from
 * the document start, treat an enabled Ignore button as an error on screen, and read the
 * end-of-document question from any showing option pane. tearDown restores the style flag that the
 * Estilos test changes.
 */
package ga.golfinho.gui;

import static ga.golfinho.gui.Oficina.*;
import static org.junit.Assert.*;

import com.sun.star.text.XTextDocument;

import ga.golfinho.Main;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

public class DialogoTest {

    private Dialogo dialogo;

    @After
    public void tearDown() throws Exception {
        pechar();
        // grupoOpcions1 is static, so a false value left by the Estilos test would carry into
        // later tests.
        Dialogo.grupoOpcions1 = true;
    }

    /** Abre o corrector sobre un documento novo, preme Comezar e escolle o inicio do documento. */
    private XTextDocument comezar(String... paragrafos) throws Exception {
        XTextDocument xTextDoc = documento(paragrafos);
        dialogo = abrirCorrector();
        premer("Comezar");
        premer("Inicio do documento");
        return xTextDoc;
    }

    /** Agarda a que a ventá amose un erro, cos botóns Ignorar activos. */
    private void agardarErro() throws Exception {
        esperar(() -> dialogo.btoIgnorar.isEnabled());
    }

    /** Agarda a pregunta do final do documento e devolve o seu texto. */
    private String pregunta() throws Exception {
        // A one-element array lets the lambda pass the message out of the wait.
        String[] strMensaxe = new String[1];
        esperar(() -> {
            for (JDialog d : abertas(JDialog.class))
                for (Component c : d.getContentPane().getComponents())
                    if (c instanceof JOptionPane && c.isShowing())
                        strMensaxe[0] = (String) ((JOptionPane) c).getMessage();
            return strMensaxe[0] != null;
        });
        return strMensaxe[0];
    }

    @Test
    public void comezarAmosaOPrimeiroErroSeleccionadoNoDocumento() throws Exception {
        // The error sits in the third paragraph, after an empty one.
        XTextDocument xTextDoc = documento("Bo día.", "", "Eu teño un cans moi grande.");
        dialogo = abrirCorrector();
        assertFalse(dialogo.btoCambiar.isEnabled() || dialogo.btoIgnorar.isEnabled()
                || dialogo.btoIgnorarTodo.isEnabled());
        premer("Comezar");
        premer("Inicio do documento");
        agardarErro();

        assertEquals("un cans", dialogo.txtOrixinal.getText());
        assertFalse(dialogo.txaObservacions.getText().isEmpty());
        assertEquals("un can", dialogo.lstSuxerencias.getModel().getElementAt(0));
        assertEquals("un can", dialogo.txtCambiar.getText());
        assertEquals("un cans", seleccion(xTextDoc));
        // The pattern accepts 1% to 99% only, so 0% or 100% would fail.
        assertTrue(Dialogo.jLabel1.getText().matches("[1-9]\\d?% analizado"));
    }

    @Test
    public void cambiarSubstitueOErroPolaSuxestion() throws Exception {
        XTextDocument xTextDoc = comezar("Eu teño un cans moi grande.");
        agardarErro();
        // Clearing the field first proves that selecting the suggestion fills it.
        dialogo.txtCambiar.setText("");
        dialogo.lstSuxerencias.setSelectedIndex(0);
        assertEquals("un can", dialogo.txtCambiar.getText());

        premer("Cambiar");
        // Non declines starting again at the end of the document.
        premer("Non");
        assertEquals("Eu teño un can moi grande.", xTextDoc.getText().getString());
    }

    @Test
    public void ignorarAmosaOMesmoErroDespoisEIgnorarTodoNon() throws Exception {
        comezar("Eu teño un cans moi grande. Ti tes un cans moi pequeno.");
        agardarErro();
        premer("Ignorar");
        agardarErro();
        assertEquals("un cans", dialogo.txtOrixinal.getText());
        pechar();

        comezar("Eu teño un cans moi grande. Ti tes un cans moi pequeno.");
        agardarErro();
        premer("Ignorar todo");
        premer("Non");
        esperar(() -> !dialogo.isDisplayable());
    }

    @Test
    public void estilosEscollidosCheganOServizo() throws Exception {
        documento("Vou ao mercado.");
        dialogo = abrirCorrector();
        premer("Estilos");
        // Choosing ó and then Aceptar stores the style; choosing ao and then Cancelar must leave
        // it unchanged.
        premer("\u00f3");
        premer("Aceptar");
        esperar(() -> !Dialogo.grupoOpcions1);

        premer("Estilos");
        premer("ao");
        premer("Cancelar");
        esperar(() -> abertas(JDialogEstilos.class).isEmpty());
        assertFalse(Dialogo.grupoOpcions1);

        premer("Comezar");
        premer("Inicio do documento");
        agardarErro();
        // The kept ó style makes the service flag ao and offer ó.
        assertEquals("ao", dialogo.txtOrixinal.getText());
        assertEquals("\u00f3", dialogo.txtCambiar.getText());
    }

    @Test
    public void aoRematarSiVolveComezarENonPechaOCorrector() throws Exception {
        comezar("Eu teño un cans moi grande.");
        agardarErro();
        premer("Ignorar todo");
        assertTrue(pregunta().startsWith("Non se encontraron máis erros."));
        // Si comeza de novo, cos erros ignorados esquecidos.
        premer("Si");
        agardarErro();
        assertEquals("un cans", dialogo.txtOrixinal.getText());

        premer("Ignorar todo");
        premer("Non");
        // Non both closes the window and clears the open flag, and the service is stopped along
        // with it.
        esperar(() -> !dialogo.isDisplayable() && !Main.blnDialogoAbierto);
        esperar(() -> !servizoActivo());
    }

    @Test
    public void cancelarPechaOCorrectorEOServizo() throws Exception {
        comezar("Eu teño un cans moi grande.");
        agardarErro();
        assertTrue(servizoActivo());
        premer("Cancelar");
        esperar(() -> !dialogo.isDisplayable() && !Main.blnDialogoAbierto);
        esperar(() -> !servizoActivo());
    }

    @Test
    public void construirSentenciaDescartaOErroDentroDunhaPalabra() throws Exception {
        documento("Bo día.");
        dialogo = abrirCorrector();
        // The method is private, so it is reached by reflection on the open dialog.
        Method construir = Dialogo.class.getDeclaredMethod("construirSentencia", String.class, String.class);
        construir.setAccessible(true);
        // A can that is only part of cantos yields nothing: a standalone can comes back with its
        // adjacent space or full stop, and with no standalone can the result is empty.
        assertEquals(" can.", construir.invoke(dialogo, "Os cantos e o can.", "can"));
        assertEquals("can ", construir.invoke(dialogo, "can e cantos.", "can"));
        assertEquals("", construir.invoke(dialogo, "Os cantos.", "can"));
    }
}
