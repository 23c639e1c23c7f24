/*
 * Stand-in for the checking service glfcore, which the project does not hold. It answers the
 * requests of ga.golfinho.gui.ConexionCorrector on localhost port 3550 (FORM, CHECK, SPELL) and
 * hands the checking on to LanguageTool's Galician module, adding the normative styles that the
 * user picks in ga.golfinho.gui.JDialogEstilos.
 */
package glfcore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.languagetool.AnalyzedToken;
import org.languagetool.AnalyzedTokenReadings;
import org.languagetool.JLanguageTool;
import org.languagetool.Language;
import org.languagetool.Languages;
import org.languagetool.rules.RuleMatch;
import org.languagetool.tagging.Tagger;

public class Servizo {

    /** Unha palabra, co signo de apertura que a preceda (grupo 1) e as súas letras (grupo 2). */
    private static final Pattern PALABRA = Pattern.compile("([\u00bf\u00a1]?)(\\p{L}+)");
    private static final String VOGAIS = "aeiou";
    private static final String VOGAIS_TIL = "\u00e1\u00e9\u00ed\u00f3\u00fa";

    private final JLanguageTool lt;
    private final Tagger tagger;
    /** Os catro estilos do último FORM (ao, -bel, -aría, ?/!); null mentres non chega ningún. */
    private boolean[] estilos = null;

    /** Un erro atopado no texto: onde está, a explicación e a primeira suxestión. */
    private static class Achado {
        int inicio, fin;
        String descricion, suxestion;

        Achado(int inicio, int fin, String descricion, String suxestion) {
            this.inicio = inicio;
            this.fin = fin;
            this.descricion = descricion;
            this.suxestion = suxestion;
        }
    }

    public static void main(String[] args) throws Exception {
        ServerSocket servidor = abrirPorto();
        // Ao matalo, deixa de aceptar conexións de contado, para que o cliente agarde polo novo.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                servidor.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }));
        Servizo servizo = new Servizo();
        System.err.println("glfcore: listo no porto 3550");
        while (!servidor.isClosed()) {
            // Unha petición por conexión, atendidas en orde: un FORM chega antes que o CHECK que
            // o segue.
            try (Socket socket = servidor.accept()) {
                servizo.atender(socket);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * O corrector mata o servizo anterior e arranca outro de seguido: mentres aquel remata, o
     * porto aínda está ocupado, así que se tenta uns segundos.
     */
    private static ServerSocket abrirPorto() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new ServerSocket(3550, 50, InetAddress.getLoopbackAddress());
            } catch (BindException ex) {
                if (i == 100)
                    throw ex;
                Thread.sleep(100);
            }
        }
    }

    Servizo() {
        Language galego = Languages.getLanguageForShortCode("gl");
        lt = new JLanguageTool(galego);
        // O cliente manda anacos de oracións, que non sempre comezan con maiúscula.
        lt.disableRule("UPPERCASE_SENTENCE_START");
        tagger = galego.getTagger();
    }

    private void atender(Socket socket) throws IOException {
        String peticion = lerPeticion(socket);
        int barra = peticion.indexOf('|');
        String comando = peticion.substring(0, Math.max(barra, 0));
        String texto = peticion.substring(barra + 1);
        Writer saida = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1);

