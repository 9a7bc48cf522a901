/*
 * Moves image data between files, byte arrays and Swing icons: fileToByteArray reads a whole file
 * into bytes, byteArrayToImageIcon decodes such bytes into an icon, and redimensionar returns a
 * scaled copy of an icon.
 */
package br.com.bralevo.vlocadora.dao.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**Classe para auxlio na manipulao de imagens
 * 
 *
 */
public class Imagem {

    public static byte[] fileToByteArray(File f) throws FileNotFoundException, IOException{
        try (FileInputStream fis = new FileInputStream(f)) {
            byte[] bytes = new byte[(int)f.length()];
            fis.read(bytes);
            return bytes;
        }
    }
    
    public static ImageIcon byteArrayToImageIcon(byte[] blob) throws IOException{
        BufferedImage bfi = ImageIO.read(new ByteArrayInputStream(blob));
        // ImageIO.read returns null when no installed reader recognizes the bytes, so that case
        // becomes an IOException instead of a null icon.
        if (bfi == null) {
            throw new IOException("Formato de imagem não reconhecido");
        }
        return new ImageIcon(bfi);
    }
    
    public static ImageIcon redimensionar(ImageIcon icon, Integer larg, Integer alt){
        Image img = icon.getImage();
        Image newimg = null;
        if (img != null) {
            // A negative dimension keeps the aspect ratio, e.g. larg 100 and alt -1 scale a
            // 400x200 image to 100x50.
            newimg = img.getScaledInstance(larg, alt, Image.SCALE_SMOOTH);
        }
        return new ImageIcon(newimg);
    }
}
