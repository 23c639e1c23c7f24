/*
 * Tests the checking rules without any dialog window: sentence splitting, the progress label and
 * the exchange with the service on port 3550. servir replaces any running service with a thread
 * that accepts one connection per scripted reply, records each request and writes the reply. A
 * test can therefore check both what Erro sends and what it reads back.
 */
package ga.golfinho.gui;

import static ga.golfinho.gui.Oficina.*;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;

public class RegrasTest {

    /** As saídas do proceso do servizo, que ConexionCorrector baleira mentres agarda, sen nada. */
    @Before
    public void setUp() {
        GlfCore.procesoIS = new BufferedReader(new StringReader(""));
        GlfCore.procesoEIS = new BufferedReader(new StringReader(""));
        GlfCore.procesoOS = new DataOutputStream(new ByteArrayOutputStream());
    }

    @Test
    public void analizadorDivideOParagrafoEnSentencias() {
        AnalizadorTexto analizador = new AnalizadorTexto();
        // The trailing 12. gives no sentence, and ¡ and ¿ start a sentence without the preceding
        // space.
        analizador.AnalizarTexto("Ola, mundo; si: non? Vale! \u00a1Ei! \u00bfQue tal? 12.");
        assertEquals(Arrays.asList("Ola,", " mundo;", " si:", " non?", " Vale!", "\u00a1Ei!", "\u00bfQue tal?"),
                analizador.lstSentencias);
    }

    @Test
    public void porcentaxeAnalizadaQuedaEn99AtaRematar() {
        Dialogo.jLabel1 = new JLabel();
        Dialogo.tamanhoDocumento = 200;
        Dialogo.tamanhoChequeado = 0;
        Dialogo.cambiarPorcentaje(50);
        assertEquals("25% analizado", Dialogo.jLabel1.getText());
        // 50 of 200 gives 25%; expecting 99% rather than 75% here means the calls add up to 200 of
        // 200, and a full count is held at 99%.
        Dialogo.cambiarPorcentaje(150);
        assertEquals("99% analizado", Dialogo.jLabel1.getText());
    }

    /** Atende no porto 3550 unha conexión por resposta, en orde, e garda o que lle mandan. */
    private static List<String> servir(String... respostas) throws Exception {
        GlfCore glfCore = new GlfCore();
        // A running service would hold port 3550, so it is killed and awaited before binding.
        if (glfCore.ComprobarServizo())
            glfCore.MatarServizo();
        esperar(() -> !servizoActivo());
        ServerSocket servidor = new ServerSocket();
        servidor.setReuseAddress(true);
        servidor.bind(new InetSocketAddress("localhost", 3550));
        List<String> peticions = new ArrayList<>();
        new Thread(() -> {
            try (ServerSocket s = servidor) {
                for (String resposta : respostas) {
                    try (Socket cliente = s.accept()) {
                        byte[] lido = new byte[4096];
                        peticions.add(new String(lido, 0, cliente.getInputStream().read(lido), ISO_8859_1));
                        // A null reply records the request without answering, since FORM gets no
                        // reply.
                        if (resposta != null)
                            cliente.getOutputStream().write((resposta + "\n").getBytes(ISO_8859_1));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
        return peticions;
    }

    @Test
    public void consultaMandaOsEstilosELeAsMarcasDaResposta() throws Exception {
        Dialogo.grupoOpcions1 = true;
        Dialogo.grupoOpcions2 = false;
        Dialogo.grupoOpcions3 = true;
        Dialogo.grupoOpcions4 = true;
        Dialogo.servicioConfigurado = false;
        // Eight connections in order: FORM, then CHECK and SPELL for each of three sentences that
        // CHECK calls wrong, and a final CHECK that says OK.
        List<String> peticions = servir(null, "CHECK|ERROR",
                "SPELL|<ERROR>un cans</ERROR><DESC>Concordancia.</DESC><SUGGEST>un can</SUGGEST><REPLACE>un cans</REPLACE>",
                "CHECK|ERROR", "SPELL|<ERROR>cans</ERROR><DESC>Plural.</DESC><SUGGEST></SUGGEST><REPLACE>cans</REPLACE>",
                "CHECK|ERROR", "SPELL|", "CHECK|OK");

        Erro erro = new Erro("Eu te\u00f1o un cans.");
        // Traced through the service's parser, 4113 formats as hex 1011, which matches the four
        // flags true, false, true, true set above.
        assertEquals(Arrays.asList("FORM|4113", "CHECK|Eu te\u00f1o un cans.", "SPELL|Eu te\u00f1o un cans."), peticions);
        assertEquals("un cans", erro.strErro);
        assertEquals("Concordancia.", erro.strObservacions);
        assertEquals("un cans", erro.strTextoASubstituir);
        assertEquals(Arrays.asList("un can"), erro.lstSuxerencias);

        erro = new Erro("Os cans.");
        assertEquals("cans", erro.strErro);
        // An empty SUGGEST gives an empty list, not one blank entry.
        assertTrue(erro.lstSuxerencias.isEmpty());

        // A SPELL with no marks gives an empty error even though CHECK said ERROR, and CHECK OK
        // needs no SPELL. The count of eight shows that FORM went out only once.
        assertEquals("", new Erro("Os cans.").strErro);
        assertEquals("", new Erro("Bo d\u00eda.").strErro);
        assertEquals(8, peticions.size());
    }

    @Test(timeout = 60000)
    public void consultaVolveTentarAtaQueOServizoEscoita() throws Exception {
        // The styles count as configured, so no FORM goes out. The server starts only 1.5 s in, so
        // Erro must keep retrying within the 60 s timeout.
        Dialogo.servicioConfigurado = true;
        List<List<String>> peticions = new ArrayList<>();
        new Thread(() -> {
            try {
                Thread.sleep(1500);
                peticions.add(servir("CHECK|OK"));
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        }).start();

        assertEquals("", new Erro("Bo d\u00eda.").strErro);
        assertEquals(Arrays.asList("CHECK|Bo d\u00eda."), peticions.get(0));
    }
}