        if (comando.equals("FORM")) {
            // n é o valor decimal do número hexadecimal de catro díxitos 1 ou 0.
            String dixitos = String.format("%04x", Integer.parseInt(texto.trim()));
            boolean[] novos = new boolean[4];
            for (int i = 0; i < 4; i++)
                novos[i] = dixitos.charAt(i) == '1';
            estilos = novos;
        } else if (comando.equals("CHECK")) {
            saida.write("CHECK|" + (primeiroErro(texto) != null ? "ERROR" : "OK") + "\n");
        } else if (comando.equals("SPELL")) {
            Achado erro = primeiroErro(texto);
            saida.write("SPELL|");
            if (erro != null) {
                String strErro = texto.substring(erro.inicio, erro.fin);
                saida.write("<ERROR>" + strErro + "</ERROR><DESC>" + erro.descricion + "</DESC><SUGGEST>"
                        + erro.suxestion + "</SUGGEST><REPLACE>" + strErro + "</REPLACE>");
            }
            saida.write("\n");
        }
        saida.flush();
    }

    /** Le a petición tal como chega: o cliente non pecha o seu lado antes de ler a resposta. */
    private static String lerPeticion(Socket socket) throws IOException {
        InputStream entrada = socket.getInputStream();
        ByteArrayOutputStream lido = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        socket.setSoTimeout(10000);
        int n = entrada.read(buffer);
        socket.setSoTimeout(50);
        while (n > 0) {
            lido.write(buffer, 0, n);
            try {
                n = entrada.read(buffer);
            } catch (SocketTimeoutException ex) {
                break;
            }
        }
        return lido.toString(StandardCharsets.ISO_8859_1);
    }

    /** O primeiro erro do texto, de LanguageTool ou dos estilos escollidos; null se non hai. */
    private Achado primeiroErro(String texto) throws IOException {
        Achado primeiro = null;
        for (RuleMatch m : lt.check(texto)) {
            List<String> suxestions = m.getSuggestedReplacements();
            primeiro = anterior(primeiro, new Achado(m.getFromPos(), m.getToPos(),
                    m.getMessage().replaceAll("</?suggestion>", "\""),
                    suxestions.isEmpty() ? "" : suxestions.get(0)));
        }
        if (estilos == null)
            return primeiro;

        String recortado = texto.trim();
        boolean pechaPregunta = recortado.endsWith("?") || recortado.endsWith("!");
        boolean temApertura = texto.indexOf('\u00bf') >= 0 || texto.indexOf('\u00a1') >= 0;
        Matcher m = PALABRA.matcher(texto);
        boolean primeiraPalabra = true;
        while (m.find()) {
            String palabra = m.group(2);
            String suxestion = null;
            if (estilos[3] && m.group(1).length() > 0) {
                // ?/!: só signos de peche.
                primeiro = anterior(primeiro, estilo(m.start(), m.end(), palabra));
            } else if (!estilos[3] && primeiraPalabra && pechaPregunta && !temApertura) {
                // ¿?/!¡: falta o signo de apertura diante da primeira palabra.
                primeiro = anterior(primeiro, estilo(m.start(2), m.end(2),
                        (recortado.endsWith("?") ? "\u00bf" : "\u00a1") + palabra));
            }
            primeiraPalabra = false;

            String minusculas = palabra.toLowerCase();
            if (estilos[0])
                suxestion = minusculas.equals("\u00f3") ? "ao" : minusculas.equals("\u00f3s") ? "aos" : null;
            else
                suxestion = minusculas.equals("ao") ? "\u00f3" : minusculas.equals("aos") ? "\u00f3s" : null;

            if (suxestion == null && estilos[1] && minusculas.matches(".*[aeiou]bles?") && temEtiqueta(minusculas, "AQ"))
                suxestion = cambiarVogal(minusculas.replaceAll("bles?$", ""), VOGAIS, VOGAIS_TIL)
                        + (minusculas.endsWith("s") ? "beis" : "bel");
            else if (suxestion == null && !estilos[1] && minusculas.matches(".*[\u00e1\u00e9\u00ed\u00f3\u00fa]b(el|eis)") && temEtiqueta(minusculas, "AQ"))
                suxestion = cambiarVogal(minusculas.replaceAll("b(el|eis)$", ""), VOGAIS_TIL, VOGAIS)
                        + (minusculas.endsWith("s") ? "bles" : "ble");

            String outra = null;
            if (suxestion == null && estilos[2] && minusculas.matches(".+er\u00edas?"))
                outra = minusculas.replaceAll("er\u00eda(s?)$", "ar\u00eda$1");
            else if (suxestion == null && !estilos[2] && minusculas.matches(".+ar\u00edas?"))
                outra = minusculas.replaceAll("ar\u00eda(s?)$", "er\u00eda$1");
            // Só os nomes (zapataría / zapatería), non os verbos (quería, falaría).
            if (outra != null && !temEtiqueta(minusculas, "V")
                    && (temEtiqueta(minusculas, "NC") || temEtiqueta(outra, "NC")))
                suxestion = outra;

            if (suxestion != null) {
                if (Character.isUpperCase(palabra.charAt(0)))
                    suxestion = Character.toUpperCase(suxestion.charAt(0)) + suxestion.substring(1);
                primeiro = anterior(primeiro, estilo(m.start(2), m.end(2), suxestion));
            }
        }
        return primeiro;
    }

    private static Achado estilo(int inicio, int fin, String suxestion) {
        return new Achado(inicio, fin, "Segundo o estilo normativo escollido, escr\u00edbase \"" + suxestion + "\".",
                suxestion);
    }

    private static Achado anterior(Achado a, Achado b) {
        return a == null || b.inicio < a.inicio ? b : a;
    }

    /** Cambia a última letra da raíz dunha serie de vogais á outra (posi / posí). */
    private static String cambiarVogal(String raiz, String de, String a) {
        int i = de.indexOf(raiz.charAt(raiz.length() - 1));
        return i < 0 ? raiz : raiz.substring(0, raiz.length() - 1) + a.charAt(i);
    }

    private boolean temEtiqueta(String palabra, String prefixo) throws IOException {
        for (AnalyzedTokenReadings lecturas : tagger.tag(Collections.singletonList(palabra)))
            for (AnalyzedToken lectura : lecturas)
                if (lectura.getPOSTag() != null && lectura.getPOSTag().startsWith(prefixo))
                    return true;
        return false;
    }
}
