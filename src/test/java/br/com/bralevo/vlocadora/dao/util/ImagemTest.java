/*
 * Tests the Imagem helpers on a real PNG file: reading the bytes, decoding them to an icon,
 * scaling with the aspect ratio kept, and saving the bytes as a title's cover through DAOTitulo.
 * Bytes that are not an image must raise IOException.
 */
package br.com.bralevo.vlocadora.dao.util;

import static br.com.bralevo.vlocadora.Dados.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.bralevo.vlocadora.core.model.Titulo;
import br.com.bralevo.vlocadora.dao.query.DAOTitulo;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ImagemTest {

    @Test
    void fotoDoArquivoAoIconeRedimensionadoEPeloBanco(@TempDir Path pasta) throws Exception {
        File arquivo = pasta.resolve("capa.png").toFile();
        BufferedImage imagem = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        // A fixed seed makes the random pixels, and so the PNG bytes, the same on every run.
        Random aleatorio = new Random(7);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                imagem.setRGB(x, y, aleatorio.nextInt());
            }
        }
        ImageIO.write(imagem, "png", arquivo);

        byte[] foto = Imagem.fileToByteArray(arquivo);
        assertArrayEquals(Files.readAllBytes(arquivo.toPath()), foto);
        ImageIcon icone = Imagem.byteArrayToImageIcon(foto);
        assertEquals(400, icone.getIconWidth());
        assertEquals(200, icone.getIconHeight());
        // A height of -1 keeps the aspect ratio: 400 by 200 scaled to a width of 100 gives a
        // height of 50.
        ImageIcon menor = Imagem.redimensionar(icone, 100, -1);
        assertEquals(100, menor.getIconWidth());
        assertEquals(50, menor.getIconHeight());

        // Reuses the category of a freshly saved item so that the new title refers to a stored
        // category.
        Titulo titulo = titulo(itemGravado("Capa", true, 1).getTitulo().getCategoria(), "Com capa");
        titulo.setFoto(foto);
        DAOTitulo.inserir(titulo);
        assertArrayEquals(foto, DAOTitulo.localizarPorId(DAOTitulo.ultimoID()).getFoto());
        // Bytes that are not an image cannot be decoded, and the method raises IOException instead
        // of returning an empty icon.
        assertThrows(IOException.class, () -> Imagem.byteArrayToImageIcon("não é imagem".getBytes()));
    }
}
