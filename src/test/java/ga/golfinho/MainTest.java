/*
 * Checks that a second trigger adds no corrector window and that Cancel clears the open flag, so
 * the next trigger builds a new dialog.
 */
package ga.golfinho;

import static ga.golfinho.gui.Oficina.*;
import static org.junit.Assert.*;

import ga.golfinho.gui.Dialogo;

import org.junit.After;
import org.junit.Test;

public class MainTest {

    @After
    public void tearDown() throws Exception {
        pechar();
    }

    @Test
    public void abreOCorrectorUnhaSoaVezSobreODocumentoActual() throws Exception {
        // Un servizo que quedase aberto péchase ao abrir o corrector.
        new ProcessBuilder("/usr/bin/glfcore").start();
        // Waiting here makes the later stop of the service observable.
        esperar(() -> servizoActivo());
        documento("Bo día.");

        Dialogo dialogo = abrirCorrector();
        assertTrue(Main.blnDialogoAbierto);
        assertEquals("Corrector gramatical", dialogo.getTitle());
        esperar(() -> !servizoActivo());

        new Main(contexto()).trigger("executar");
        // A refused open leaves nothing to wait for, so a fixed pause lets any second window
        // appear before the windows are counted.
        Thread.sleep(1000);
        assertEquals(1, abertas(Dialogo.class).size());

        premer("Cancelar");
        esperar(() -> !dialogo.isDisplayable());
        assertFalse(Main.blnDialogoAbierto);
        assertNotSame(dialogo, abrirCorrector());
    }
}
